/*
 * Shows a titled expert panel whose radio tabs each load a solid colour picker, for either the
 * needle or the centre, into one container under this fragment's child fragment manager. A tab
 * change builds a config bundle naming the part, and switchTab creates a new picker and passes it
 * that config inside the fragment's arguments. switchTab removes the old tab by tag and puts the
 * new one in its place. Each picker gets a binder that hands its presenter to this fragment's
 * presenter, so every picker edits the same creation and widget. setupView must run before the
 * title and tabs are used.
 */
package com.solvino.sunray.editor.controls.color.needle;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

import timber.log.Timber;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerView;

/**
 * 指針超級模式.
 */
public class NeedleColorControlExpertFragment extends ControlFragment<NeedleColorControlExpertView, NeedleColorControlExpertPresenter> implements NeedleColorControlExpertView {

    /**
     * Tag for the single tab fragment in the container; switchTab finds the previous tab by it,
     * removes it, and adds the next tab under the same tag.
     */
    private static final String FRAGMENT_TAG = "needle_color_control_tab";
    /**
     * Only its id is used, as the container for the tab fragments.
     */
    View tabContainer;
    RadioGroup tabs;
    TextView title;

    /**
     * Set in onViewCreated; switchTab relies on it, so no tab can be switched before the view is
     * created.
     */
    private FragmentManager fragmentManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        // With no arguments the name is empty, and the title becomes a leading space followed by
        // the expert-mode suffix.
        String controlName = getArguments() != null ? getArguments().getString("arg_control_name") : "";
        // For example, a control name "Needle" gives "Needle " plus the expert-mode suffix string.
        title.setText(String.format("%s %s",
                                    controlName, getResources().getString(R.string.expert_mode_title_suffix)));

        // Tab fragments go through this fragment's child fragment manager, so the tag lookup below
        // searches among this fragment's children.
        fragmentManager = getChildFragmentManager();

        // Each tab picks the colour of its part: the needle or the centre.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // Holds one true flag whose key tells the picker which colour to edit; any checked id
            // other than the needle tab selects the centre key.
            Bundle config = new Bundle();
            config.putBoolean(checkedId == R.id.needle ? SolidColorPickerView.ARGS_PICK_SPEED_NEEDLE_COLOR
                    : SolidColorPickerView.ARGS_PICK_SPEED_CENTER_COLOR, true);
            // A new picker instance is made on every tab change; none is reused.
            switchTab(SolidColorPickerFragment.class, config);
        });

        // 預設 TAB
        tabs.check(R.id.needle);
    }

    /**
     * Prepare view references for quick access
     */
    private void setupView(View view) {
        // Caches the views that onViewCreated and switchTab use, so it must run before either
        // touches them.
        this.title = view.findViewById(R.id.title);
        this.tabs = view.findViewById(R.id.tabs);
        this.tabContainer = view.findViewById(R.id.tab_container);
    }

    @Override
    public NeedleColorControlExpertPresenter createPresenter() {
        // bindPresenter attaches the new presenter before it is returned to ControlFragment.
        NeedleColorControlExpertPresenter presenter = new NeedleColorControlExpertPresenter(this.requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_needle_color_expert;
    }

    // ==========================================================================================================
    // private methods

    /**
     * @param newTabClz: 新的 ControlFragment 的 Class
     */
    private void switchTab(Class newTabClz) {
        // Without a config, nothing new is put under "arg_config", so the child sees whatever that
        // key already holds in the shared arguments.
        switchTab(newTabClz, null);
    }

    /**
     * @param newTabClz: 新的 ControlFragment 的 Class
     * @param config:    傳給新的 ControlFragment 的 config
     */
    private void switchTab(Class newTabClz, Bundle config) {
        // The old tab is removed in its own committed transaction, before the replace below.
        Fragment oldFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (oldFragment != null) {
            fragmentManager.beginTransaction().remove(oldFragment).commit();
        }

        // 建立新的 Fragment
        ControlFragment controlFragment = null;
        // A null class leaves controlFragment null, so after the removal above the container stays
        // empty.
        if (newTabClz != null) {
            try {
                // newInstance needs an accessible no-argument constructor; the two caught
                // exceptions are only logged, which leaves controlFragment null so nothing is
                // attached.
                controlFragment = (ControlFragment) newTabClz.newInstance();

                // When the child's presenter is ready, this callback passes it to the parent
                // presenter's bind, which targets it at the parent's creation and widget; the
                // control argument is dropped and null is passed.
                controlFragment.setBinder((presenter, control) -> {
                    NeedleColorControlExpertPresenter parentPresenter = getPresenter();
                    parentPresenter.bind(presenter, null);
                });

                // The child gets this fragment's own arguments Bundle object, not a copy, so
                // "arg_control_name" and the rest carry over, and the config written below also
                // lands in this fragment's arguments.
                Bundle arguments;
                if (getArguments() != null){
                    arguments = getArguments();
                } else {
                    arguments = new Bundle();
                }

                // Each call with a config overwrites "arg_config", so the latest tab's flag
                // replaces the previous tab's bundle.
                if (config != null){
                    arguments.putBundle("arg_config", config);
                }

                // Arguments are set before the fragment is added, as fragments require.
                controlFragment.setArguments(arguments);

            } catch (java.lang.InstantiationException e) {
                Timber.e("Create control fragment failed", e);
            } catch (IllegalAccessException e) {
                Timber.e("Create control fragment failed", e);
            }
        }

        // 把 Fragment 附加在 Container 上
        if (controlFragment != null) {
            // replace clears whatever is still in the container and registers the new tab under
            // FRAGMENT_TAG, so the next switch can find it; both commits run asynchronously.
            fragmentManager.beginTransaction()
                    .replace(tabContainer.getId(), controlFragment, FRAGMENT_TAG)
                    .commit();
        }
    }

}
