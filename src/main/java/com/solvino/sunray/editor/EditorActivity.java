/*
 * Runs the editor screen. The presenter resolves the launch intent, then pushes a creation into
 * the preview and a list of controls into a ViewPager, whose adapter builds one control fragment
 * per control by reflection. An expert binder follows the selected page: it fades the expert
 * button in or out, focuses the preview on the control's widget, and swaps an expert fragment into
 * a container that it grows or shrinks with a height animation. The adapter and the expert binder
 * share the current position, and the adapter notifies the binder through a data set observer
 * whenever the controls change. Cancel and back both go through a confirmation dialog before the
 * presenter cancels.
 */
package com.solvino.sunray.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.editor.controls.OnExpertStateChangedListener;
import com.solvino.sunray.editor.controls.OnExpertStateChangedListenerBinder;
import com.solvino.sunray.editor.controls.StateKeeper;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;
import com.solvino.sunray.widgets.CreationView;
import com.solvino.sunray.widgets.animation.AnimationPlayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import timber.log.Timber;

/**
 * Editor screen: previews a creation and shows its controls in a pager, with an
 * expert panel for controls that have an expert mode.
 */
public class EditorActivity extends BaseMvpActivity<EditorView, EditorPresenter> implements EditorView {

    /**
     * Widths in pixels passed to the preview when rendering the preview image and the thumbnail to
     * the URIs the presenter supplies.
     */
    private static final int URI_PREVIEW_WIDTH = 1080;
    private static final int URI_THUMBNAIL_WIDTH = 240;

    private static final int ANIMATION_DURATION = 300;

    ImageButton cancelButton;
    ImageButton saveButton;
    CreationView creationPreview;

    ViewPager controlFragments;
    CirclePageIndicator controlFragmentsIndicator;

    ImageButton expertButton;
    View expertContainer;

    private ControlFragmentAdapter controlFragmentAdapter;

    private AnimationPlayer creationAnimationPlayer;

