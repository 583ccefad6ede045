package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map that Google Play services draws on a phone; the test host has no Play
 * services. The fragment shows an empty view and hands its caller a GoogleMap whose engine keeps
 * the camera and the markers the app sets (nothing is drawn); CameraUpdateFactory builds the
 * camera moves and BitmapDescriptorFactory the marker icons (each keeps what it was made from).
 * Tests name it with @Config(shadows, instrumentedPackages "com.google.android.gms.maps").
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    /** The engine of the last map handed out. */
    public static volatile Engine engine;

    /** What the map shows: its camera and its markers. */
    public static final class Engine {
        public volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        public final List<MarkerOptions> markers = new CopyOnWriteArrayList<>();

        private Object call(String method, Object[] args) {
            switch (method) {
                case "getCameraPosition":
                    return camera;
                case "animateCamera":
                case "moveCamera":
                    camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return null;
                case "addMarker":
                    markers.add((MarkerOptions) args[0]);
                    return null;
                case "clear":
                    markers.clear();
                    return null;
                default:
                    return null;
            }
        }
    }

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        Engine map = new Engine();
        engine = map;
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> {
            switch (method) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (Float) args[1], 0, 0));
                case "newLatLng":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], map.camera.zoom, 0, 0));
                case "newCameraPosition":
                    return ObjectWrapper.wrap(args[0]);
                default:
                    throw new UnsupportedOperationException(method);
            }
        }));
        BitmapDescriptorFactory.zza(proxy(zzi.class, (method, args) ->
                method.equals("asBinder") ? null : ObjectWrapper.wrap(Arrays.asList(args))));
        GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, map::call));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
    }

    private interface Calls {
        Object call(String method, Object[] args);
    }

    private static <T> T proxy(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object answer = calls.call(method.getName(), args);
            Class<?> returns = method.getReturnType();
            if (answer != null || !returns.isPrimitive() || returns == void.class) {
                return answer;
            }
            return returns == boolean.class ? (Object) false : returns == float.class ? (Object) 0f
                    : returns == double.class ? (Object) 0d : returns == long.class ? (Object) 0L : (Object) 0;
        }));
    }
}
