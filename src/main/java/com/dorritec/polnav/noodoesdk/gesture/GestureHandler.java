/*
 * Feeds each touch on the map view to four detectors and maps what they recognise onto the
 * navigation engine: confirmed taps and long presses become map coordinates for the listener,
 * pinches change the zoom scale, twists add to the map rotation, and drags pan the map. Zoom and
 * pan share moved(), which redraws and asks the listener to update its move UI, while rotation
 * redraws on its own and reports rotate. The listener may be null and is checked at every use.
 * release() destroys the rotate and move detectors and drops the listener.
 */
package com.dorritec.polnav.noodoesdk.gesture;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dorritec.polnav.noodoesdk.gps.NavEngine;
import com.dorritec.polnav.noodoesdk.gps.PolnavManager;
import com.dorritec.polnav.noodoesdk.shell.IGestureUIResponseListener;
import com.dorritec.polnav.noodoesdk.shell.LocationCoordinate;

/**
 * Turns the touches on the map surface into map actions: a drag pans, a pinch zooms, a two-finger
 * twist rotates, and a tap or long press is reported with its map coordinate. The response
 * listener, when set, hears of each action.
 */
public class GestureHandler {

	private final NavEngine engine;
	private final GestureDetector tapDetector;
	private final ScaleEventDetector scaleDetector;
	private final RotateGestureDetector rotateDetector;
	private final MoveGestureDetector moveDetector;
	private IGestureUIResponseListener responseListener;

	public GestureHandler(Context context) {
		engine = PolnavManager.getInstance(context).getNavEngine();
		// onSingleTapConfirmed fires only after the double-tap timeout, so a tap that starts a
		// double tap is not reported as a click.
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (responseListener != null)
					responseListener.click(toCoordinate(e));
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (responseListener != null)
					responseListener.longPress(toCoordinate(e));
			}
		});
		scaleDetector = new ScaleEventDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Spreading the fingers (factor above 1) zooms in, to a smaller scale.
				engine.setZoomScale(engine.getMapViewPanel().GetZoomScale() / detector.getScaleFactor());
				// Flags the zoom as manual in the navigation engine before redrawing.
				engine.getNaviEngine().SetDuringManualZoom(true);
				moved();
				return true;
			}
		});
		rotateDetector = new RotateGestureDetector(context, new RotateGestureDetector.OnRotateGestureListener() {
			@Override
			public boolean onRotate(RotateGestureDetector detector) {
				// Rotation is kept in whole degrees: the detector's float angle is rounded and
				// added, so a 2.6-degree twist adds 3 to the current rotation.
				engine.getMapViewPanel().SetRotate(engine.getMapViewPanel().GetRotate() + Math.round(detector.getRotationDegrees()));
				engine.redraw();
				if (responseListener != null)
					responseListener.rotate();
				return true;
			}

			@Override
			public boolean onRotateBegin(RotateGestureDetector detector) {
				return true;
			}

			@Override
			public void onRotateEnd(RotateGestureDetector detector) {
			}
		});
		moveDetector = new MoveGestureDetector(context, new MoveGestureDetector.OnMoveGestureListener() {
			@Override
			public boolean onMove(MoveGestureDetector detector) {
				PointF delta = detector.getFocusDelta();
				// The focus delta is rounded to whole pixels on each event, so a movement under
				// half a pixel in either axis pans nothing on that axis.
				engine.getMapViewPanel().PanMap(Math.round(delta.x), Math.round(delta.y));
				moved();
				return true;
			}

			@Override
			public boolean onMoveBegin(MoveGestureDetector detector) {
				return true;
			}

			@Override
			public void onMoveEnd(MoveGestureDetector detector) {
			}
		});
	}

	public void setResponseListener(IGestureUIResponseListener listener) {
		responseListener = listener;
	}

	/**
	 * Every detector sees every event; each acts only on the gestures it recognises.
	 */
	public void handleTouch(View view, MotionEvent event) {
		tapDetector.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);
		rotateDetector.onTouchEvent(event);
		moveDetector.onTouchEvent(event);
	}

	public void release() {
		rotateDetector.destroy();
		moveDetector.destroy();
		responseListener = null;
	}

	private void moved() {
		engine.redraw();
		if (responseListener != null)
			responseListener.updateMoveUI();
	}

	private LocationCoordinate toCoordinate(MotionEvent e) {
		// Screen pixels are rounded and converted to engine world coordinates, and the world x and
		// y are passed to the coordinate in that order.
		Point world = engine.screenToCoordinate(Math.round(e.getX()), Math.round(e.getY()));
		return new LocationCoordinate(world.x, world.y);
	}
}
