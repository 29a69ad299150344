// Stand-in for FuzzyBackgroundLibrary (com.qzs.android.fuzzybackgroundlibrary): a plain-Java box blur through getPixels/setPixels.
package com.qzs.android.fuzzybackgroundlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class Fuzzy_Background {
    private Bitmap mBitmap;
    private int mRadius = 1;

    public static Fuzzy_Background with(Context context) {
        return new Fuzzy_Background();
    }

    public Fuzzy_Background bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public Fuzzy_Background radius(int radius) {
        mRadius = radius;
        return this;
    }

    /** Returns a new blurred bitmap; the source is left unchanged. */
    public Bitmap blur() {
        if (mBitmap == null) return null;
        int w = mBitmap.getWidth(), h = mBitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (mRadius > 0) {
            boxPass(pixels, tmp, h, w, w, 1, mRadius);   // 横向
            boxPass(tmp, pixels, w, h, 1, w, mRadius);   // 纵向
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Sliding-window mean over each line; edges are clamped. */
    private static void boxPass(int[] in, int[] out, int lines, int len, int lineStride, int step, int r) {
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStride;
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[base + clamp(k, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                int pin = in[base + clamp(i + r + 1, len) * step];
                int pout = in[base + clamp(i - r, len) * step];
                a += (pin >>> 24) - (pout >>> 24);
                red += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
                g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
                b += (pin & 0xff) - (pout & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
