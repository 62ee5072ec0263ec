/*
 * Makes a 300-pixel square QR code bitmap by delegating to QRCodeUtils.encode, and lets any
 * WriterException reach the caller.
 */
package com.valmezo.nncc.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * 分享用的二维码
 */
public class DcodeUtils {

    private static final int QR_SIZE = 300;

    /**
     * 把内容生成 300x300 的二维码图片
     */
    public static Bitmap Create2DCode(String str) throws WriterException {
        return QRCodeUtils.encode(str, QR_SIZE, QR_SIZE);
    }
}
