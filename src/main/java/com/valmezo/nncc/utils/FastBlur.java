/*
 * Blurs a bitmap by averaging each channel over a window of radius pixels, first along rows and
 * then along columns. The pixels are copied into an int array, and the row pass writes into tmp.
 * The column pass then reads tmp and writes back into pix, which is stored into the returned
 * bitmap.
 */
package com.valmezo.nncc.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做一次半径为radius的均值模糊
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        // The input is changed in place only when the caller allows it and the bitmap is mutable;
        // otherwise a mutable copy is blurred and returned.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pix, tmp, w, h, 1, w, radius);
        // Swapping length and lines and using step w makes each "line" a column: for column x,
        // base is x and pixel y sits at x + y*w.
        blur(tmp, pix, h, w, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向模糊：每行length个像素，相邻像素下标差step，相邻行下标差lineStep
     */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges. With radius 1 and i = 0, k runs over 0..1,
                // so n is 2 and the average uses only pixels that exist.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average, for example red 10 and 11 give
                // 10.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
