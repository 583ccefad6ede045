/*
 * Lists the user's collected creations. The view adds a text-and-image empty state to the
 * inherited empty-view container. A nested presenter supplies items from the creation cache,
 * filtered by the fragment's types list. The presenter registers as a cache listener on the main
 * thread after attach, drops a pending registration and the listener on detach, and refreshes only
 * when the collected data set changes.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvino.sunray.R;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;

import java.util.ArrayList;
import java.util.List;

public class CollectedCreationsFragment extends SourceWrapperFragment {
    protected AppCompatImageView emptyViewIv;
    protected AppCompatTextView emptyViewTv1;
    protected AppCompatTextView emptyViewTv2;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated with the inherited container as parent for layout params but not attached
        // (false), so it is added explicitly below; the local name shadows the field, hence
        // this.emptyView for the container.
        final ConstraintLayout emptyView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view_with_text_and_image, this.emptyView, false);

        emptyViewTv1 = emptyView.findViewById(R.id.emptyViewTv1);
        emptyViewTv2 = emptyView.findViewById(R.id.emptyViewTv2);
        emptyViewIv = emptyView.findViewById(R.id.emptyViewIv);
        this.emptyView.addView(emptyView);

        initEmptyView();
    }

    /**
     * Protected so subclasses can restyle the empty state; this default hides the image, leaving
     * only the two text views.
     */
    protected void initEmptyView() {
        emptyViewIv.setVisibility(View.GONE);
    }

    @Override
    public SourceWrapperPresenter createPresenter() {
        // types is not declared in this class; the presenter copies it, so later changes to the
        // fragment's list do not alter filtering.
        return new CollectedCreationsPresenter(requireContext(), types);
    }

    public static class CollectedCreationsPresenter extends SourceWrapperPresenter implements CreationCache.CreationCacheListener {
        private List<Integer> types;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public CollectedCreationsPresenter(Context context, List<Integer> types) {
            super(context);
            // A null types argument becomes an empty list, which is what getCollected then
            // receives.
            this.types = new ArrayList<>();
            if (types != null) {
                this.types.addAll(types);
            }
        }

        @Override
        public void attachView(SourceWrapperView view) {
            super.attachView(view);
            // Registration is posted rather than run inline, so it happens on a later main-loop
            // pass after attach has returned.
            final Runnable r = () -> {
                creationCache.registerCreationCacheListener(this);
            };
            mainHandler.post(r);
        }

        @Override
        public void detachView(boolean retainInstance) {
            super.detachView(retainInstance);
            // Clearing every callback drops a registration that has not run yet, so the listener
            // cannot be added after this detach.
            mainHandler.removeCallbacksAndMessages(null);
            creationCache.unregisterCreationCacheListener(this);
        }

        @Override
        public List<SourceWrapper> getSourceWrappers() {
            return creationCache.getCollected(types);
        }

        @Override
        public void onMyDataSetChanged() {

        }

        @Override
        public void onCollectedDataSetChanged() {
            refresh();
        }

        @Override
        public void onPresetsDataSetChanged() {

        }

        @Override
        public void onCreationChanged(Creation creation) {

        }
    }
}
