/*
 * Shows the navigation engine's map on an Android surface and passes touches to a gesture handler.
 * Each constructor runs initView, which takes the shared PolnavManager and its NavEngine and
 * unlocks the map panel. The surface callbacks drive the engine's lifecycle. Creation builds a
 * gesture handler and registers this view for map updates and as a guidable listener. A change
 * hands the surface to the engine, starts graphics and resizes when needed. Destruction stops
 * graphics and undoes the registration. setGestureUIResponseListener must be called before the
 * surface is created, because the listener is copied into the gesture handler only then.
 */
package com.dorritec.polnav.noodoesdk.shell;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dorritec.polnav.mobile.manager.ListenerManager;
import com.dorritec.polnav.noodoesdk.gps.NavEngine;
import com.dorritec.polnav.noodoesdk.gps.PolnavManager;
import com.dorritec.polnav.noodoesdk.listener.GuidableListener;
import com.dorritec.polnav.noodoesdk.gesture.GestureHandler;

public class MapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnKeyListener, View.OnTouchListener, SensorEventListener, GuidableListener			
{

	private String tag = "PolnavMapSurfaceView";
	protected NavEngine polnavApp = null;
	protected PolnavManager mobileApp = null;
	private GestureHandler gestureHandler;
    
    IGestureUIResponseListener mGestureUIResponseListener = null;
	
	public MapSurfaceView(Context context) 
	{
		super(context);
    	Log.i(tag, "MapSurfaceView construct");
		initView(context);
	}

	public MapSurfaceView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
    	Log.i(tag, "MapSurfaceView construct");
    	initView(context);
	}
	
	public MapSurfaceView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
    	Log.i(tag, "MapSurfaceView construct");
    	initView(context);
	}	
	
	private void initView(Context context)
	{
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();		
		setOnKeyListener(this);
		setOnTouchListener(this);
		getHolder().addCallback(this);
		mobileApp = PolnavManager.getInstance(context);
		polnavApp = mobileApp.getNavEngine();
		// Unlocks the map panel so onTouch forwards gestures; while the panel is locked, onTouch
		// swallows touches.
		polnavApp.getMapViewPanel().SetLock(false);
	}

	
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
    {
    	Log.i(tag, "surfaceChanged");
    	if(holder.getSurface().isValid())
    	{
    		polnavApp.set_surface(null, holder.getSurface());
    		polnavApp.start_graphics();
    	}  
        // The screen size lives in static fields on PolnavManager, so the engine is resized only
        // when the new size differs from the last one any view recorded.
        if ((PolnavManager.screenWidth != width) || (PolnavManager.screenHeight != height))
        {
            PolnavManager.screenWidth = width;
            PolnavManager.screenHeight = height;
            polnavApp.change_size(width, height);
        }
        polnavApp.redraw();    	
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) 
    {
    	Log.i(tag, "surfaceCreated");
    	gestureHandler = new GestureHandler(getContext());
    	gestureHandler.setResponseListener(mGestureUIResponseListener);
    	ListenerManager.getInstance().putGuidaleListener(this);
   	 	polnavApp.set_enable_map_update(null, this);    	
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
    	Log.i(tag, "surfaceDestroyed");
    	polnavApp.stop_graphics();
   	 	polnavApp.set_enable_map_update(null, null);
   	 	ListenerManager.getInstance().removeGuidaleListener(this);
   	 	gestureHandler.release();
    }	
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		// Returning false leaves key events to other handlers.
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{	
		if(!polnavApp.getMapViewPanel().IsLock())
  	  	{
				gestureHandler.handleTouch(v,event);
  	  	}		
		// Touches are reported as consumed even while the panel is locked, so none reach other
		// listeners.
		return true;
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
	}

	@Override
	public void guidableUpdate() 
	{
	}
	
	public void setGestureUIResponseListener(IGestureUIResponseListener l)
	{
    	mGestureUIResponseListener = l;
	}
}
