/*
 * Expert-mode display editor that lists the widget's location slots in a RecyclerView, each with a
 * button that asks DisplayExpertControlPresenter to pick a location for that slot. The presenter
 * drives the flow: selectLocation builds the picker arguments and calls launchLocationPicker, the
 * picker result returns through onActivityResult to savePickerResult, and updateLocations pushes
 * the widget's list into the adapter. The adapter keeps a reference to the list it is given and
 * redraws every row on each update.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.editor.EditorView;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.model.data.Location;

import java.util.List;
import java.util.Objects;

public class DisplayExpertControlFragment extends ControlFragment<DisplayExpertControlView, DisplayExpertControlPresenter>
        implements DisplayExpertControlView {

    TextView title;

    RecyclerView listLocations;

    private LocationListAdapter locationListAdapter;

    private static final int REQUEST_SELECT_LOCATION = 8765;

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_expert_display;
    }

    @Override
    public DisplayExpertControlPresenter createPresenter() {
        DisplayExpertControlPresenter presenter = new DisplayExpertControlPresenter(SunrayApplication.getAppContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this fragment's picker request is saved; a cancelled pick
        // leaves the slot unchanged.
        if(requestCode == REQUEST_SELECT_LOCATION && resultCode == Activity.RESULT_OK) {
            Bundle result = data.getExtras();
            getPresenter().savePickerResult(result);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        listLocations = view.findViewById(R.id.locations_list);
        // Missing arguments fail here with a NullPointerException instead of later.
        String controlName = Objects.requireNonNull(getArguments()).getString("arg_control_name");
        // The title is the control name, one space, then the expert-mode suffix string.
        title.setText(String.format("%s %s", controlName, getResources().getString(R.string.expert_mode_title_suffix)));
        locationListAdapter = new LocationListAdapter();
        listLocations.setAdapter(locationListAdapter);
        // The adapter starts with no list and shows zero rows until updateLocations runs.
        listLocations.setLayoutManager(new LinearLayoutManager(getActivity()));
        getPresenter().loadInitState();
    }

    @Override
    public void putActivityResult(String key, Bundle bundle) {
        if(getActivity() instanceof EditorView) {
            ((EditorView)getActivity()).putActivityResult(key, bundle);
        }
    }

    @Override
    public Bundle getActivityResult(String key) {
        if(getActivity() instanceof EditorView) {
            return ((EditorView)getActivity()).getActivityResult(key);
        }
        return null;
    }

    @Override
    public Bundle getActivityArguments() {
        if(getActivity() instanceof EditorView) {
            return ((EditorView)getActivity()).getActivityArguments();
        }
        return null;
    }

    @Override
    public void launchLocationPicker(Bundle bundle) {
        Intent intent = new Intent("com.solvino.sunray.intent.action.PICK_LOCATION");
        // Unlike the basic picker, this one allows a custom name, and the slot's current
        // coordinates and name, when present, are prefilled from the bundle.
        intent.putExtra("extra_allow_custom_name", true);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_SELECT_LOCATION);
    }

    @Override
    public void updateLocations(List<Location> locations) {
        // Stores the list reference and redraws all rows; later changes to that list show only
        // after another update.
        locationListAdapter.setLocations(locations);
        locationListAdapter.notifyDataSetChanged();
    }

    public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            Button selectButton;

            TextView locationName;

            public ViewHolder(final View itemView) {
                super(itemView);
                selectButton = itemView.findViewById(R.id.btn_select_location);
                locationName = itemView.findViewById(R.id.location_name);
            }
        }

        private List<Location> locations;

        /**
         * Fallback names by row position, read once for each adapter. A row with a null slot shows
         * the entry at its index, so the array needs at least as many entries as there are slots.
         */
        private final String[] listDefautName = SunrayApplication.getAppContext().getResources()
                .getStringArray(R.array.default_locations_name);

        @Override
        public LocationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.layout_display_location_item, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(LocationListAdapter.ViewHolder holder, int position) {
            // Because getItemCount is the list size, the size test holds for every bound row and
            // the fallback applies only to a null slot; for example, slots [A, null, null] show
            // A's name and then the default names at index 1 and 2.
            if(locations != null && locations.size() > position && locations.get(position) != null) {
                holder.locationName.setText(locations.get(position).name);
            } else {
                holder.locationName.setText(listDefautName[position]);
            }
            // The bound position becomes the slot index that the next picker result is written to.
            holder.selectButton.setOnClickListener((v) -> {
                getPresenter().selectLocation(position);
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return (locations == null)? 0: locations.size();
        }

        public void setLocations(List<Location> locations) {
            this.locations = locations;
        }
    }
}
