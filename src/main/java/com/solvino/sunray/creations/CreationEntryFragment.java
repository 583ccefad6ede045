/*
 * Shows the entry screen of the creation flow as a paged carousel of creation types with a dot
 * indicator, driven by CreationEntryPresenter. Once the view exists, the presenter's loadData
 * pushes the type list back through showCreationTypes, which builds the pager. A page tap goes to
 * selectCreationType. That either hands the type to the hosting CreationActivity through
 * showSampleCreationsByType or asks for a no-connection dialog. Recent-item clicks and preference
 * clicks are forwarded to the presenter, which can open navigation through showNavigationActivity.
 */
package com.solvino.sunray.creations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.R;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.utils.MobilePhoneInfo;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.ScreenUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CreationEntryFragment extends BaseMvpFragment<CreationEntryView, CreationEntryPresenter>
        implements ViewCreationCategoryPagerAdapter.OnCreationItemClickedListener, CreationEntryView, SourceWrapperAdapter.SourceWrapperViewListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private CirclePageIndicator viewpagerIndicator;

    public CreationTypeClickListener creationTypeClickListener;

    @Override
    public int getLayout() {
        return R.layout.fragment_creation_entry;
    }

    @Override
    public CreationEntryPresenter createPresenter() {
        return new CreationEntryPresenter(requireContext());
    }

    @Override
    public void onSourceWrapperClick(View view, SourceWrapper sourceWrapper) {
        getPresenter().onRecentClick(sourceWrapper);
    }

    @Override
    public void onSourceWrapperMoreClick(View view, int position, SourceWrapper sourceWrapper) {

    }

    @Override
    public void onSourceWrapperInstallClick(View view, SourceWrapper sourceWrapper) {

    }

    @Override
    public void onSourceWrapperPreferenceClick(View view, SourceWrapper sourceWrapper) {
        getPresenter().onRecentPreferenceClick(sourceWrapper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creation_entry, container, false);
        // The cast is unconditional, so this fragment must be hosted by CreationActivity; the
        // reference is cleared again in onDestroyView.
        creationTypeClickListener = (CreationActivity) getActivity();
        setupView(view);
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        creationTypeClickListener = null;
        super.onDestroyView();
    }

    private void setupView(View view) {
        mViewPager = view.findViewById(R.id.type_view_pager);
        viewpagerIndicator = view.findViewById(R.id.indicator);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the toolbar and buffer layout that showLoaderFragment hid, e.g. when back
        // returns from the loader to this fragment.
        if (getActivity() != null && getActivity() instanceof CreationActivity) {
            ((CreationActivity) getActivity()).showBufferLayout();
        }
    }

    @Override
    public void showCreationTypes(CreationManager.CreationType[] listCreationType) {
        setupAdapter(listCreationType);
    }

    @Override
    public void showSampleCreationsByType(CreationManager.CreationType creationType) {
        // The listener is null after onDestroyView, so a selection arriving then is dropped.
        if (creationTypeClickListener != null) {
            creationTypeClickListener.onCreationTypeClicked(creationType);
        }
    }

    @Override
    public void showNavigationActivity(int mode,String title,String creationId) {
        // Same permission-then-start pattern CreationActivity uses for trips; a refused request
        // starts nothing.
        if (PermissionUtil.hasExternalRWPermissions(requireContext())) {
            startActivity(NavigationActivity.buildIntent(getContext(), mode,title,creationId));
        } else {
            PermissionUtil.requestExternalRWPermissions(requireContext())
                    .subscribe(granted -> {
                        if (granted) {
                            startActivity(NavigationActivity.buildIntent(requireContext(), mode,title,creationId));
                        }
                    });
        }
    }

    private void setupAdapter(CreationManager.CreationType[] listCreationType) {
        //if translation is RTL, reverse it
        if (MobilePhoneInfo.isRTL(requireContext())) {
            List<CreationManager.CreationType> temp = Arrays.asList(listCreationType);
            Collections.reverse(temp);
            listCreationType = temp.toArray(new CreationManager.CreationType[0]);
        }

        ViewCreationCategoryPagerAdapter adapter = new ViewCreationCategoryPagerAdapter(requireContext(), listCreationType);
        adapter.setOnCreationItemClickedListener(this);
        // 30 dp side padding with clipping off lets neighbouring pages show at the edges, and the
        // negative 75 dp margin pulls them inward to overlap the current page.
        mViewPager.setPadding(ScreenUtils.INSTANCE.dp2px(requireContext(), 30.0F), 0, ScreenUtils.INSTANCE.dp2px(requireContext(), 30.0F), 0);
        mViewPager.setClipToPadding(false);
        mViewPager.setPageMargin(-ScreenUtils.INSTANCE.dp2px(requireContext(), 75.0F));
        // Keeps up to two pages on each side of the current one built.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        viewpagerIndicator.setViewPager(mViewPager);
        // RTL : initiate start pager from last viewpagerItem
        mViewPager.setCurrentItem(MobilePhoneInfo.isRTL(requireContext()) ? CreationManager.CreationType.values().length - 1 : 0);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void ItemClicked(int position) {
        // Forwards the tapped page index; the presenter checks connectivity before acting on it.
        getPresenter().selectCreationType(position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides group 0 again during this fragment's own menu pass.
        menu.setGroupVisible(0, false);
    }

    /**
     * Implemented by CreationActivity, the type that onCreateView casts the host to.
     */
    public interface CreationTypeClickListener {
        void onCreationTypeClicked(CreationManager.CreationType creationType);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }
}
