/*
 * Hosts two child creation lists behind a DoubleSwitcher and keeps the switcher's labels in step
 * with the list sizes. On view creation it finds the switcher and, for the creations type, adds or
 * reuses the two children. It then has the presenter set labels with zero counts and registers for
 * switch events. Each child reports its size through its parent's DoubleSwitcherView methods,
 * which rewrite the parenthesised count in its label. Other types get labels but no children and
 * no switching.
 */
package com.solvino.sunray.profiles;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.creations.CollectedCreationsFragment;
import com.solvino.sunray.creations.MyCreationsFragment;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.uicomponents.DoubleSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A fragment that switches between two child lists with a {@link DoubleSwitcher}.
 * Use the {@link DoubleSwitcherHolder#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DoubleSwitcherHolder extends BaseMvpFragment<DoubleSwitcherView, DoubleSwitcherPresenter> implements DoubleSwitcherView, DoubleSwitcher.DoubleSwitcherListener {

    private static final String TAG_COLLECTED_TRIPS = "TAG_COLLECTED_TRIPS";
    private static final String TAG_MY_TRIPS = "TAG_MY_TRIPS";
    private static final String TAG_COLLECTED_CREATIONS = "TAG_COLLECTED_CREATIONS";
    /**
     * The creations tags let the child fragment manager find the same children again after this
     * fragment is recreated.
     */
    private static final String TAG_MY_CREATIONS = "TAG_MY_CREATIONS";

    private static final String ARG_TYPE = "type";

    private DoubleSwitcher doubleSwitcher;

    private LabeledCollectedCreationsFragment collectedCreationsFragment;
    private LabeledMyCreationsFragment myCreationsFragment;

    private int mType;

    /**
     * Non-greedy match of one parenthesised group, so in a label like "X (0)" only "(0)" matches,
     * and each such group in a label is replaced on its own.
     */
    private final String parenthesesPattern = "\\(.*?\\)";


    /**
     * The type goes into the arguments bundle, and onCreate reads it back into mType; without
     * arguments mType stays 0.
     */
    public static DoubleSwitcherHolder newInstance(int type) {
        DoubleSwitcherHolder fragment = new DoubleSwitcherHolder();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DoubleSwitcherPresenter createPresenter() {
        return new DoubleSwitcherPresenter(requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            mType = getArguments().getInt(ARG_TYPE);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);

        Bundle bundle = new Bundle();


        if (mType == DoubleSwitcherPresenter.TYPE_CREATIONS) {

            // Both children receive the same TYPES list through their arguments.
            bundle.putIntegerArrayList("TYPES",
                    new ArrayList<Integer>() {{
                        add(2);
                        add(3);
                        add(4);
                        add(5);
                        add(-2);
                        add(-3);
                    }});

            // Children already held under their tags are reused, so a recreated holder does not
            // add a second pair over the restored ones.
            myCreationsFragment = (LabeledMyCreationsFragment) getChildFragmentManager().findFragmentByTag(TAG_MY_CREATIONS);
            collectedCreationsFragment = (LabeledCollectedCreationsFragment) getChildFragmentManager().findFragmentByTag(TAG_COLLECTED_CREATIONS);

            // If either child is missing, both are built anew and added together into the same
            // container; onSwitched then decides which one is shown.
            if (myCreationsFragment == null || collectedCreationsFragment == null) {
                myCreationsFragment = new LabeledMyCreationsFragment();
                myCreationsFragment.setArguments(bundle);

                collectedCreationsFragment = new LabeledCollectedCreationsFragment();
                collectedCreationsFragment.setArguments(bundle);

                getChildFragmentManager().beginTransaction()
                        .add(R.id.sub_child_container, collectedCreationsFragment, TAG_COLLECTED_CREATIONS)
                        .add(R.id.sub_child_container, myCreationsFragment, TAG_MY_CREATIONS)
                        .commit();
            }
        }

        // Sets labels of the form "X (0)" first, so the later count updates have a parenthesised
        // group to replace.
        getPresenter().setHolderType(mType, 0, 0);
        doubleSwitcher.addDoubleSwitcherListener(this);
    }

    @Override
    public void updateButtonText(String leftButtonText, String rightButtonText) {

        doubleSwitcher.updateLeftButtonText(leftButtonText);
        doubleSwitcher.updateRightButtonText(rightButtonText);
    }

    @Override
    public void updateLeftCount(int leftCount) {
        // For example, leftCount 7 turns "X (0)" into "X (7)"; a label with no parentheses is left
        // unchanged.
        doubleSwitcher.updateLeftButtonText(
                doubleSwitcher.getLeftButtonText().replaceAll(parenthesesPattern, String.format(Locale.getDefault(), "(%d)", leftCount)));
    }

    @Override
    public void updateRightCount(int rightCount) {
        doubleSwitcher.updateRightButtonText(
                doubleSwitcher.getRightButtonText().replaceAll(parenthesesPattern, String.format(Locale.getDefault(), "(%d)", rightCount)));
    }

    @Override
    public void scrollToTop() {
        // The children exist only for the creations type, hence the null checks.
        if (myCreationsFragment != null)
            myCreationsFragment.scrollToTop();

        if (collectedCreationsFragment != null)
            collectedCreationsFragment.scrollToTop();
    }

    @Override
    public void onSwitched(DoubleSwitcher.SwitchState switchState) {

        // show the user's or the collected creations
        if (mType == DoubleSwitcherPresenter.TYPE_CREATIONS) {
            if (switchState == DoubleSwitcher.SwitchState.LEFT)
                getChildFragmentManager().beginTransaction()
                        .show(myCreationsFragment)
                        .hide(collectedCreationsFragment)
                        .commit();

            else if (switchState == DoubleSwitcher.SwitchState.RIGHT)
                getChildFragmentManager().beginTransaction()
                        .show(collectedCreationsFragment)
                        .hide(myCreationsFragment)
                        .commit();

        }
    }

    private void setupView(View rootView) {
        // init widget
        doubleSwitcher = rootView.findViewById(R.id.double_switcher);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_double_switcher_holder;
    }

    /**
     * Own-creations list that hides its action container and reports its item count to the parent
     * as the left count.
     */
    public static class LabeledMyCreationsFragment extends MyCreationsFragment {

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            rlContainerActions.setVisibility(View.GONE);
        }

        @Override
        public void setSourceWrappers(List<SourceWrapper> sourceWrappers) {
            super.setSourceWrappers(sourceWrappers);

            Fragment fragment = getParentFragment();

            // The instanceof check skips the report when the parent is not a DoubleSwitcherView,
            // including when there is no parent.
            if (fragment instanceof DoubleSwitcherView)
                ((DoubleSwitcherView) fragment).
                        updateLeftCount(sourceWrappers.size());
        }

        /**
         * Initialize empty view
         */
        @Override
        protected void initEmptyView() {

            // Replaces the inherited empty view setup, since super is not called: hides the text
            // view and shows the layout-based empty view.
            emptyViewTv.setVisibility(View.GONE);
            constraintLayoutEmptyView.setVisibility(View.VISIBLE);
            llcEmptyView.setVisibility(View.VISIBLE);
        }

        public void scrollToTop() {

            // Does nothing until the list and adapter exist, and while the list is empty, since
            // there is then no position 0 to scroll to.
            if (rvSourceWrappers == null || sourceWrapperAdapter == null || sourceWrapperAdapter.getItemCount() <= 0)
                return;

            rvSourceWrappers.scrollToPosition(0);
        }
    }

    /**
     * Collected-creations list that reports its item count to the parent as the right count.
     */
    public static class LabeledCollectedCreationsFragment extends CollectedCreationsFragment {

        @Override
        public void setSourceWrappers(List<SourceWrapper> sourceWrappers) {
            super.setSourceWrappers(sourceWrappers);

            Fragment fragment = getParentFragment();

            if (fragment instanceof DoubleSwitcherView)
                ((DoubleSwitcherView) fragment).
                        updateRightCount(sourceWrappers.size());
        }

        /**
         * Initialize empty view
         */
        @Override
        protected void initEmptyView() {
            // Only shows the empty-view image; the inherited setup is not called.
            emptyViewIv.setVisibility(View.VISIBLE);
        }

        public void scrollToTop() {

            if (rvSourceWrappers == null || sourceWrapperAdapter == null || sourceWrapperAdapter.getItemCount() <= 0)
                return;

            rvSourceWrappers.scrollToPosition(0);
        }
    }
}
