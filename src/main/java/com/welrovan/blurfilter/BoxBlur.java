/*
 * Applies a small blur to the given bitmap in place and returns that same bitmap. It does a
 * horizontal pass over each row into separate r, g and b arrays, then a vertical pass over each
 * column that writes the result back into the pixel array. Each pass slides a five-pixel window
 * with weights 1,2,3,2,1, which total 9.
 */
package com.welrovan.blurfilter;

import android.graphics.Bitmap;

/*
 * 滤镜--模糊
 */
public final class BoxBlur {
	/**
	 * 滤镜--模糊
	 * @param bitmap 图片的 Bitmap 对象
	 * @return Bitmap
	 */
	public static Bitmap blur(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		// Pixels are read row-major, so pixel (x, y) sits at index y*w + x.
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		int wm = w - 1;
		int hm = h - 1;
		int wh = w * h;

		int[] r = new int[wh];
		int[] g = new int[wh];
		int[] b = new int[wh];

		// Caches the clamped index of the pixel entering the window for each column, and later for
		// each row. It is filled only on the first row or column and reused after that.
		int[] vmin = new int[Math.max(w, h)];

		int[] dv = new int[256 * 9]; // divides a weighted sum by the kernel's total weight (9)
		// The largest weighted sum is 255*9 = 2295, which fits in the table's 2304 entries.
		for (int i = 0; i < (256 * 9); i++) {
			dv[i] = i / 9;
		}

		// A five-slot ring holding the window's pixels, two on each side of the centre.
		int[][] stack = new int[2 * 2 + 1][3];

		int yw = 0, yi = 0;

		int stackpointer;
		int stackstart;
		int[] sir;
		int rbs;

		int yp;
		int ip;
		int riggo;
		int rsum, gsum, bsum;
		int routsum, goutsum, boutsum;
		int rinsum, ginsum, binsum;

		for (int y = 0; y < h; y++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

			// Primes the window at x=-2..2 with indices clamped to 0..wm, so the left edge repeats
			// pixel 0. The weight 3-|i| gives 1,2,3,2,1; for example, a row of all 90s gives a sum
			// of 810, and dv[810] is 90.
			for (int i = -2; i <= 2; i++) {
				riggo = pix[yi + Math.min(wm, Math.max(i, 0))];
				sir = stack[i + 2];
				sir[0] = (riggo & 0xff0000) >> 16;
				sir[1] = (riggo & 0x00ff00) >> 8;
				sir[2] = (riggo & 0x0000ff);
				rbs = Math.abs(i);
				rsum += sir[0] * (3 - rbs);
				gsum += sir[1] * (3 - rbs);
				bsum += sir[2] * (3 - rbs);
				// The two pixels right of the centre feed the in-sums, and the centre plus the
				// left side feed the out-sums.
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}
			stackpointer = 2;

			for (int x = 0; x < w; x++) {
				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];

				// Subtracting the out-sums lowers the weight of every left-side pixel by one
				// before the window moves right.
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				// (stackpointer + 3) % 5 is the oldest slot. Its pixel leaves the window, and the
				// incoming pixel overwrites that slot.
				stackstart = stackpointer - 2 + 5;
				sir = stack[stackstart % 5];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (y == 0) {
					// The incoming pixel is x+3, clamped to the last column, so the right edge
					// repeats pixel wm.
					vmin[x] = Math.min(x + 2 + 1, wm);
				}
				riggo = pix[yw + vmin[x]];

				sir[0] = (riggo & 0xff0000) >> 16;
				sir[1] = (riggo & 0x00ff00) >> 8;
				sir[2] = (riggo & 0x0000ff);

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				// Advancing the pointer makes the next pixel the centre, so its value moves from
				// the in-sums to the out-sums.
				stackpointer = (stackpointer + 1) % 5;
				sir = stack[(stackpointer) % 5];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi++;
			}
			yw += w;
		}
		for (int x = 0; x < w; x++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			// The column window starts two rows above the top; Math.max clamps those reads to row
			// 0.
			yp = -2 * w;
			for (int i = -2; i <= 2; i++) {
				yi = Math.max(0, yp) + x;
				sir = stack[i + 2];

				sir[0] = r[yi];
				sir[1] = g[yi];
				sir[2] = b[yi];

				rbs = 3 - Math.abs(i);

				rsum += r[yi] * rbs;
				gsum += g[yi] * rbs;
				bsum += b[yi] * rbs;

				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}

				// Stops advancing at row hm for short images. With h=2, for example, the window
				// reads rows 0,0,0,1,1.
				if (i < hm) {
					yp += w;
				}
			}
			yi = x;
			stackpointer = 2;
			for (int y = 0; y < h; y++) {
				// keep the original alpha channel
				pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - 2 + 5;
				sir = stack[stackstart % 5];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0) {
					// Stores a row offset, (y+3 clamped to hm) times w, so ip indexes the r, g and
					// b arrays directly.
					vmin[y] = Math.min(y + 3, hm) * w;
				}
				ip = x + vmin[y];

				sir[0] = r[ip];
				sir[1] = g[ip];
				sir[2] = b[ip];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % 5;
				sir = stack[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi += w;
			}
		}
		// Writes back into the input bitmap, which therefore must be mutable; the caller receives
		// the same object.
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
