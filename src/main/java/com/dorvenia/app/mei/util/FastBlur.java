package com.dorvenia.app.mei.util;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: each pixel becomes the mean of the pixels within radius, first along
 * the rows, then along the columns.
 */
public class FastBlur {

    /** canReuse: blur the given (mutable) bitmap itself instead of a copy. */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuse) {
        Bitmap bitmap = canReuse ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pass(pixels, w, h, 1, w, radius);
        pass(pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs `lines` lines of `len` pixels; step moves along a line, lineStep to the next line. */
    private static void pass(int[] p, int len, int lines, int step, int lineStep, int r) {
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = p[start + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
            for (int i = 0; i < len; i++) {
                p[start + i * step] = out[i];
            }
        }
    }
}
