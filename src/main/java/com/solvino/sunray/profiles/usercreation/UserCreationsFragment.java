/*
 * Shows, in a two-column grid, the creations of the user whose id arrives as the "user_id" extra
 * on the hosting activity's intent. The list is built in onCreateView. The presenter's live
 * listener starts in onViewCreated and stops in onDestroyView. Each add or remove the presenter
 * reports updates the adapter and is then forwarded to an optional CreationTransactionListener.
 * Tapping a preview opens DetailActivity for that creation.
 */
package com.solvino.sunray.profiles.usercreation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseMvpFragment;

public class UserCreationsFragment extends BaseMvpFragment<UserCreationsView, UserCreationsPresenter> implements UserCreationsView, UserCreationsAdapter.OnCreationClickListener {

    private static final String USER_ID = "user_id";
    private RecyclerView creationList;
    private UserCreationsAdapter creationsAdapter;
    /**
     * Optional; while null, adds and removes are not reported outside this fragment.
     */
    private CreationTransactionListener creationTransactionListener = null;

    public interface CreationTransactionListener {
        void onCreationAdded(String creationId);
        void onCreationRemoved(String creationId);
    }

    public void setCreationTransactionListener(CreationTransactionListener listener) {
        this.creationTransactionListener = listener;
    }

    @Override
    public UserCreationsPresenter createPresenter() {
        return new UserCreationsPresenter(requireContext());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_creations;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayout. The list is set up here, before
        // onViewCreated starts the listener that fills it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        creationList = view.findViewById(R.id.creations_list);
        setUpCreationList();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id from the activity's intent, not from the fragment's arguments; with no
        // extras, the listener is never started.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            String userId = extras.getString(USER_ID);
            presenter.startCreationListener(userId);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped before the view is torn down, so no more add or remove callbacks reach this
        // view's adapter.
        getPresenter().stopCreationListener();
        super.onDestroyView();
    }

    private void setUpCreationList() {
        creationList.setHasFixedSize(false);

        creationsAdapter = new UserCreationsAdapter();
        creationsAdapter.setOnCreationClickListener(this);
        // The span count of 2 given to the spacing decoration matches the two-column layout
        // manager set below.
        creationList.addItemDecoration(new GridViewSpacesItemDecoration(2, 14, true));

        creationList.setAdapter(creationsAdapter);
        creationList.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCreationClick(String creationJob) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // DetailActivity receives the creation id under the "creation_id" key.
        intent.putExtra("creation_id", creationJob);
        getContext().startActivity(intent);
    }

    @Override
    public void addCreation(Creation creation) {
        // Updates that arrive before the list is set up are dropped, and the outside listener
        // hears only about changes that reached the adapter.
        if (creationsAdapter != null) {
            creationsAdapter.addCreationToLast(creation);
            if (creationTransactionListener != null) {
                creationTransactionListener.onCreationAdded(creation.creationId);
            }
        }
    }

    @Override
    public void removeCreation(String creationId) {
        if (creationsAdapter != null) {
            creationsAdapter.removeCreation(creationId);
            if (creationTransactionListener != null) {
                creationTransactionListener.onCreationRemoved(creationId);
            }
        }
    }
}
