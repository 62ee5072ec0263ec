/*
 * Draws a QR code as a black-and-white ARGB_8888 bitmap with ZXing, encoding the content as UTF-8.
 * encode reports failure with WriterException, and createQRImage turns that failure into a null
 * result. encode is package-private and is also used by DcodeUtils.
 */
package com.valmezo.nncc.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtils {

    /**
     * 生成二维码，失败时返回 null
     *
     * @param url    二维码内容
     * @param width  宽(像素)
     * @param height 高(像素)
     */
    public static Bitmap createQRImage(String url, int width, int height) {
        try {
            // Only WriterException is caught. Other runtime exceptions from ZXing, such as one for
            // empty content, still reach the caller.
            return encode(url, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把内容编码成黑白二维码图片
     */
    static Bitmap encode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // Without the UTF-8 hint, non-Latin text such as Chinese would be encoded in ZXing's
        // default charset.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The matrix size is read back rather than taken from width and height, because the writer
        // can return a larger matrix than requested.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each set module becomes a black pixel and each unset one white, stored row by
                // row at index y*w + x.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
