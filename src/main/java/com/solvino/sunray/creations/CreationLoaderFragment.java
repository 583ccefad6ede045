package com.solvino.sunray.creations;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.utils.MobilePhoneInfo;
import com.solvino.sunray.widgets.SpacingItemDecoration;

import java.util.List;

/**
 * Display default creations 1st, the current selected will be shown as {@link SimpleDraweeView}, user can click on remix button
 * to editor current selected creation. Or they could select other default creation thumbnail to make it  display as {@link SimpleDraweeView}.
 */
public class CreationLoaderFragment extends BaseMvpFragment<CreationLoaderView, CreationLoaderPresenter>
        implements CreationLoaderView {
    /**
     * Argument key read by CreationLoaderPresenter.loadSampleCreations; its value must be a
     * serializable CreationType, or no presets are loaded.
     */
    public static final String EXTRA_CREATION_TYPE = "creation_type";
    /**
     * Interaction listener to transmit click event from {@link CreationLoaderFragment} to {@link CreationActivity}.
     */
    private LoaderInteractionListener loaderInteractionListener;

    /**
     * The tools to manage all of default creation thumbnail.
     */
    private RecyclerView creationPreviewList;
    private PreviewCreationAdapter recyclerViewAdapter;


    /**
     * The current selected creation, it will be shown as {@link SimpleDraweeView}
     */
    private SimpleDraweeView currentCreationPreview;
    /**
     * Remix button to open the editor with the current selected creation
     */
    private AppCompatButton remixButton;


    public CreationLoaderFragment() {
    }

    @Override
    public CreationLoaderPresenter createPresenter() {
        // requireContext throws when the fragment is not attached, so the presenter can only be
        // created after onAttach.
        return new CreationLoaderPresenter(requireContext());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_creation_loader;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        creationPreviewList = view.findViewById(R.id.creation_preview_list);
        currentCreationPreview = view.findViewById(R.id.creation_preview);
        remixButton = view.findViewById(R.id.remix);
        remixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().remixCreation();
            }
        });

        // The adapter has to exist before loading starts, because on the main thread the presenter
        // calls showSampleCreations before loadSampleCreations returns.
        initialRecyclerView();
        getPresenter().loadSampleCreations(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the back icon and the options menu are set again whenever this
        // fragment comes back to the front.
        initialToolBar();
    }

    /**
     * The host must be a CreationActivity, or the cast in this method throws ClassCastException
     * when the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //noinspection ConstantConditions
        loaderInteractionListener = (CreationActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hide the menu items of group 0 in this fragment.
        menu.setGroupVisible(0, false);
    }

    @Override
    public void showSampleCreations(final List<SourceWrapper> creationList) {
        // The whole list is replaced on every call, so a full refresh is signalled instead of
        // item-level changes.
        recyclerViewAdapter.setCreationList(creationList);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePreview(final Uri uriPreview) {
        currentCreationPreview.setImageURI(uriPreview);
    }

    @Override
    public void showCreationEditor(final Uri uriCreation, final Creation creation) {
        // Pass the remix request on to the host activity.
        if (loaderInteractionListener != null){
            loaderInteractionListener.onRemixClicked(uriCreation, creation);
        }
    }

    public interface LoaderInteractionListener {
        void onRemixClicked(final Uri uriCreation, final Creation creation);
    }


    // utilities
    private void initialToolBar() {
        // Also needs a CreationActivity host; with a null toolbar only the options menu flag is
        // set.
        Toolbar toolbar = ((CreationActivity) requireActivity()).toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
            toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        }
        setHasOptionsMenu(true);
    }

    private void initialRecyclerView() {
        recyclerViewAdapter = new PreviewCreationAdapter(requireContext());
        // The adapter position is passed as-is; the presenter stores it but shows nothing for
        // positions at or past the list size.
        recyclerViewAdapter.setOnItemClickListener((holder, position) -> getPresenter().selectCreation(position));
        creationPreviewList.setAdapter(recyclerViewAdapter);
        // Both values come from the same dimension: the horizontal one is rounded and kept at
        // least one pixel when non-zero, the vertical one is truncated.
        int mHorizontalSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_extra_small);
        int mVerticalSpacing = getResources().getDimensionPixelOffset(R.dimen.spacing_extra_small);
        creationPreviewList.addItemDecoration(new SpacingItemDecoration(mHorizontalSpacing, mVerticalSpacing));
        // Two rows scrolling sideways; the layout is reversed under RTL, so the first item starts
        // at the right edge.
        creationPreviewList.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, MobilePhoneInfo.isRTL(requireContext())));
    }
}
