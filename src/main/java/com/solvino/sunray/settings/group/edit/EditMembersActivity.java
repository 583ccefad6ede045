/*
 * Hosts a two-page tabbed screen for editing a group's members and candidates. onCreate binds the
 * views and lets EditMembersPresenter read the group id from the launch intent. It then builds the
 * pager adapter with a MembersEditorFragment and a CandidateEditorFragment, and passes each one
 * that id as a "group_id" argument. The tab layout is linked to the pager before the tab custom
 * views are set, because setupWithViewPager creates the tabs that getTabAt reads. The presenter
 * reports back only through EditMembersView, by showing an error toast or closing the screen.
 */
package com.solvino.sunray.settings.group.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.Objects;

import timber.log.Timber;

public class EditMembersActivity extends BaseMvpActivity<EditMembersView, EditMembersPresenter> implements EditMembersView {

    /**
     * Intent extra that names the page to open first. Its value is TAB_MEMBER or TAB_CANDIDATE,
     * which are the pager indexes the two fragments are added at.
     */
    public static final String TAB_TO_SHOW = "tab_to_show";
    public static final int TAB_MEMBER = 0;
    public static final int TAB_CANDIDATE = 1;

    Toolbar toolbar;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    private TextView tabMembers;
    private TextView tabCandidate;

    private EditMembersFragmentPagerAdapter editMembersFragmentPagerAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_members;
    }

    @Override
    public EditMembersPresenter createPresenter() {
        return new EditMembersPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView();

        // Must run before setupViewPager, because getGroupId returns whatever this call stored;
        // the id stays null if the intent has no group_id extra.
        getPresenter().handleLaunchIntent(getIntent());
        setUpToolbar();
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Defaults to 0, the members page, when the extra is absent; an extra of TAB_CANDIDATE (1)
        // opens the candidates page instead.
        int tabToSelect = getIntent().getIntExtra(TAB_TO_SHOW, 0);
        viewPager.setCurrentItem(tabToSelect);
        // Runs last because the tabs at indexes 0 and 1 exist only once the pager has its adapter
        // and is linked to the tab layout; requireNonNull turns a missing tab into an immediate
        // exception.
        setupTabProperties();
    }

    private void setupView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public void showEditMemberError(String errorString) {
        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeEditMembersView() {
        finish();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The adapter is created only in setupViewPager during onCreate, so this check covers a
        // destroy that happens before it was set.
        if (editMembersFragmentPagerAdapter != null) {
            editMembersFragmentPagerAdapter.clearAll();
        } else {
            Timber.d("homeFragmentPagerAdapter is NULL");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setupViewPager(ViewPager viewPager) {
        editMembersFragmentPagerAdapter = new EditMembersFragmentPagerAdapter(getSupportFragmentManager());
        MembersEditorFragment membersEditorFragment = new MembersEditorFragment();
        Bundle membersEditorFragmentArguments = new Bundle();
        membersEditorFragmentArguments.putString("group_id", getPresenter().getGroupId());
        membersEditorFragment.setArguments(membersEditorFragmentArguments);
        editMembersFragmentPagerAdapter.addFragment(membersEditorFragment, getApplicationContext().getResources().getString(R.string.members));
        CandidateEditorFragment candidateEditorFragment = new CandidateEditorFragment();
        Bundle candidateEditorFragmentArguments = new Bundle();
        candidateEditorFragmentArguments.putString("group_id", getPresenter().getGroupId());
        candidateEditorFragment.setArguments(candidateEditorFragmentArguments);
        editMembersFragmentPagerAdapter.addFragment(candidateEditorFragment, getApplicationContext().getResources().getString(R.string.candidates));
        viewPager.setAdapter(editMembersFragmentPagerAdapter);
        // Keeps one page on each side alive, so with only two pages both fragments stay loaded
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(1);
    }

    private void setupTabProperties() {
        LayoutInflater inflater = LayoutInflater.from(this);

        tabMembers = (TextView) inflater.inflate(R.layout.custom_tab, null);
        tabMembers.setText(getApplicationContext().getResources().getString(R.string.members));

        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabMembers);

        tabCandidate = (TextView) inflater.inflate(R.layout.custom_tab, null);
        tabCandidate.setText(getApplicationContext().getResources().getString(R.string.candidates));

        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabCandidate);
    }

    /**
     * Set up Toolbar.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

}
