/*
 * Connects a MapSurfaceView to its SolvinoMapView. initMapSurfaceView builds a fresh surface and
 * registers this instance as both its gesture listener and an SDK state listener;
 * destroyMapSurfaceView undoes both for the current surface. Gesture callbacks convert SDK
 * coordinates into Location objects before passing them on. Manipulatable state changes are always
 * applied to the surface on the main thread.
 */
package com.solvino.map;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorritec.polnav.noodoesdk.shell.IGestureUIResponseListener;
import com.dorritec.polnav.noodoesdk.shell.LocationCoordinate;
import com.dorritec.polnav.noodoesdk.shell.MapSurfaceView;

/**
 * Forwards MapSurfaceView gestures to SolvinoMapView and enables or disables the surface when the
 * SDK's manipulatable state changes. View setup and gesture callbacks lock on this instance.
 */
public class SolvinoMapViewBehaviorImpl extends SolvinoMapView.SolvinoMapViewBehavior
        implements IGestureUIResponseListener, SolvinoMapSdk.SolvinoMapSdkStateListener {

    /**
     * The single surface this instance currently owns; null before initMapSurfaceView and after
     * destroyMapSurfaceView.
     */
    protected MapSurfaceView mapSurfaceView = null;

    public SolvinoMapViewBehaviorImpl(SolvinoMapView mapView) {
        super(mapView);
    }

    @Override
    public View initMapSurfaceView() {
        synchronized (this) {
            // Any existing surface is torn down first, so its gesture and state listeners are
            // released before the new surface takes its place.
            if (mapSurfaceView != null) {
                destroyMapSurfaceView(mapSurfaceView);
                mapSurfaceView = null;
            }

            mapSurfaceView = new MapSurfaceView(solvinoMapView.getContext());

            mapSurfaceView.setGestureUIResponseListener(this);

            if (solvinoMapView != null && solvinoMapView.solvinoMapSdk != null) {
                solvinoMapView.solvinoMapSdk.registerSolvinoMapSdkStateListener(this);
            }

            return mapSurfaceView;
        }
    }

    @Override
    public boolean destroyMapSurfaceView(View ms) {
        synchronized (this) {
            // Only the current surface is torn down. A stale view returns false and leaves the
            // listeners and the field untouched.
            if (mapSurfaceView == ms) {
                if (solvinoMapView != null && solvinoMapView.solvinoMapSdk != null) {
                    solvinoMapView.solvinoMapSdk.unregisterSolvinoMapSdkStateListener(this);
                }

                mapSurfaceView.setGestureUIResponseListener(null);
                mapSurfaceView = null;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void click(LocationCoordinate position) {
        synchronized (this) {
            if (solvinoMapView != null) {
                Location l = null;
                if (position != null) {
                    l = new Location((String) null);
                    // SDK coordinates are scaled by 100000, so a latitude of 2503300 becomes
                    // 25.033 degrees.
                    l.setLatitude(position.getLatitude() / 100000.0D);
                    l.setLongitude(position.getLongitude() / 100000.0D);
                }

                // A null position reaches onMapSurfaceViewClicked as a null Location.
                solvinoMapView.onMapSurfaceViewClicked(l);
            }
        }
    }

    @Override
    public void longPress(LocationCoordinate position) {
        synchronized (this) {
            if (solvinoMapView != null) {
                Location l = null;
                if (position != null) {
                    l = new Location((String) null);
                    l.setLatitude(position.getLatitude() / 100000.0D);
                    l.setLongitude(position.getLongitude() / 100000.0D);
                }

                // Same conversion as click; a null position is passed on as null.
                solvinoMapView.onMapSurfaceViewLongPressed(l);
            }
        }
    }

    @Override
    public void rotate() {
        synchronized (this) {
            if (solvinoMapView != null) {
                solvinoMapView.onMapSurfaceViewRotated();
            }
        }
    }

    @Override
    public void updateMoveUI() {
        synchronized (this) {
            if (solvinoMapView != null) {
                solvinoMapView.onMapSurfaceViewUpdated();
            }
        }
    }

    @Override
    public void onSolvinoMapSdkStateChanged(final boolean manipulatable) {
        // Android views must be changed on the main thread. The outer lock and the null check
        // cover a surface that is destroyed before the runnable runs.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (SolvinoMapViewBehaviorImpl.this) {
                    if (mapSurfaceView != null) {
                        mapSurfaceView.setEnabled(manipulatable);
                    }
                }
            }
        };

        // On the main looper the change applies immediately; from any other thread it is posted
        // and applies later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
