/*
 * Shows one bitmap on a surface and lets the user pan it with one finger and zoom and rotate it
 * with two. Touch events keep one TouchPoint per pointer in the pointers map, update scale,
 * rotation and offsetX/offsetY, and call redraw, which locks the holder's canvas and runs draw.
 * draw rebuilds the whole transform from those fields on each call, so they are the only state the
 * picture depends on. surfaceCreated derives the fit scale and the upper zoom limit from the
 * bitmap dimensions current at that moment. createSnapshot renders the same transform into a new
 * bitmap.
 */
package com.welrovan.kkwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;
import com.welrovan.lollilauncher.util.StreamUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Set;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	private Paint paint;
	private Bitmap bitmap;
	
	// scale and rotation
	private float scale = 1.0f;
	/**
	 * Scale at which the bitmap fits the view, set in surfaceCreated. It also sets how fast a
	 * pinch zooms.
	 */
	private float fitScale = 1.0f;
	private float rotation = 0.0f;
	
	// bitmap dimensions
	private float bitmapWidth;
	private float bitmapHeight;
	
	// pointers currently on the screen
	private HashMap pointers = new HashMap();
	
	// latest distance between the two pointer points
	private float lastPinchDistance = 0.0f;

	// absolute "screen offset"
	private float offsetX;
	private float offsetY;
	
	/**
	 * Lower zoom bound; resetMinScale drops it to 0 so a pinch can shrink the picture toward
	 * nothing.
	 */
	private float minScale = (float) 0.5;
	/**
	 * Replaced in surfaceCreated by twice the fit scale.
	 */
	private float maxScale = (float) 2.0;
	
	public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public MySurfaceView(Context context) {
		super(context);
		initialize();
	}
	
	private void initialize() {
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Until loadPhoto succeeds, a blank transparent 1000x2000 bitmap is drawn over the black
		// background.
		bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
		resetTransform();
	}
	
	private void resetTransform() {
		scale = 1.0f;
		rotation = 0.0f;
		lastPinchDistance = 0.0f;
		offsetX = 0.0f;
		offsetY = 0.0f;
		
		// Dimensions are read from the current bitmap, so this must run after the bitmap is
		// replaced.
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
	}
	
	private void redraw() {
		SurfaceHolder holder = getHolder();
        // lockCanvas can return null when the surface is not available. The finally block posts
        // only a non-null canvas, and any exception from drawing is logged.
        Canvas c = holder.lockCanvas();
        
        try {
        	synchronized (holder) {
        		draw(c);
        	}
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
        	if (c != null) {
        		holder.unlockCanvasAndPost(c);
        	}
        }
	}
	
	public final void resetMinScale() {
		minScale = (float) 0.0;
	}
	
	public final void loadPhoto(Uri uri) {
		InputStream in = null;
		HttpURLConnection connection = null;

		try {
			Pair<InputStream, HttpURLConnection> result = ThemeCacheUtil.openStream(getContext(), uri);
			in = result.first;
			connection = result.second;
			// decodeStream returns null for data that is not an image; that case is handled next.
			bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				Toast.makeText(getContext(), "Invalid Photo", Toast.LENGTH_LONG).show();
				// On failure a blank bitmap takes its place and the current transform is kept.
				bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
			}
			else {
				// On success scale goes back to 1 and rotation and offsets to 0; nothing here
				// redraws.
				resetTransform();
			}
		} finally {
			// The stream and the connection are released even when decoding throws.
			StreamUtil.closeQuietly(in);
			if(connection != null)
				connection.disconnect();
		}
	}
	
	public final Bitmap createSnapshot() {
		// The snapshot has the view's size, so it holds exactly what the screen shows, black
		// background included.
		Bitmap ret = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		draw(canvas);
		return ret;
	}
	
	@Override
	public void draw(Canvas canvas) {
		paint.setColor(Color.BLACK);
		// The black fill covers every area the transformed bitmap does not reach.
		canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
		
		// The paddings center the scaled bitmap. Example: a 1000x2000 bitmap at scale 0.5 in a
		// 1080x1920 view is 500x1000, so the paddings are 290 and 460.
		float actualWidth = bitmapWidth * scale;
		float actualHeight = bitmapHeight * scale;
		
		float diffX = this.getWidth() - actualWidth;
		float diffY = this.getHeight() - actualHeight;
		
		float leftPadding = diffX / 2.0f;
		float topPadding = diffY / 2.0f;
		
		Matrix matA = new Matrix();
		matA.setTranslate(leftPadding, topPadding);
		
		Matrix matB = new Matrix();
		matB.setScale(scale, scale);
		
		Matrix matC = new Matrix();
		matC.setRotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
		
		Matrix matD = new Matrix();
		matD.setTranslate(offsetX, offsetY);
		
		Matrix matE = new Matrix();
		matE.setConcat(matA, matB);
		
		Matrix matF = new Matrix();
		matF.setConcat(matC, matE);
		
		Matrix matG = new Matrix();
		// setConcat(a, b) maps a point by b first. A point is therefore scaled (B), moved to its
		// centered spot (A), rotated about the view center (C), and then shifted by the pan offset
		// (D). Because the pan comes last, dragging moves the picture in screen directions
		// whatever the rotation.
		matG.setConcat(matD, matF);
		
		canvas.drawBitmap(bitmap, matG, paint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
	    final int action = e.getAction();

	    switch (action & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN: 
	    case MotionEvent.ACTION_POINTER_DOWN:
	    {
	    	// The pointer index is packed into the action bits. For ACTION_DOWN these bits are 0,
	    	// so the first finger is always key 0.
	    	int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	        float x = e.getX(pointerIndex);
	        float y = e.getY(pointerIndex);
	        
	        TouchPoint point = new TouchPoint(x, y);
	        pointers.put(pointerIndex, point);
	        
	        // if there are two fingers on the screen, record the distance between them so it
	    	// could be used in ACTION_MOVE 
	        if (pointers.size() == 2) {
	        	// A pinch only uses keys 0 and 1. Their starting distance is recorded so the first
	        	// move does not make the scale jump.
	        	TouchPoint p1 = (TouchPoint) pointers.get(0);
	        	TouchPoint p2 = (TouchPoint) pointers.get(1);
	        	
	        	lastPinchDistance = TouchPoint.distance(p1, p2); 
	        }
	    } break;

	    case MotionEvent.ACTION_UP:
	    	// Lifting the last finger forgets every pointer.
	    	pointers.clear();
	    	break;
	    
	    case MotionEvent.ACTION_MOVE:
	        // a pointer was moved
	        for (int i : (Set<Integer>) pointers.keySet()) {
	        	try {
	        		TouchPoint point = (TouchPoint) pointers.get(i);
	        		// Each stored key is read as a pointer index of this event. If that index is
	        		// no longer valid, getX throws and the loop stops, leaving the remaining
	        		// points unchanged.
	        		float x = e.getX(i);
	        		float y = e.getY(i);
	        		
	        		// The previous position is kept for the pan delta and the rotation angle.
	        		point.prevX = point.x;
	        		point.prevY = point.y;
	        		point.moved = true;
	        		
	        		point.x = x;
	        		point.y = y;
	        	} catch (Exception ex) {
	        		break;
	        		
	                // pointer has already been removed
	            }
	        }
	        
	        if (pointers.size() == 2) {
	        	// if there are two fingers on the screen, do scaling and rotating
	        	TouchPoint p1 = (TouchPoint) pointers.get(0);
	        	TouchPoint p2 = (TouchPoint) pointers.get(1);
	        	
	        	if (p1 != null && p2 != null) {
	        		// scaling
	        		float currPinchDistance = TouchPoint.distance(p1, p2);
	        		// scaleFactor is the change in finger distance in pixels. Example: with
	        		// fitScale 0.5 the divisor is 1000, so fingers moving 100 px further apart add
	        		// 0.1 to the scale.
	        		float scaleFactor = currPinchDistance - lastPinchDistance;
	        		scale += scaleFactor / (500 / fitScale);
	        		
	        		String currStr = "currScale: " + scale + ", minScale: " + minScale;
	        		// A step that leaves [minScale, maxScale] is undone, so the scale stays where
	        		// it was. lastPinchDistance is still updated, so the next step is measured
	        		// from the current fingers.
	        		if((scale>maxScale) || (scale<minScale))
	        			scale -= scaleFactor / (500 / fitScale);
	        		lastPinchDistance = currPinchDistance;
	        		
	        		// rotating
	        		if (p1.moved || p2.moved) {
		        		// The angle of the line between the fingers is taken before and after the
		        		// move, and the difference is added in degrees. Example: a line turning
		        		// from horizontal to diagonal goes from atan2 0 to pi/4, which adds 45
		        		// degrees.
		        		double prevAngle = Math.atan2(p1.prevY - p2.prevY, p1.prevX - p2.prevX);
		        		double currAngle = Math.atan2(p1.y - p2.y, p1.x - p2.x);
		        		float degreeChange = (float) Math.toDegrees(currAngle - prevAngle);
		        		
		        		float newRotation = rotation + degreeChange;
		        		if (degreeChange != 0.0f)
		        			rotation = newRotation;
	        		}
	        		
	        		redraw();
	        	}
	        }
	        else if (pointers.size() == 1) {
	        	TouchPoint p = (TouchPoint) pointers.get(0);
	        	if (p != null && p.moved) {
	        		// One finger pans by its movement since the previous event.
	        		offsetX += p.x - p.prevX;
	        		offsetY += p.y - p.prevY;
	        	}
	        	
	        	redraw();
	        }
	        break;
	        
	    case MotionEvent.ACTION_POINTER_UP: 
	    	// Example: with fingers at keys 0, 1 and 2, lifting 1 leaves keys 0 and 1, and the old
	    	// 2 becomes 1.
	    	int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	        // Only the lifted pointer is forgotten; the others keep their stored positions and
	        // move down to their new indexes.
	        pointers.remove(pointerIndex);
	        HashMap shifted = new HashMap();
	        for (Object key : pointers.keySet()) {
	        	int k = (Integer) key;
	        	shifted.put(k > pointerIndex ? k - 1 : k, pointers.get(key));
	        }
	        pointers = shifted;
	    	break;
	    }

	    // Returning true consumes ACTION_DOWN, which is needed for the later move and up events of
	    // the gesture to arrive here.
	    return true;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Each surface change repaints with the current transform.
		redraw();
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Example: a 1000x2000 bitmap on a 1080x1920 surface gives min(0.96, 1.08) = 0.96, and
		// maxScale becomes 1.92.
		scale = Math.min((float) getHeight() / bitmapHeight, (float) getWidth() / bitmapWidth);
		fitScale = scale;
		maxScale = (float) (2.0 * scale);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the bitmap's pixel memory when the view is detached from its window.
		if(bitmap != null) {
			if(!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
	
}
