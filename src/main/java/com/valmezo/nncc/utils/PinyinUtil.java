/*
 * Maps each Chinese character to a lowercase initial letter through its two-byte GB2312 code.
 * Other characters pass through unchanged.
 */
package com.valmezo.nncc.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字拼音首字母：按GB2312一级汉字（按拼音排序）的区段查找
 */
public class PinyinUtil {

    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    /**
     * STARTS must hold one more entry than LETTERS (24 against 23). Entry i and i+1 bound the code
     * range for LETTERS[i], and the loop reads STARTS[i + 1].
     */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};

    /**
     * 每个汉字取拼音首字母（小写），其他字符原样保留
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            sb.append(headChar(c));
        }
        return sb.toString();
    }

    private static char headChar(char c) {
        // ASCII characters are returned as they are, without encoding.
        if (c < 0x80) {
            return c;
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            // Characters that are not a single two-byte GB2312 code are returned unchanged.
            if (b.length == 2) {
                int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
                for (int i = 0; i < LETTERS.length; i++) {
                    // Lower bound inclusive, upper bound exclusive. Codes below the first entry or
                    // at or above the last entry match nothing and come back as the original
                    // character.
                    if (code >= STARTS[i] && code < STARTS[i + 1]) {
                        return LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }
}