    @Override
    public EditorPresenter createPresenter() {
        return new EditorPresenter(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Views are looked up first because every later step dereferences them. The pager adapter
        // is created before the presenter reads the intent because showControls dereferences that
        // adapter.
        super.onCreate(savedInstanceState);
        setupView();

        creationPreview.setFocusRingEnabled(true);

        cancelButton.setOnClickListener(v -> showConfirmDialog());
        saveButton.setOnClickListener(v -> getPresenter().save());

        setupControlFragments();

        getPresenter().resolveLaunchOptions(getIntent());
    }

    private void setupView() {
        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
        saveButton = (ImageButton) findViewById(R.id.btn_save);
        expertContainer = findViewById(R.id.expert_container);
        creationPreview = (CreationView) findViewById(R.id.creation_preview);
        controlFragments = (ViewPager) findViewById(R.id.control_fragments);
        controlFragmentsIndicator = (CirclePageIndicator) findViewById(R.id.control_fragments_indicator);
        expertButton = (ImageButton) findViewById(R.id.expert_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the preview animation at once on every resume. Before showCreation has run, the
        // player is null and nothing plays unless power save mode is on.
        startAnimation(0);
    }

    @Override
    public void invalidateCreationView() {
        creationPreview.postInvalidate();
    }

    @Override
    public void setResultAndFinish(int resultCode, String message, Intent data) {
        // With neither a message nor data, only the code is returned. Otherwise the message is put
        // on the given intent, or on a new one, so a null message is still added whenever data is
        // non-null.
        if (TextUtils.isEmpty(message) && data == null) {
            setResult(resultCode);
        } else {
            if (data == null) {
                data = new Intent();
            }
            data.putExtra(Contract.EXTRA_MESSAGE, message);
            setResult(resultCode, data);
        }
        finish();
    }

    @Override
    public void showCreation(SunrayCreation creation) {
        creationPreview.setCreation(creation);
        // A new player is made for each creation shown, and startAnimation plays only once this
        // field is set.
        creationAnimationPlayer = AnimationPlayer.init().setView(creationPreview);
    }

    @Override
    public void showControls(List<Control> controls) {
        // The adapter returns the new index of the control that was current before the swap, or -1
        // if there was none or it is gone; the pager moves only on a hit.
        int resumePosition = controlFragmentAdapter.setControls(controls);
        if (resumePosition >= 0) {
            controlFragments.setCurrentItem(resumePosition);
        }
    }

    @Override
    public void setExpertState(boolean consumed) {
        expertButton.setSelected(consumed);
    }

    @Override
    public void dumpCreationPreviewAndThumbnail(Uri preview, Uri thumbnail) {
        if (null != preview) {
            creationPreview.dumpPreviewImage(preview, URI_PREVIEW_WIDTH);
        }

        if (null != thumbnail) {
            creationPreview.dumpPreviewImage(thumbnail, URI_THUMBNAIL_WIDTH);
        }
    }

    @Override
    public void putActivityResult(String controlName, Bundle bundle) {
        getPresenter().putActivityResult(controlName, bundle);
    }

    @Override
    public Bundle getActivityResult(String controlName) {
        return getPresenter().getActivityResult(controlName);
    }

    @Override
    public Bundle getActivityArguments() {
        return getIntent().getExtras();
    }

    @Override
    public void setFocusRingEnabled(boolean enabled) {
        creationPreview.setFocusRingEnabled(enabled);
    }

    @Override
    public void startAnimation(long delay) {
        creationPreview.postDelayed(() -> {
            // while power save mode is turned on, don't play animation
            if (((PowerManager) getSystemService(Context.POWER_SERVICE)).isPowerSaveMode()) {
                // The check runs when the delayed task fires, not when it is posted. In power save
                // mode the presenter is told the animation ended without anything being played.
                getPresenter().onEnd();
            } else if (creationAnimationPlayer != null) {
                // The presenter is set as the play listener right before each start, so it hears
                // the end of this run.
                creationAnimationPlayer.setOnPlayListener(getPresenter());
                creationAnimationPlayer.startAnimation();
            }
        }, delay);
    }

    @Override
    public void showCreationErrorThenFinish() {
        DialogFactory.createSingleButtonConfirmDialog(this,
                getString(R.string.open_creation_failed_title),
                getString(R.string.open_creation_failed_message),
                getString(R.string.open_creation_failed_okay),
                v -> {
                    // The dialog's only button finishes the screen as cancelled, with a fixed
                    // message.
                    setResultAndFinish(RESULT_CANCELED, "Open creation failed", null);
                }
        ).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button instead of finishing at
        // once.
        showConfirmDialog();
    }

    private void setupControlFragments() {
        ExpertControlBinder binder = setupExpertControlBinder();
        controlFragmentAdapter = new ControlFragmentAdapter(getSupportFragmentManager(),
                getPresenter(), binder,
                new ExpertStateListenerBinder(getPresenter()));
        // With an offscreen limit of 1, only the selected page and its neighbours stay attached,
        // so the adapter's fragment map holds at most three entries.
        controlFragments.setOffscreenPageLimit(1);
        controlFragments.setAdapter(controlFragmentAdapter);
        controlFragmentsIndicator.setViewPager(controlFragments);
        // The indicator is bound to the pager, and page changes reach the adapter through the
        // indicator's listener.
        controlFragmentsIndicator.setOnPageChangeListener(controlFragmentAdapter);
    }

    /**
     * The shortcut to configure the {@code expertButton}.
     *
     */
    private ExpertControlBinder setupExpertControlBinder() {
        ExpertControlBinder binder = new ExpertControlBinder(creationPreview,
                expertContainer, expertButton, getSupportFragmentManager(), getPresenter());
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.expert_button_fade_in);
        // Fill-after keeps the button at the faded end state once the animation stops, since
        // onBind starts these animations but does not reset alpha when they are set.
        fadeInAnimation.setFillAfter(true);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.expert_button_fade_out);
        fadeOutAnimation.setFillAfter(true);
        binder.setExpertButtonAnimation(fadeInAnimation, fadeOutAnimation);
        return binder;
    }

