/*
 * Shows a dialog with an embedded map where the user picks a location by long press, marker drag,
 * or a search result from a list filled as they type; a tap clears the choice. onCreateView reads
 * the arguments and requests the map asynchronously, and onMapReady places the starting pin, wires
 * the map listeners and starts a reverse lookup. Lookups run through AddressUtil on a new thread
 * and deliver on the main thread, and their subscriptions sit in a CompositeDisposable cleared in
 * onDestroyView. The shared fields currentLocation, address and clearData are handed to the
 * listener when the update button is pressed.
 */
package com.solvino.sunray.messagedialog;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.messagedialog.data.AddressInfo;
import com.solvino.sunray.utils.AddressUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/** map view for displaying map with a location marker. A marker can be dropped by a long press,
 * and the reverse geoCode gives the address of the marked location.
 * The chosen location is passed to the update listener.
 */

public class MapSettingsFragment extends DialogFragment
        implements OnMapReadyCallback, AddressInfoAdapter.OnAddressInfoListener {

    /**
     * Argument keys: a parcelable LatLng start point, an item string echoed back to the listener,
     * and a flag saying whether the first reverse-geocoded address is shown.
     */
    public static final String BUNDLE_KEY_MAPINFO = "map_info";
    public static final String BUNDLE_KEY_MAPITEM = "map_item";
    public static final String BUNDLE_KEY_HAS_ADDRESS = "address";

    /**
     * Camera animation length in milliseconds, used with zoom level 16 for every zoomed camera
     * move.
     */
    private static final int animationDuration = 500;
    private static final float zoomLevel = 16f;
    protected TextView title;
    protected ImageButton close;
    protected RecyclerView addressList;
    protected EditText displayAddress;
    protected TextView update;
    /**
     * Chosen point, replaced by a long press, a drag end or a picked search result, and passed to
     * the listener on update.
     */
    private LatLng currentLocation;
    /**
     * Last address text taken from a lookup or a picked result; stays null until one arrives.
     */
    private String address;
    private String item;
    /**
     * When false, the first reverse-lookup result is discarded and the flag flips to true, so only
     * later lookups show their address.
     */
    private boolean hasDefaultAddress = false;

    /**
     * Dialog size as fractions of the screen, applied in onResume; a 1080x1920 screen gives a
     * 972x1440 window.
     */
    private static final double widthPercentage = 0.90;
    private static final double heightPercentage = 0.75;
    /**
     * Fallback start point used when the argument has a NaN coordinate.
     */
    private static final double DEFAULT_LOCATION_LAT = 0.0;
    private static final double DEFAULT_LOCATION_LNG = 0.0;

    private GoogleMap map;

    /**
     * Created with the dialog and added as a child fragment in initUIView; getFragment hands out
     * this same instance.
     */
    private SupportMapFragment mapFragment = new SupportMapFragment();

    private AddressInfoAdapter addressInfoAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private OnUpdateLocationClickListener onUpdateLocationClickListener;

    /**
     * True after a tap cleared the marker, false after a long press or drag end; picking a search
     * result leaves it unchanged.
     */
    private boolean clearData;

    public void setOnUpdateLocationClickListener(OnUpdateLocationClickListener listener) {
        this.onUpdateLocationClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Drops the title bar and makes the window background transparent, so only the inflated
        // layout's own background shows.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_map_settings, container, false);
        setupView(view);
        Bundle bundle = getArguments();

        if (bundle != null) {
            currentLocation = bundle.getParcelable(BUNDLE_KEY_MAPINFO);
            // no known location yet: fall back to the default location
            if (Double.isNaN(currentLocation.latitude) || Double.isNaN(currentLocation.longitude)) {
                displayAddress.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.sunray_gray));
                displayAddress.setHint(R.string.location_updating);
                currentLocation = new LatLng(DEFAULT_LOCATION_LAT, DEFAULT_LOCATION_LNG);
            }
            item = bundle.getString(BUNDLE_KEY_MAPITEM);
            hasDefaultAddress = bundle.getBoolean(BUNDLE_KEY_HAS_ADDRESS, false);
            // The callback arrives later, after initUIView has added mapFragment to the view; with
            // no arguments the map is not requested.
            mapFragment.getMapAsync(this);
        }
        initUIView();
        return view;
    }

    private void setupView(View view) {
        update = view.findViewById(R.id.update);
        displayAddress = view.findViewById(R.id.selected_result);
        title = view.findViewById(R.id.title);
        close = view.findViewById(R.id.close);
        addressList = view.findViewById(R.id.address_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Recomputed on every resume, so the window follows the current screen size.
        double width = metrics.widthPixels * widthPercentage;
        double height = metrics.heightPixels * heightPercentage;
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            window.setLayout((int) width, (int) height);
        }
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        // At the first resume the map is usually not ready, and enableMyLocation just returns;
        // onMapReady calls it again.
        enableMyLocation();
    }

    @Override
    public void onDestroyView() {
        // Disposes pending lookups so their callbacks no longer touch these views once the view is
        // gone.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AddressInfo addressInfo) {
        // Replaces all markers with a single default-icon marker at the picked result and pans
        // without changing zoom.
        map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(addressInfo.getLatLng());
        markerOptions.title(addressInfo.getAddress());
        map.addMarker(markerOptions);
        map.animateCamera(CameraUpdateFactory.newLatLng(addressInfo.getLatLng()));

        currentLocation = addressInfo.getLatLng();
        address = addressInfo.getAddress();
        displayAddress.setText(address);
        update.setEnabled(true);

        // Must follow setText: setting the text fires the watcher, which starts a new search and
        // shows the list, so the list is hidden again here.
        addressList.setAdapter(null);
        addressList.setVisibility(View.GONE);
    }

    public SupportMapFragment getFragment() {
        return mapFragment;
    }

    private void initUIView() {
        title.setText(requireContext().getResources().getString(R.string.title_destination));
        addressList.setVisibility(View.GONE);

        close.setOnClickListener(view -> dismiss());

        // Disabled until a result is picked, a long press drops a marker or a tap clears it.
        update.setEnabled(false);
        update.setOnClickListener(view -> {
            // With no listener set, the press does nothing and the dialog stays open.
            if (onUpdateLocationClickListener!=null) {
                onUpdateLocationClickListener.onUpdateClick(item, currentLocation, address, clearData);
                dismiss();
            }
        });

        displayAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Every edit with non-blank text starts a new search and shows the list right
                // away; it fills when results arrive. Blank text empties and hides it.
                String inputAddress = displayAddress.getText().toString().trim();
                if (inputAddress.length() > 0) {
                    getCurrentAddress(inputAddress);
                    addressList.setVisibility(View.VISIBLE);
                } else {
                    addressList.setAdapter(null);
                    addressList.setVisibility(View.GONE);
                }
            }
        });

        // Puts the map into the map_view container; until this commit runs, the getMapAsync
        // callback has no map view.
        getChildFragmentManager()
            .beginTransaction()
            .add(R.id.map_view, mapFragment)
            .commit();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The map exists now, so the location layer can be switched on if permission allows.
        enableMyLocation();
        // The starting pin is not draggable; only markers dropped by a long press can be dragged.
        map.addMarker(new MarkerOptions()
            .icon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.img_map_pin_normal
                )
            )
            .position(currentLocation)
            .draggable(false));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel), animationDuration, null);

        // long press drops a marker on a new location and looks up its address
        map.setOnMapLongClickListener(currentLocation -> {
            map.clear();
            update.setEnabled(true);
            map.addMarker(new MarkerOptions()
                    .position(currentLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_pin_normal))
                    .draggable(true));
            this.currentLocation = currentLocation;
            clearData = false;
            getAddress(currentLocation);
        });

        // a tap clears the marker and the address
        map.setOnMapClickListener(latLng -> {
            // Clears marker and text; the empty text also hides the list through the watcher.
            // currentLocation is kept, and clearData tells the listener the choice was cleared.
            map.clear();
            update.setEnabled(true);
            clearData = true;
            displayAddress.setText("");
        });

        // dragging the marker moves the chosen location and looks up its address
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only a long-press marker is draggable, so this always follows that one.
                currentLocation = marker.getPosition();
                clearData = false;
                getAddress(currentLocation);
            }
        });
        // Initial reverse lookup for the start point; whether its address is shown depends on
        // hasDefaultAddress.
        getAddress(currentLocation);
    }

    private void getAddress(LatLng latLng) {
        // Reduces each Address to its first line, or to an empty string when
        // getMaxAddressLineIndex is -1, meaning it has no lines.
        AddressUtil.getAddress(requireContext(), latLng.latitude, latLng.longitude)
                .map(address -> address.getMaxAddressLineIndex() == -1 ? "" : address.getAddressLine(0))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Failures are only logged; the text field and address keep their previous
                        // values.
                        Timber.e(e.getMessage());
                    }

                    @Override
                    public void onNext(final String addr) {
                        // with a default address
                        if (hasDefaultAddress) {
                            displayAddress.setText(addr);
                            address = addr;
                            displayAddress.setSelection(displayAddress.getText().length());
                        } else {
                            displayAddress.setText("");
                            map.clear();
                            hasDefaultAddress = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getCurrentAddress(String inputAddress) {
        // Forward lookup of the typed text. Each result builds a fresh adapter with this dialog as
        // its click listener, so whichever search emits last decides the list.
        AddressUtil.getAddressInfo(getContext(), inputAddress)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AddressInfo>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.e(e.getMessage());
                    }

                    @Override
                    public void onNext(final List<AddressInfo> addressInfo) {
                        addressInfoAdapter = new AddressInfoAdapter(addressInfo);
                        addressInfoAdapter.setOnAddressInfoListener(MapSettingsFragment.this);
                        addressList.setAdapter(addressInfoAdapter);
                        addressList.setLayoutManager(new LinearLayoutManager(getContext()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Pans and zooms the camera only; the marker, currentLocation and address stay as they are.
     * Needs onMapReady to have run, as map is used directly.
     */
    public void moveLocation(LatLng latLng) {
        displayAddress.setHint(R.string.search_for_a_destination);
        displayAddress.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.sunray_primary_red));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel),
            animationDuration,
            null);
    }

    /**
     * Turns on the location layer once, if fine or coarse location permission is granted; without
     * either it only logs, and it never asks for permission.
     */
    private void enableMyLocation() {
        if (map == null) {
            return;
        }
        if (!map.isMyLocationEnabled()) {
            if (
                ActivityCompat.checkSelfPermission(SunrayApplication.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(SunrayApplication.getAppContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Timber.d("no permission to show user location");
            } else {
                map.setMyLocationEnabled(true);
            }
        }
    }
}
