/*
 * Strokes live in two parallel lists, paths and paints, where index i of each is stroke i. page is
 * how many strokes are shown, so strokes 0 to page-1 are drawn and the rest wait for redo. Touches
 * are mapped through the inverse of the fit-to-view scale, so strokes are stored in capture pixels
 * and getBitmap can replay them on a full-size copy. Touch and the page methods report changes
 * through pageChanged.
 */
package com.welrovan.kkscreenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas of the screenshot editor: the capture with the strokes drawn on it. Each stroke is one
 * page; previousPage/nextPage step back and forth through them (undo and redo), and a new stroke
 * drops the pages after the current one.
 */
public class PaintSurfaceView extends View {
	private Bitmap				bitmap;
	private final List<Path>	paths	= new ArrayList<Path>();
	/**
	 * Between ACTION_DOWN and ACTION_UP this list holds one more entry than paths, and that last
	 * paint belongs to current.
	 */
	private final List<Paint>	paints	= new ArrayList<Paint>();
	/**
	 * Ranges from 0 to paths.size().
	 */
	private int					page;
	/**
	 * The stroke being drawn, or null when no finger is down.
	 */
	private Path				current;
	private int					penColor	= Color.RED;
	private float				strokeWidth	= 6;
	private final Matrix		matrix		= new Matrix();
	private final Matrix		inverse		= new Matrix();
	private PageChangeListener	listener;

	public PaintSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A new capture drops every stroke and its redo history.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		paths.clear();
		paints.clear();
		page = 0;
		invalidate();
	}

	/** The capture with the strokes of the shown pages, or null without a capture. */
	public Bitmap getBitmap() {
		if (bitmap == null) {
			return null;
		}
		// Draws on a mutable copy, so the stored capture stays free of strokes.
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// Only the shown pages are drawn, so undone strokes are left out of the result.
		for (int i = 0; i < page; i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
		return result;
	}

	public void setPenColor(int color) {
		penColor = color;
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
	}

	public void previousPage() {
		if (page > 0) {
			page--;
			pageChanged();
		}
	}

	public void nextPage() {
		if (page < paths.size()) {
			page++;
			pageChanged();
		}
	}

	private void pageChanged() {
		invalidate();
		if (listener != null) {
			listener.onPageChanged(page, paths.size());
		}
	}

	private void updateMatrix() {
		matrix.reset();
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			// Fits the whole capture in the view without a translation; for example, a 1080x1920
			// capture in a 540x960 view gets a scale of min(0.5, 0.5) = 0.5.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			matrix.setScale(scale, scale);
		}
		// With no capture or no size yet, both matrices stay identity.
		matrix.invert(inverse);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		updateMatrix();
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, null);
		for (int i = 0; i < page; i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
		if (current != null) {
			// The stroke in progress uses the paint added at ACTION_DOWN.
			canvas.drawPath(current, paints.get(paints.size() - 1));
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		updateMatrix();
		float[] point = { event.getX(), event.getY() };
		inverse.mapPoints(point);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke drops the redo pages; with 5 strokes and page 3, strokes 3 and 4 go.
			// This also removes a paint left by a stroke that never got ACTION_UP.
			paths.subList(page, paths.size()).clear();
			paints.subList(page, paints.size()).clear();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(penColor);
			paint.setStrokeWidth(strokeWidth);
			paints.add(paint);
			current = new Path();
			current.moveTo(point[0], point[1]);
			break;
		case MotionEvent.ACTION_MOVE:
			if (current != null) {
				current.lineTo(point[0], point[1]);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (current != null) {
				current.lineTo(point[0], point[1]);
				paths.add(current);
				current = null;
				// The finished stroke becomes the last shown page.
				page = paths.size();
				pageChanged();
			}
			break;
		default:
			break;
		}
		invalidate();
		// Returning true keeps the MOVE and UP events of this gesture coming here.
		return true;
	}
}