    private void showConfirmDialog() {
        // The dialog is built with the listener, and the listener needs the dialog to dismiss it,
        // so the dialog is handed to it after creation. The first click handler dismisses the
        // dialog and then cancels through the presenter; the second only dismisses it.
        final DismissListener listener = new DismissListener();
        AlertDialog dialog = DialogFactory.createConfirmDialog(this, getString(R.string.cancel_creating),
                getString(R.string.message_cancel_creating), getString(R.string.yes_leave),
                getString(R.string.keep_creating),
                v -> {
                    listener.onClick(v);
                    getPresenter().cancel();
                }, listener);
        listener.setDialog(dialog);
        dialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_editor;
    }

    /**
     * Pages over the control list and builds each page's fragment from its control's class. Live
     * fragments are kept by position in a sparse array, filled on instantiate and cleared on
     * destroy, so getFragment returns null for pages that are not attached.
     */
    public static class ControlFragmentAdapter extends FragmentStatePagerAdapter implements
            ViewPager.OnPageChangeListener {

        private ControlPresenterBinder binder;
        private DataSetObserver controlsObserver;
        private List<Control> controls;
        private SparseArray<ControlFragment> fragments;
        private ExpertControlBinder expertControlBinder;
        private ExpertStateListenerBinder expertStateListenerBinder;

        ControlFragmentAdapter(FragmentManager fm,
                               ControlPresenterBinder binder,
                               ExpertControlBinder expertControlBinder,
                               ExpertStateListenerBinder expertStateListenerBinder) {
            this(fm, null, binder, expertControlBinder, expertStateListenerBinder);
        }

        ControlFragmentAdapter(FragmentManager fm, List<Control> controls,
                               ControlPresenterBinder binder,
                               ExpertControlBinder expertControlBinder,
                               ExpertStateListenerBinder expertStateListenerBinder) {
            // The expert binder must be non-null here: the adapter adopts that binder's observer
            // and registers itself, so the binder can read controls by position.
            super(fm);
            this.controls = controls;
            this.binder = binder;
            this.expertStateListenerBinder = expertStateListenerBinder;
            fragments = new SparseArray<>();
            this.expertControlBinder = expertControlBinder;
            setControlsObserver(expertControlBinder.getControlsObserver());
            this.expertControlBinder.setControlFragmentAdapter(this);
        }

        @Override
        public Fragment getItem(int i) {
            // A fragment class that cannot be instantiated is logged and yields null. A control
            // with no class throws IllegalArgumentException, which is not caught here.
            try {
                return createControlFragment(controls.get(i));
            } catch (IllegalAccessException | InstantiationException e) {
                Timber.e(e, "Create control failed.");
                return null;
            }
        }

        @Override
        public int getCount() {
            // A null list reads as an empty pager until the presenter supplies controls.
            return controls == null ? 0 : controls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ControlFragment createdFragment = (ControlFragment) super.instantiateItem(container, position);
            fragments.put(position, createdFragment);
            return createdFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * The current control's name is read before the list is replaced, because the expert
         * binder looks controls up through this adapter's list. After the refresh the same name is
         * searched for in the new list. For example, if "crop" was current at 4 and is now at 1,
         * the binder moves to 1 and 1 is returned. If "crop" is gone and the new list has 3
         * controls, the binder's position becomes min(4, 2) = 2 and -1 is returned.
         */
        public int setControls(List<Control> controls) {
            // get the active one
            String currentControlName = null;
            Control currentControl = null;
            if (null != expertControlBinder) {
                currentControl = expertControlBinder.getCurrentControl();
            }
            if (null != currentControl) {
                currentControlName = currentControl.name;
            }
            this.controls = controls;
            // Because getItemPosition answers POSITION_NONE, this refresh rebuilds every page from
            // the new list.
            notifyDataSetChanged();
            int resumePosition = -1;
            if (currentControlName != null && null != this.controls) {
                // found before reset position
                for (int i = 0; i < this.controls.size(); i++) {
                    Control control = this.controls.get(i);
                    // The first control with an equal non-null name wins, and null entries are
                    // skipped.
                    if (control != null && control.name != null && TextUtils.equals(control.name, currentControlName)) {
                        expertControlBinder.currentPosition = i;
                        resumePosition = i;
                        break;
                    }
                }
            }
            if (resumePosition < 0 && null != this.controls && !this.controls.isEmpty()) {
                // Keep the rebound index inside the new list, matching the pager's clamped page.
                expertControlBinder.currentPosition = Math.min(expertControlBinder.currentPosition,
                        this.controls.size() - 1);
            }
            if (null != controlsObserver) {
                // The observer rebinds the expert button, panel and preview focus at the binder's
                // updated position.
                controlsObserver.onChanged();
            }
            return resumePosition;
        }

        public Control getControl(int position) {
            return controls != null ? controls.get(position) : null;
        }

        public void setControlsObserver(DataSetObserver controlsObserver) {
            this.controlsObserver = controlsObserver;
        }

        private Fragment createControlFragment(Control control)
                throws IllegalAccessException, InstantiationException {
            // The class is instantiated through its no-argument constructor. The presenter binder
            // is wrapped so the fragment binds to exactly this control. When the control has
            // arguments, that same Bundle is reused, and the name key is added to it.
            if (control.clz == null) {
                throw new IllegalArgumentException("No class specified");
            }
            ControlFragment fragment = (ControlFragment) control.clz.newInstance();
            fragment.setBinder(new ControlRefBinder(binder, control));
            fragment.setOnExpertStateChangedListenerBinder(expertStateListenerBinder);

            Bundle info = control.arguments != null ? control.arguments : new Bundle();
            info.putString("arg_control_name", control.name);
            fragment.setArguments(info);

            return fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The expert binder updates first. Then the selected fragment, if it is attached,
            // rebinds its expert state listener, so the shared listener binder follows the visible
            // page.
            if (null != expertControlBinder) {
                expertControlBinder.onBind(position);
            }
            ControlFragment fragment = getFragment(position);
            if (fragment != null) {
                fragment.bindExpertStateChangedListener();
            }
        }

        private ControlFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public int getItemPosition(Object object) {
            // Answering POSITION_NONE for every object makes each notifyDataSetChanged drop and
            // recreate all pages, so a new control list never reuses fragments built for the old
            // one.
            return POSITION_NONE;
        }
    }

    /**
     * Ignores the control passed to bind and forwards the control captured at construction, so
     * each fragment's presenter is tied to the control it was built for.
     */
    private static class ControlRefBinder implements ControlPresenterBinder {

        private ControlPresenterBinder mBinder;
        private Control mControl;

        ControlRefBinder(ControlPresenterBinder binder, Control control) {
            this.mBinder = binder;
            this.mControl = control;
        }

        @Override
        public void bind(ControlPresenter presenter, Control control) {
            if (null != mBinder) {
                mBinder.bind(presenter, mControl);
            }
        }
    }

    /**
     * Dismisses the dialog it was given later. A click before setDialog does nothing.
     */
    private static class DismissListener implements View.OnClickListener {

        private AlertDialog alertDialog;

        @Override
        public void onClick(View v) {
            if (null != alertDialog) {
                alertDialog.dismiss();
            }
        }

        public void setDialog(AlertDialog dialog) {
            this.alertDialog = dialog;
        }
    }

    /**
     * Keeps at most one presenter wired to the listener. Binding a new presenter clears the
     * listener on the previous one, sets it on the new one, and fires a property change so the
     * listener gets the current state at once. Binding null only detaches the old presenter.
     */
    private static class ExpertStateListenerBinder implements OnExpertStateChangedListenerBinder {

        private ControlPresenter presenter;
        private OnExpertStateChangedListener listener;

        public ExpertStateListenerBinder(OnExpertStateChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void bind(ControlPresenter presenter) {
            if (null != this.presenter) {
                this.presenter.setOnExpertModeStateChangedListener(null);
            }
            this.presenter = presenter;
            if (null != presenter) {
                this.presenter.setOnExpertModeStateChangedListener(listener);
                this.presenter.firePropertyChanged();
            }
        }
    }

    /**
     * Drives the expert button and panel for the selected control. It holds currentPosition, which
     * the adapter also writes, and reads controls back through the adapter registered with it. An
     * expert fragment's state is saved through StateKeeper when the panel closes, and restored
     * when a fragment with the same tag is built again.
     */
    private static class ExpertControlBinder {

        private static final String FRAGMENT_TAG = "expert_controls";

        /**
         * Flips as soon as an open or close animation is started, not when it ends, so it reflects
         * the target state.
         */
        private boolean expertMenuExpended = false;
        private CreationView creationView;
        private View expertContainer;
        private ImageButton expertButton;
        private FragmentManager fragmentManager;

        private ControlPresenterBinder controlRefBinder;

        private StateKeeper stateKeeper;
        private int currentPosition;
        private ControlFragmentAdapter controlFragmentAdapter;
        private DataSetObserver controlsObserver;
        private int expertMenuExpendedHeight;
        private Animation fadeIn;
        private Animation fadeOut;

        ExpertControlBinder(CreationView creationView,
                            View expertContainer,
                            ImageButton expertButton,
                            FragmentManager fragmentManager,
                            ControlPresenterBinder controlRefBinder) {
            this.creationView = creationView;
            this.expertContainer = expertContainer;
            this.expertButton = expertButton;
            this.fragmentManager = fragmentManager;
            this.controlRefBinder = controlRefBinder;
            stateKeeper = new StateKeeper(this.fragmentManager);
            controlsObserver = new ControlsObserver();
            expertMenuExpendedHeight = this.expertContainer.getResources()
                    .getDimensionPixelSize(R.dimen.expert_menu_expended_height);
            this.expertButton.setOnClickListener(v -> toggleExpertMenu());
        }

        /**
         * The button fades only when its enabled state actually changes, so moving between two
         * controls of the same kind does not replay the animation. The preview focuses on the
         * control's widget in both branches.
         */
        void onBind(int position) {
            currentPosition = position;
            Control control = getCurrentControl();
            if (!control.hasExpertMode) {
                if (expertButton.isEnabled()) {
                    expertButton.setEnabled(false);
                    if (null != fadeOut) {
                        expertButton.startAnimation(fadeOut);
                    } else {
                        expertButton.setAlpha(0f);
                    }
                }
                // Close the menu when scroll to the control without expert mode.
                if (expertMenuExpended) {
                    toggleExpertMenu();
                }
            } else {
                if (!expertButton.isEnabled()) {
                    expertButton.setEnabled(true);
                    if (null != fadeIn) {
                        expertButton.startAnimation(fadeIn);
                    } else {
                        expertButton.setAlpha(1f);
                    }
                }
                // update the expert menu to new control
                if (expertMenuExpended) {
                    // Closing and then reopening without animation swaps the open panel over to
                    // the new control's expert fragment.
                    toggleExpertMenu(false, false);
                    toggleExpertMenu(true, false);
                }


            }
            creationView.focus(control.widgetId);
        }

        void toggleExpertMenu() {
            toggleExpertMenu(!expertMenuExpended, true);
        }

        /**
         * Does nothing when the panel is already in the requested state. The height runs from the
         * container's current height to 0 or to the dimension resource, with a duration of 0 when
         * not animated. The flag flips right after the animation starts, so both callbacks see the
         * new state.
         */
        void toggleExpertMenu(boolean expended, boolean animated) {
            if (expertMenuExpended == expended) {
                return;
            }
            HeightAnimation animation;
            if (expertMenuExpended) {
                animation = new HeightAnimation(expertContainer, expertContainer.getHeight(), 0);
            } else {
                animation = new HeightAnimation(expertContainer, expertContainer.getHeight(),
                        expertMenuExpendedHeight);
            }
            animation.setDuration(animated ? ANIMATION_DURATION : 0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Only an opening panel gets a fragment, built for the control current when
                    // the animation actually starts.
                    if (expertMenuExpended) {
                        try {
                            Fragment fragment = createControlFragment(getCurrentControl());
                            if (fragment != null) {
                                fragmentManager
                                        .beginTransaction()
                                        .replace(expertContainer.getId(), fragment, getFragmentId(getCurrentControl()))
                                        .commit();
                            }
                        } catch (IllegalAccessException | InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    expertButton.setImageResource(expertMenuExpended ?
                            R.drawable.btn_expert_expended :
                            R.drawable.btn_expert_closed);
                    // A closed panel saves the state of whatever fragment it holds and then
                    // removes it.
                    if (!expertMenuExpended) {
                        Fragment fragment = fragmentManager.findFragmentById(expertContainer.getId());
                        if (fragment != null) {
                            String tag = fragment.getTag();
                            // The fragment's tag is the string getFragmentId built for it, so
                            // reopening for the same widget and expert class restores this state.
                            stateKeeper.saveState(tag, fragment);
                            fragmentManager
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commit();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            expertContainer.startAnimation(animation);
            expertMenuExpended = !expertMenuExpended;
        }

        public void setControlFragmentAdapter(ControlFragmentAdapter controlFragmentAdapter) {
            this.controlFragmentAdapter = controlFragmentAdapter;
        }

        public void setExpertButtonAnimation(Animation fadeIn, Animation fadeOut) {
            this.fadeIn = fadeIn;
            this.fadeOut = fadeOut;
        }

        public DataSetObserver getControlsObserver() {
            return controlsObserver;
        }

        private Control getControl(int position) {
            return controlFragmentAdapter != null ?
                    controlFragmentAdapter.getControl(position) : null;
        }

        private Control getCurrentControl() {
            return getControl(currentPosition);
        }

        /**
         * Returns null for a control without expert mode, which the caller skips. Otherwise it
         * builds the expert class the same way the adapter builds page fragments, then restores
         * any state saved under its tag before the fragment is attached.
         */
        private Fragment createControlFragment(Control control)
                throws IllegalAccessException, InstantiationException {
            Fragment fragment = null;
            if (control.hasExpertMode) {
                if (control.expertClz == null) {
                    throw new IllegalArgumentException("No class specified");
                }

                fragment = (ControlFragment) control.expertClz.newInstance();
                ((ControlFragment) fragment).setBinder(new ControlRefBinder(controlRefBinder, control));

                Bundle info = control.arguments != null ? control.arguments : new Bundle();
                info.putString("arg_control_name", control.name);
                fragment.setArguments(info);

                stateKeeper.restoreState(getFragmentId(control), fragment);
            }

            return fragment;
        }

        private String getFragmentId(Control control) {
            // Class.toString prefixes "class ", so widget id w1 gives "expert_controls_w1_class "
            // followed by the fully qualified class name.
            return FRAGMENT_TAG + "_" + control.widgetId + "_" + control.expertClz.toString();
        }

        /**
         * Any change to the control list re-runs onBind at the current position, which setControls
         * may have moved or clamped.
         */
        private void onDataSetChanged() {
            onBind(currentPosition);
        }

        private class ControlsObserver extends DataSetObserver {

            @Override
            public void onChanged() {
                onDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                onDataSetChanged();
            }
        }
    }

    /**
     * Sets the view's layout height on each frame, linearly from the start height toward the
     * target. From 0 to 400, an interpolated time of 0.25 gives 0 + 400 × 0.25 = 100.
     * willChangeBounds returns true because the bounds change.
     */
    private static class HeightAnimation extends Animation {
        private final View view;
        private final int fromHeight;
        private final int perValue;

        HeightAnimation(View view, int fromHeight, int toHeight) {
            this.view = view;
            this.fromHeight = fromHeight;
            this.perValue = toHeight - fromHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight = (int) (fromHeight + (perValue * interpolatedTime));
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
