/*
 * Shows the detail screen for one creation and acts as the passive view for DetailPresenter.
 * onCreate binds the widgets, wires their clicks to presenter calls, then asks the presenter to
 * load the creation named by the launching intent. The presenter fills the screen back through the
 * view callbacks below. The button layout depends on whether the creation is a preset, the user's
 * own or another user's, and on its dashboard type, and every layout path shares
 * updateInstallAndPreviewButton. Editing, remixing and publishing chain through
 * startActivityForResult, and onActivityResult hands each result back to the presenter.
 */
package com.solvino.sunray.home;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding2.view.RxView;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.BuildConfig;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.commonui.ListUsersActivity;
import com.solvino.sunray.commonui.UserCommentsActivity;
import com.solvino.sunray.messagedialog.JoinKMDCFragment;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Report;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.navigation.ui.NavigationSpotAdapter;
import com.solvino.sunray.uicomponents.CommonButtons;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.ScreenUtils;
import com.solvino.sunray.widgets.CreationView;
import com.solvino.sunray.widgets.animation.AnimationPlayer;
import com.solvino.sunray.widgets.dialog.CreationsMoreDialogActionType;
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * DetailActivity for user can check the detail of the creation
 */

public class DetailActivity extends BaseMvpActivity<DetailView,DetailPresenter>
        implements JourneySelectionDialogFragment.OnDialogButtonClickListener,
        JoinKMDCFragment.OnJoinKMDCListener,
        DetailView,
        NavigationSpotAdapter.NavigationSpotViewListener,
        CompoundButton.OnCheckedChangeListener
{

    /**
     * Supplies the presenter for the base MVP activity and passes this activity in as its view, so
     * presenter calls land on the methods of this class.
     */
    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter(this);
    }

    /**
     * Intent extra key for the creation id. It is reused when this screen relaunches itself and
     * when it opens the user-list and comment screens, so all of those read the same key.
     */
    public static final String CREATION_ID = "creation_id";
    /**
     * Extra key that carries the author id to the profile screen opened by launchUserProfileView.
     */
    private static final String USER_ID = "user_id";

    /**
     * Request codes for the publish screen opened after an edit or a remix. Their results travel
     * back through onActivityResult to the presenter.
     */
    private static final int REQ_CODE_PUBLISH_EDIT = 1001;
    private static final int REQ_CODE_PUBLISH_REMIX = 1002;

    /**
     * Holds the like-click stream and any report subscription so that onDestroy can drop them
     * together. clear() disposes them but leaves the container reusable.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Widgets must be bound before the listeners below are set, because each
        // setOnClickListener call dereferences a field that setupView fills.
        setupView();

        installButton.setOnClickListener(view -> getPresenter().prepareToInstall());
        previewButton.setOnClickListener(v -> getPresenter().prepareToPreview());
        remixButton.setOnClickListener(v -> getPresenter().prepareToRemix());
        editButton.setOnClickListener(v -> getPresenter().prepareToEdit());
        publishButton.setOnClickListener(v -> getPresenter().publishCreation());
        collectButton.setOnClickListener(v -> presenter.handleCollect());
        // Created before any result can arrive, because onActivityResult passes every result to
        // it.
        callbackManager = CallbackManager.Factory.create();

        // Target edge in pixels for decoding the thumbnail. For example, 310 dp becomes 930 px at
        // a density of 3.0, and updateCreationView(Creation) asks Fresco to resize into that
        // square.
        thumbSize = ScreenUtils.INSTANCE.dp2px(SunrayApplication.getAppContext(), 310f);

        // Registration here is paired with unregistration in onDestroy. The presenter then reads
        // the creation to show from the launching intent.
        getPresenter().registerAsNetworkStateListener();
        getPresenter().retrieveCreationInfo(getIntent());
        setUpToolbar();
        setupButtonsListener();
        // Vertical list of spots with auto-measure on, so the RecyclerView can size itself from
        // its items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        rvSpots.setLayoutManager(layoutManager);
        navigationSpotAdapter = new NavigationSpotAdapter(this);
        rvSpots.setAdapter(navigationSpotAdapter);
    }

    private NavigationSpotAdapter navigationSpotAdapter;

    /**
     * Gives the presenter its prepareToInstallAroundMe call before the default back handling runs.
     * The toolbar's back icon also routes here, so both exits take the same path.
     */
    @Override
    public void onBackPressed() {
        getPresenter().prepareToInstallAroundMe();
        super.onBackPressed();
    }

    /**
     * Binds every widget field by id. The fields stay null until this runs, which is why onCreate
     * calls it before any listener setup.
     */
    private void setupView(){
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.toolbar_title);
        time =  findViewById(R.id.time);
        previewImage =  findViewById(R.id.preview_image);
        thumbImage = findViewById(R.id.thumb_image);
        profileImage = findViewById(R.id.profile_image);
        likeBackground = findViewById(R.id.like_background);
        imgLike = findViewById(R.id.like_image);
        commonButtons = findViewById(R.id.common_btns);
        likeCount = findViewById(R.id.like_count);
        commentsCount =  findViewById(R.id.comments_count);
        downloadCount = findViewById(R.id.download_count);
        more = findViewById(R.id.btn_more);

        vPoiToggles = findViewById(R.id.poi_toggles);
        tbKymcoService = findViewById(R.id.toggle_kymco_service);
        tbConvenienceStore = findViewById(R.id.toggle_convenience_store);
        tbGasStation = findViewById(R.id.toggle_gas_station);
        tbHome = findViewById(R.id.toggle_home);
        tbWork = findViewById(R.id.toggle_work);
        tbFavorite = findViewById(R.id.toggle_favorite);

        tvMessageRequireMapResource = findViewById(R.id.message_require_map_resource);

        installButton = findViewById(R.id.btn_install);
        previewButton = findViewById(R.id.btn_preview);
        remixButton = findViewById(R.id.btn_remix);
        editButton = findViewById(R.id.btn_edit);
        collectButton = findViewById(R.id.btn_collect);
        publishButton = findViewById(R.id.btn_publish);

        llDescriptionContainer = findViewById(R.id.description_container);
        tvDescription = findViewById(R.id.description);

        creatorSolvino = findViewById(R.id.creator_solvino);
        creationInfo = findViewById(R.id.creation_info);

        creatorName = findViewById(R.id.creator);
        remixedCount = findViewById(R.id.remixed);
        createdDate = findViewById(R.id.created_date);
        rvSpots = findViewById(R.id.spots);

        parentLayout = findViewById(R.id.parent_layout);
        controlsMask = findViewById(R.id.controls_mask);
        controlsContainer = findViewById(R.id.controls_container);
    }

    /**
     * Undoes the setup: it unregisters the network listener, detaches the property callback from
     * the creation shown in previewImage, and clears the Rx subscriptions, all before the base
     * class destroys the activity.
     */
    @Override
    protected void onDestroy() {
        getPresenter().unregisterAsNetworkStateListener();
        removeCallback();
        compositeDisposable.clear();
        super.onDestroy();
    }


    /**
     * Uses the toolbar as the action bar with its built-in title hidden, because updateTitle
     * writes the title into toolBarTitle instead. The navigation icon calls onBackPressed so that
     * it shares the presenter hook there.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolBar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolBar.setNavigationOnClickListener(v -> onBackPressed());

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds the whole POI selection from all six toggles, not just the one that changed, so the
     * presenter gets the full current set in a fixed order.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed lets only user taps through. Programmatic setChecked calls, such as those in
        // updateAroundMe, do not echo the presenter's own data back to it. For example, with the
        // gas station and home toggles on, the list is the string forms of GAS_STATION then HOME.
        if (buttonView.isPressed()) {

            List<String> aroundMe = new ArrayList<>();

            if (tbKymcoService.isChecked() && !aroundMe.contains(LocationsWidget.PoiType.KYMCO_STATION.toString())) {
                aroundMe.add(LocationsWidget.PoiType.KYMCO_STATION.toString());
            }
            if (tbConvenienceStore.isChecked() && !aroundMe.contains(LocationsWidget.PoiType.CONVENIENCE_STORE.toString())) {
                aroundMe.add(LocationsWidget.PoiType.CONVENIENCE_STORE.toString());
            }
            if (tbGasStation.isChecked() && !aroundMe.contains(LocationsWidget.PoiType.GAS_STATION.toString())) {
                aroundMe.add(LocationsWidget.PoiType.GAS_STATION.toString());
            }
            if (tbHome.isChecked() && !aroundMe.contains(LocationsWidget.PoiType.HOME.toString())) {
                aroundMe.add(LocationsWidget.PoiType.HOME.toString());
            }
            if (tbWork.isChecked() && !aroundMe.contains(LocationsWidget.PoiType.WORK.toString())) {
                aroundMe.add(LocationsWidget.PoiType.WORK.toString());
            }
            if (tbFavorite.isChecked() && !aroundMe.contains(LocationsWidget.PoiType.FAVORITE.toString())) {
                aroundMe.add(LocationsWidget.PoiType.FAVORITE.toString());
            }

            getPresenter().onPoiToggleCheckedChanged(aroundMe);
        }

    }

    /**
     * Sets the install button, the preview button and the map-resource message from the type,
     * install state and unlock state. Navigation creations never show install: they show preview
     * when unlocked and the message otherwise. Other types hide preview. Each branch sets all
     * three widgets, so calling it again with new state leaves nothing stale.
     */
    @Override
    public void updateInstallAndPreviewButton(int type, boolean isInstalled, boolean isResourceUnlocked) {
        if (type == DashboardManager.Dashboard.TYPE_NAVIGATION) {
            installButton.setVisibility(View.GONE);
            if (isResourceUnlocked) {
                tvMessageRequireMapResource.setVisibility(View.GONE);
                previewButton.setVisibility(View.VISIBLE);

            } else {
                tvMessageRequireMapResource.setVisibility(View.VISIBLE);
                previewButton.setVisibility(View.GONE);

            }
        } else {
            // Install state is checked before the compass unlock test. For example, compass with
            // installed=true and unlocked=false gives a disabled Installed button and no message.
            if (isInstalled) {
                tvMessageRequireMapResource.setVisibility(View.GONE);
                installButton.setText(R.string.button_installed);
                installButton.setEnabled(false);
                installButton.setVisibility(View.VISIBLE);

            } else if (type == DashboardManager.Dashboard.TYPE_COMPASS) {
                //支援is_aroundMe後還是要確認有沒有購買該地圖，才能決定要不要顯示install button
                if (isResourceUnlocked) {
                    tvMessageRequireMapResource.setVisibility(View.GONE);
                    installButton.setText(R.string.button_install);
                    installButton.setEnabled(true);
                    installButton.setVisibility(View.VISIBLE);

                } else {

                    tvMessageRequireMapResource.setVisibility(View.VISIBLE);
                    installButton.setVisibility(View.GONE);
                }
            } else {
                tvMessageRequireMapResource.setVisibility(View.GONE);
                installButton.setText(R.string.button_install);
                installButton.setEnabled(true);
                installButton.setVisibility(View.VISIBLE);
            }
            previewButton.setVisibility(View.GONE);
        }
    }



    /**
     * Layout for preset creations. The avatar, like and time are hidden, the creator block
     * replaces the info block, and among the action buttons only install or preview may remain.
     * POI toggles show only for the compass type.
     */
    @Override
    public void showPresetCreationButtons(int type, boolean isInstalled, boolean isResourceUnlocked) {
        profileImage.setVisibility(View.GONE);

        likeBackground.setVisibility(View.GONE);
        imgLike.setVisibility(View.GONE);
        time.setVisibility(View.GONE);
        if (type == DashboardManager.Dashboard.TYPE_COMPASS) {
            vPoiToggles.setVisibility(View.VISIBLE);
        } else {
            vPoiToggles.setVisibility(View.GONE);
        }

        updateInstallAndPreviewButton(type, isInstalled,isResourceUnlocked);

        editButton.setVisibility(View.GONE);
        publishButton.setVisibility(View.GONE);
        remixButton.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        commonButtons.setVisibility(View.GONE);

        creatorSolvino.setVisibility(View.VISIBLE);
        creationInfo.setVisibility(View.GONE);

    }

    /**
     * Layout for the user's own creation. Unpublished shows Edit and published shows Remix. Either
     * button is hidden for a navigation creation whose resource is locked. Publish and the common
     * buttons are always shown here, and Collect is hidden.
     */
    @Override
    public void showMyCreationButtons(int type, boolean isPublished, boolean isInstalled, boolean isResourceUnlocked) {
        profileImage.setVisibility(View.VISIBLE);
        likeBackground.setVisibility(View.VISIBLE);
        imgLike.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);


        if(type == DashboardManager.Dashboard.TYPE_COMPASS) {
            vPoiToggles.setVisibility(View.VISIBLE);
        } else {
            vPoiToggles.setVisibility(View.GONE);
        }

        updateInstallAndPreviewButton(type, isInstalled,isResourceUnlocked);
        if(isPublished) {
            editButton.setVisibility(View.GONE);
            remixButton.setVisibility((type == DashboardManager.Dashboard.TYPE_NAVIGATION && !isResourceUnlocked) ? View.GONE : View.VISIBLE);
        } else {
            editButton.setVisibility((type == DashboardManager.Dashboard.TYPE_NAVIGATION && !isResourceUnlocked) ? View.GONE : View.VISIBLE);
            remixButton.setVisibility(View.GONE);
        }
        publishButton.setVisibility(View.VISIBLE);
        collectButton.setVisibility(View.GONE);
        commonButtons.setVisibility(View.VISIBLE);

        creatorSolvino.setVisibility(View.GONE);
        creationInfo.setVisibility(View.VISIBLE);

        // The trailing state call sets the publish button's text and state and enables or disables
        // the common buttons and the like icon. It also re-runs the install/preview and edit/remix
        // visibility with the same inputs, so that visibility is unchanged.
        if(isPublished) {
            setMyCreationAsPublished(type, isInstalled,isResourceUnlocked);
        } else {
            resetMyCreationAsDefault(type, isInstalled, isResourceUnlocked);
        }

    }

    /**
     * Layout for another user's creation. Collect is offered, Edit and Publish are hidden, and
     * Remix follows the same locked-navigation rule as the own-creation layout.
     */
    @Override
    public void showUserCreationButtons(int type, boolean isInstalled, boolean isResourceUnlocked) {
        profileImage.setVisibility(View.VISIBLE);
        likeBackground.setVisibility(View.VISIBLE);
        imgLike.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);

        if(type == DashboardManager.Dashboard.TYPE_COMPASS) {
            vPoiToggles.setVisibility(View.VISIBLE);
        } else {
            vPoiToggles.setVisibility(View.GONE);
        }

        updateInstallAndPreviewButton(type, isInstalled,isResourceUnlocked);

        remixButton.setVisibility((type == DashboardManager.Dashboard.TYPE_NAVIGATION && !isResourceUnlocked) ? View.GONE : View.VISIBLE);
        collectButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        publishButton.setVisibility(View.GONE);
        commonButtons.setVisibility(View.VISIBLE);
        creatorSolvino.setVisibility(View.GONE);
        creationInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces this screen with a fresh instance for another creation id. finish() after
     * startActivity drops the current instance from the back stack, so Back does not return to it.
     */
    @Override
    public void finishAndShowDetailActivity(String creationId) {

        Intent intent = new Intent(DetailActivity.this,DetailActivity.class);
        intent.putExtra(CREATION_ID,creationId);
        startActivity(intent);
        finish();
    }

    /**
     * The editor result comes back through onActivityResult, which passes request code 9999 on to
     * the presenter unchanged.
     */
    @Override
    public void launchEditorViewToRemix(Intent intentRemix) {
        startActivityForResult(intentRemix, 9999);
    }

    @Override
    public void launchEditorViewToEdit(Intent intentEdit) {
        // Same route as remix, using request code 9998.
        startActivityForResult(intentEdit, 9998);
    }

    /**
     * Builds the publish intent from the creation and the history intent the editor returned. The
     * data URI and the preview and thumbnail paths come from the editor's save-to extras under new
     * key names. Remix adds the source id and author as origin fields plus the remix save path,
     * while edit adds only the edit save path.
     */
    private Intent getPublishIntent(Creation creation, Intent historyIntent, boolean isRemix){
        Intent intent = new Intent();
        intent.setAction(isRemix ? "com.solvino.sunray.intent.action.PUBLISH_REMIX" : "com.solvino.sunray.intent.action.PUBLISH_EDIT");
        intent.setDataAndType(historyIntent.getData(), "application/vnd.solvino.creation");
        intent.putExtra("extra_preview_uri", historyIntent.getStringExtra("extra_preview_save_to"));
        intent.putExtra("extra_preview_thumbnail_uri", historyIntent.getStringExtra("extra_thumbnail_save_to"));
        intent.putExtra("creation_name", creation.getDisplayName());
        intent.putExtra("extra_target_creation_id", creation.getCreationId());
        // A missing creation type is filled in from the editor result. This writes into the passed
        // Creation object, not only into the outgoing intent.
        if (creation.getCreationType() == null) {
            creation.setCreationType(historyIntent.getStringExtra("creation_type"));
        }
        intent.putExtra("creation_type", creation.getCreationType());
        if (historyIntent.hasExtra("creation_extra_info")) {
            // The extra arrives wrapped by Parceler. It is unwrapped to be stored on the creation,
            // then wrapped again for the outgoing intent.
            Creation.Extra extra = Parcels.unwrap(historyIntent.getParcelableExtra("creation_extra_info"));
            creation.setExtra(extra);
            intent.putExtra("creation_extra", Parcels.wrap(extra));
        }
        if(isRemix){
            intent.putExtra("origin_creation_id", creation.getCreationId());
            intent.putExtra("origin_user_id", creation.getAuthor());
            intent.putExtra("extra_remix_uri", historyIntent.getStringExtra("extra_remix_save_to"));

        } else {
            intent.putExtra("extra_edit_uri", historyIntent.getStringExtra("extra_edit_save_to"));
        }

        return intent;
    }


    /**
     * Every result goes first to the CallbackManager and then to the presenter, including the
     * publish and editor codes this class sent. resultCode is not checked here, so any filtering
     * on it happens in those receivers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void launchSaveViewFromRemix(Creation creation, Intent remixHistoryIntent) {

        startActivityForResult(getPublishIntent(creation, remixHistoryIntent, true), REQ_CODE_PUBLISH_REMIX);

    }

    @Override
    public void launchSaveViewFromEdit(Creation creation, Intent editHistoryIntent) {
        startActivityForResult(getPublishIntent(creation, editHistoryIntent, false), REQ_CODE_PUBLISH_EDIT);
    }

    /**
     * Plays the zoom animation on the like icon. The click stream calls it right after flipping
     * the icon.
     */
    @Override
    public void playLikeAnimationEffect() {
        Animation animationZoom = AnimationUtils.loadAnimation(this, R.anim.zoom);
        imgLike.startAnimation(animationZoom);
    }

    @Override
    public void updateTime(String str) {
        time.setText(str);
    }
    @Override
    public void updateTitle(String str) {
        toolBarTitle.setText(str);
    }

    /**
     * Fills the remixed label from a format string and colours it gray at zero and red otherwise.
     * For example, 0 gives the gray text and 3 gives the red text with "3" inserted.
     */
    @Override
    public void updateRemixCount(int remixedCount) {

        this.remixedCount.setText(String.format(getString(R.string.text_remixed), Integer.toString(remixedCount)));
        this.remixedCount.setTextColor(ContextCompat.getColor(this, remixedCount == 0 ? R.color.sunray_gray : R.color.sunray_primary_red));


    }

    @Override
    public void updateCreatedDate(String date) {
        createdDate.setText(date);
    }

    @Override
    public void updateCreatorName(String name) {
        creatorName.setText(name);
    }



    @Override
    public void updateLike(boolean isLiked) {
        // Changes only the icon, not the tag that the click stream compares. updateLikedStatus
        // sets both.
        imgLike.setImageResource(isLiked? R.drawable.img_like_big_2_active : R.drawable.img_like_big_2_normal);
    }


    @Override
    public void updateAvatar(Uri data) {
        profileImage.setImageURI(data);
    }

    /**
     * A blank or whitespace-only description hides the whole container rather than showing an
     * empty box. For example, "  " trims to length 0 and takes the hidden branch. The text is
     * still cleared so an earlier description does not linger.
     */
    @Override
    public void updateDescription(String description) {
        if(description == null || description.trim().length() <= 0) {
            tvDescription.setText("");
            llDescriptionContainer.setVisibility(View.GONE);
        } else {
            tvDescription.setText(description);
            llDescriptionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the six toggles from the presenter's list and unchecks all of them for null or empty.
     * Listeners are attached only after the states are set, and onCheckedChanged also ignores
     * unpressed changes, so loading data does not report back. Repeat calls just replace the
     * single listener on each toggle.
     */
    @Override
    public void updateAroundMe(List<String> aroundMe) {

        if(aroundMe == null || aroundMe.isEmpty()) {
            tbKymcoService.setChecked(false);
            tbConvenienceStore.setChecked(false);
            tbGasStation.setChecked(false);
            tbHome.setChecked(false);
            tbWork.setChecked(false);
            tbFavorite.setChecked(false);

        } else {
            tbKymcoService.setChecked(aroundMe.contains(LocationsWidget.PoiType.KYMCO_STATION.toString()));
            tbConvenienceStore.setChecked(aroundMe.contains(LocationsWidget.PoiType.CONVENIENCE_STORE.toString()));
            tbGasStation.setChecked(aroundMe.contains(LocationsWidget.PoiType.GAS_STATION.toString()));
            tbHome.setChecked(aroundMe.contains(LocationsWidget.PoiType.HOME.toString()));
            tbWork.setChecked(aroundMe.contains(LocationsWidget.PoiType.WORK.toString()));
            tbFavorite.setChecked(aroundMe.contains(LocationsWidget.PoiType.FAVORITE.toString()));
        }
        tbKymcoService.setOnCheckedChangeListener(this);
        tbConvenienceStore.setOnCheckedChangeListener(this);
        tbGasStation.setOnCheckedChangeListener(this);
        tbHome.setOnCheckedChangeListener(this);
        tbWork.setOnCheckedChangeListener(this);
        tbFavorite.setOnCheckedChangeListener(this);

    }

    /**
     * Shows the spot list only when there are spots. Otherwise the adapter is given null and the
     * list is hidden, so the adapter has to accept null.
     */
    @Override
    public void updateSpots(List<SolvinoMapWaypoint> spots) {

        if (spots != null && !spots.isEmpty()) {
            navigationSpotAdapter.setSpots(spots);

            rvSpots.setVisibility(View.VISIBLE);
        } else {
            navigationSpotAdapter.setSpots(null);
            rvSpots.setVisibility(View.GONE);
        }
    }

    /**
     * Any property change on the displayed creation redraws previewImage. postInvalidate queues
     * the redraw on the UI thread, so the callback may fire from any thread.
     */
    private Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            previewImage.postInvalidate();
        }
    };

    /**
     * Detaches the redraw callback from whichever creation previewImage currently holds. It runs
     * before a new creation is shown and in onDestroy, so an old creation's listener list stops
     * referring to this activity.
     */
    private void removeCallback() {

        SunrayCreation equiCreation = previewImage.getCreation();

        if (equiCreation != null) {
            equiCreation.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        }
    }

    /**
     * Shows a live creation. The old callback is removed before setCreation replaces the model, so
     * only the current creation triggers redraws, and the static thumbnail is hidden in favour of
     * previewImage.
     */
    @Override
    public void updateCreationView(final SunrayCreation launchCreation) {

        removeCallback();
        previewImage.setCreation(launchCreation);

        launchCreation.addOnPropertyChangedCallback(onPropertyChangedCallback);

        // A new player bound to previewImage is made on each call and captured by the click
        // listener, which replaces any earlier listener.
        AnimationPlayer animationPlayer = AnimationPlayer.init().setView(previewImage);

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // In power-save mode the tap does nothing and the animation does not start.
                if(pm.isPowerSaveMode()) return;
                animationPlayer.startAnimation();
            }
        });
        previewImage.setVisibility(View.VISIBLE);
        thumbImage.setVisibility(View.GONE);
    }

    private int thumbSize ;

    /**
     * For the creationView in Home Show, it will show the thumbnailImg not the previewImg
     * @param creationModel
     */
    @Override
    public void updateCreationView(Creation creationModel) {
        // Detaches the redraw callback from any live creation still held by previewImage before
        // that view is hidden.
        removeCallback();

        Timber.e("xxxupdateCreationView");
        Uri uri = null;

        // Local creations use their preview file on disk as a file URI when the file exists, and
        // remote ones use the preview image URL. A missing file or URL leaves uri null.
        if (LocalCreationManager.isLocalCreation(creationModel)) {
            File previewFile = LocalCreationManager.getLocalPreviewFile(creationModel.getCreationId());
            if (previewFile != null && previewFile.isFile() && previewFile.exists()) {
                uri = new Uri.Builder().scheme(ContentResolver.SCHEME_FILE).path(previewFile.getAbsolutePath()).build();
            }
        } else if (creationModel.getPreviewImage() != null && creationModel.getPreviewImage().getUrl() != null) {
            uri = Uri.parse(creationModel.getPreviewImage().getUrl());
        }

        if(uri != null) {

            // Decodes to fit within a thumbSize square and passes the old controller so Fresco can
            // reuse it.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(thumbSize, thumbSize))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(thumbImage.getController())
                    .setImageRequest(request)
                    .build();
            thumbImage.setController(controller);

        } else {
            // With no source the thumbnail is cleared, so a previous creation's image is not left
            // showing.
            thumbImage.setImageURI((Uri) null);
        }
        previewImage.setVisibility(View.GONE);
        thumbImage.setVisibility(View.VISIBLE);

    }

    Toolbar toolBar;

    TextView toolBarTitle;

    TextView time;

    /**
     * Live rendering of the creation. Its static counterpart thumbImage is shown instead whenever
     * updateCreationView(Creation) is used.
     */
    CreationView previewImage;

    SimpleDraweeView thumbImage;

    SimpleDraweeView profileImage;

    /**
     * Like icon. Its tag holds a Boolean for the like state last sent to or reported by the
     * presenter, and the click stream in setupButtonsListener reads it.
     */
    ImageView imgLike;

    SimpleDraweeView likeBackground;

    TextView likeCount;

    TextView commentsCount;

    TextView downloadCount;

    CommonButtons commonButtons;

    View more;

    /**
     * Container for the six POI toggles, shown only for compass creations by the three layout
     * methods.
     */
    View vPoiToggles;

    ToggleButton tbKymcoService;

    ToggleButton tbConvenienceStore;

    ToggleButton tbGasStation;

    ToggleButton tbHome;

    ToggleButton tbWork;

    ToggleButton tbFavorite;

    /**
     * Message shown in place of install or preview when the map resource is not unlocked.
     */
    TextView tvMessageRequireMapResource;

    Button installButton;

    Button previewButton;

    Button remixButton;

    Button editButton;

    Button collectButton;

    Button publishButton;

    LinearLayout llDescriptionContainer;

    TextView tvDescription;

    LinearLayout creatorSolvino;

    LinearLayout creationInfo;

    TextView creatorName;

    TextView remixedCount;

    TextView createdDate;

    RecyclerView rvSpots;

    LinearLayout parentLayout;

    /**
     * Overlay that disableControls shows for a deprecated creation.
     */
    View controlsMask;

    LinearLayout controlsContainer;

    /**
     * Passed to the more-menu builder so the action list can depend on it. Only disableControls
     * sets it, and only ever to true.
     */
    private boolean isDeprecatedCreation;

    /**
     * Fragment tag for the more-menu dialog.
     */
    private static final String MENU_ITEMS_FRAGMENT = "menu_items_fragment";

    /**
     * Wires the profile, comments, like list, download list and more actions to the presenter,
     * then builds the like-toggle stream.
     */
    public void setupButtonsListener() {
        profileImage.setOnClickListener(v -> presenter.prepareToLaunchProfileView());

        commonButtons.setCommentListener(() -> presenter.prepareToLaunchCommentsView());
        commonButtons.setLikeClickListener(() -> presenter.prepareToLaunchLikeUsersView());
        commonButtons.setDownloadListener(() -> presenter.prepareToLaunchDownloadUsersView());
        commonButtons.setMoreListener(() -> presenter.prepareMoreMenuView());
        creatorName.setOnClickListener(v -> presenter.prepareToLaunchProfileView());

        // The tag starts at the liked state, or false while no creation is loaded. It must be a
        // Boolean because the filter below casts it.
        imgLike.setTag(presenter.isCreationAvailable() ? presenter.isLiked(): false);
        // Drops taps until a creation is available, and drops taps within 500 ms of one that
        // passed. The map step flips the icon, plays the zoom and emits the state before the tap.
        // The tag filter passes a tap only when that state matches the tag, then flips the tag,
        // and the presenter receives the new state.
        compositeDisposable.add(RxView.clicks(imgLike)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> presenter.isCreationAvailable())
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(aVoid -> {
                    final boolean isLike = presenter.isLiked();
                    updateLike(!isLike);
                    playLikeAnimationEffect();
                    return isLike;
                })
                .filter(b -> {
                    // For example, with tag false and not liked, a tap emits false, matches, and
                    // sets the tag to true, so the presenter gets true. A second tap before the
                    // presenter's state catches up emits false again, mismatches the true tag and
                    // is dropped.
                    final boolean tagStatus = (boolean) imgLike.getTag();
                    if(tagStatus == b) {
                        imgLike.setTag(!tagStatus);
                        return true;
                    } else {
                        return false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        presenter.onLikeImageClicked(!b);
                    }
                }));
    }

    /**
     * Campaign prefix given to the presenter, both for the join dialog's display name and for
     * publishing once joining is confirmed.
     */
    private static final String PREFIX_CAMPAIGN = "2018KMDC";


    /**
     * Receives every activity result in onActivityResult. It is created in onCreate.
     */
    private CallbackManager callbackManager;
    @Override
    public void launchUserProfileView(String userId) {
        // Opens the profile through an implicit action, with the author id under USER_ID.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra(USER_ID,userId);
        startActivity(intent);
    }

    @Override
    public void launchLikeUsersView(String creationId) {
        // The like list and the download list share ListUsersActivity and differ only in the
        // Item_types extra and the request code.
        Intent intent = new Intent(DetailActivity.this,ListUsersActivity.class);
        intent.putExtra(CREATION_ID,creationId);
        intent.putExtra("Item_types", "Likes");
        startActivityForResult(intent, 2000);
    }

    @Override
    public void launchCommentsView(String creationId) {
        Intent intent = new Intent(DetailActivity.this,UserCommentsActivity.class);
        intent.putExtra(CREATION_ID,creationId);
        startActivityForResult(intent, 3000);
    }


    @Override
    public void launchDownloadUsersView(String creationId) {
        Intent intent = new Intent(DetailActivity.this,ListUsersActivity.class);
        intent.putExtra(CREATION_ID,creationId);
        intent.putExtra("Item_types", "Downloads");
        startActivityForResult(intent, 4000);
    }

    @Override
    public void launchMyMoreMenuView(String creationId) {
        launchMoreMenuView(creationId, true);
    }
    @Override
    public void launchUserMoreMenuView(String creationId) {
        launchMoreMenuView(creationId, false);
    }

    /**
     * Handles a pick from the more-menu dialog. The payload is the creation id that
     * launchMoreMenuView put under extra_payload. A payload that is null or not a String is logged
     * and ignored, and action types other than the four listed do nothing.
     */
    @Override
    public void onDialogButtonClicked(JourneySelectionDialogFragment.Action action, Object creationId) {
        if (creationId == null) {
            Timber.w("Payload is null");
            return;
        }
        if (!(creationId instanceof String)) {
            Timber.w("Payload is illegal");
            return;
        }

        JourneySelectionDialogFragment.Action.ActionType actionType = action.getType();
        if (actionType == CreationsMoreDialogActionType.SHARE) {
            onShareClicked((String) creationId);
        } else if (actionType == CreationsMoreDialogActionType.DELETE) {
            onDeleteClicked((String) creationId);
        } else if (actionType == CreationsMoreDialogActionType.REPORT) {
            onReportClicked((String) creationId);
        } else if (actionType == CreationsMoreDialogActionType.JOIN) {
            onJoinClicked();
        }
    }

    /**
     * Builds the more-menu dialog from the action types CreationsMoreDialogActionType returns for
     * own or other, deprecated and published. Each type becomes an enabled Action labelled with
     * its string resource. Lists.transform gives a lazy view, so newArrayList copies it into the
     * ArrayList the bundle needs.
     */
    private void launchMoreMenuView(String creationId, boolean isMyCreaton) {

        JourneySelectionDialogFragment fragment = new JourneySelectionDialogFragment();
        fragment.setOnDialogButtonClickListener(this);

        // In the China flavour the creation counts as published without asking the presenter.
        boolean isPublished = true;
        if(!FlavorConfig.INSTANCE.isChina()) {
            isPublished = presenter.isPublished();
        }

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(
                "extra_action_list",
                Lists.newArrayList(Lists.transform(
                        CreationsMoreDialogActionType.Companion.getActionTypes(
                                isMyCreaton,
                                isDeprecatedCreation,
                                isPublished),
                        it -> new JourneySelectionDialogFragment.Action(
                                it,
                                getString(it.getStrRes()),
                                true
                        )
                ))
        );
        arguments.putString(
                "extra_dialog_title",
                getString(R.string.title_select_item)
        );
        arguments.putString(
                "extra_payload",creationId
        );

        fragment.setArguments(arguments);
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            fragment.show(fm, MENU_ITEMS_FRAGMENT);
        }
    }


    /**
     * Sharing begins with the presenter fetching the basic creation info.
     */
    private void onShareClicked(String creationId) {
        presenter.fetchBasicCreationInfo();
    }


    private void onDeleteClicked(String creationId) {
        getPresenter().deleteCreation(creationId);
    }

    /**
     * Opens the join dialog with a display name the presenter derives from PREFIX_CAMPAIGN.
     * Confirmation comes back through onJoinConfirmed.
     */
    private void onJoinClicked() {
        JoinKMDCFragment fragment = new JoinKMDCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("display_name", presenter.getKMDCDisplayName(PREFIX_CAMPAIGN));
        fragment.setArguments(bundle);
        fragment.setOnJoinListener(this);
        fragment.show(getSupportFragmentManager(), "JoinKMDCFragment");
    }

    /**
     * Shows the reason dialog. Once a reason is chosen it closes the dialog and sends the report
     * on a new thread, handling the outcome on the main thread.
     */
    private void onReportClicked(String creationId) {
        showReportDialog(this,
                reason -> {
                    hideReportDialog();

                    presenter.reportCreation(creationId, reason)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Report>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Adding the subscription to compositeDisposable lets
                                    // onDestroy cancel a report still in flight.
                                    compositeDisposable.add(d);
                                }
                                @Override
                                public void onNext(Report value) {}
                                @Override
                                public void onError(Throwable e) {
                                    // An error hides the waiting dialog and shows an error
                                    // message. Completion only hides it, and the Report value
                                    // itself is ignored.
                                    hideWaitingDialog();
                                    showMessageDialog(getString(R.string.title_error), getString(R.string.report_creation_error));
                                }
                                @Override
                                public void onComplete() {
                                    hideWaitingDialog();
                                }
                            });

                });
    }


    /**
     * Publishes with the campaign title after the user confirms in the dialog opened by
     * onJoinClicked.
     */
    @Override
    public void onJoinConfirmed() {
        getPresenter().publishCreationWithKMDCTitle(PREFIX_CAMPAIGN);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void updateLikeCount(int likeCount) {
        this.likeCount.setText(String.valueOf(likeCount));
    }

    @Override
    public void updateCollectionCount(int collectionCount) {
        downloadCount.setText(String.valueOf(collectionCount));
    }

    @Override
    public void updateCollectionText(String collectionText) {
        collectButton.setText(collectionText);
    }

    @Override
    public void updateCollectionEnabledState(boolean enabledState) {
        collectButton.setEnabled(enabledState);
    }

    @Override
    public void updateCommentsCount(int commentsCount) {
        this.commentsCount.setText(String.valueOf(commentsCount));
    }


    /**
     * Unlike updateLike, this also resets imgLike's tag, so the click stream's filter compares
     * against the state the presenter just reported.
     */
    @Override
    public void updateLikedStatus(boolean isLiked) {
        if(isLiked){
            imgLike.setImageResource(R.drawable.img_like_big_2_active);
        } else{
            imgLike.setImageResource(R.drawable.img_like_big_2_normal);
        }
        imgLike.setTag(isLiked);
    }

    @Override
    public void updateCollectedStatus(boolean isCollected) {
        // The collect button's text follows the collected state.
        if (isCollected) {
            collectButton.setText(R.string.collected);
        } else {
            collectButton.setText(R.string.collect);
        }
    }

    /**
     * Unpublished own creation: Publish is enabled and Edit shows unless it is a navigation
     * creation with a locked resource. Remix, the common buttons and the like icon are turned off.
     */
    @Override
    public void resetMyCreationAsDefault(int type, boolean isInstalled, boolean isResourceUnlocked) {

        updateInstallAndPreviewButton(type, isInstalled,isResourceUnlocked);
        publishButton.setText(R.string.publish);
        publishButton.setEnabled(true);
        editButton.setVisibility(type == DashboardManager.Dashboard.TYPE_NAVIGATION && !isResourceUnlocked ? View.GONE : View.VISIBLE);
        remixButton.setVisibility(View.GONE);
        commonButtons.setEnabled(false);
        imgLike.setEnabled(false);
    }


    /**
     * Published own creation: the publish button becomes a disabled, transparent Published label,
     * and Edit gives way to Remix under the locked-navigation rule. The common buttons and the
     * like icon are enabled.
     */
    @Override
    public void setMyCreationAsPublished(int type, boolean isInstalled, boolean isResourceUnlocked) {
        updateInstallAndPreviewButton(type, isInstalled,isResourceUnlocked);
        publishButton.setText(R.string.published);
        publishButton.setEnabled(false);
        publishButton.setBackgroundColor(Color.TRANSPARENT);
        publishButton.setTextColor(getResources().getColor(R.color.sunray_primary_black));
        editButton.setVisibility(View.GONE);
        remixButton.setVisibility(type == DashboardManager.Dashboard.TYPE_NAVIGATION && !isResourceUnlocked ? View.GONE : View.VISIBLE);
        commonButtons.setEnabled(true);
        imgLike.setEnabled(true);
    }

    @Override
    public void launchShareDialog(String previewImgPath, String displayName, String creationId) {

        // A flavour whose name contains "china" in any letter case opens a separate share screen
        // by intent action. Other flavours let the presenter share through a URL.
        if(BuildConfig.FLAVOR.toLowerCase().contains("china")){
            Intent shareIntent = new Intent("com.solvino.sunray.intent.action.SHARE_CREATION");
            shareIntent.putExtra("extra_creation_id", creationId);
            shareIntent.putExtra("extra_creation_title", displayName);
            shareIntent.putExtra("extra_preview_image_path", previewImgPath);
            startActivity(shareIntent);
        } else {
            getPresenter().shareViaURL(previewImgPath, displayName, creationId);

        }
    }

    /**
     * Starts navigation only with external storage read and write permission. Without it the
     * permission request runs first, and the activity starts only when it is granted. A denial
     * does nothing.
     */
    @Override
    public void showNavigationActivity(int mode, String title, String creationId) {
        if (PermissionUtil.hasExternalRWPermissions(this)) {
            startActivity(NavigationActivity.buildIntent(this, mode, title, creationId));
        } else {
            PermissionUtil.requestExternalRWPermissions(this)
                    .subscribe(grant -> {
                        if (grant) {
                            startActivity(NavigationActivity.buildIntent(this, mode, title, creationId));
                        }
                    });
        }
    }

    @Override
    public void dumpCreationPreview(Uri launchActivityTempPreviewUri, int width) {

        // Delegates to previewImage, which renders the current creation to the given URI at the
        // given width.
        previewImage.dumpPreviewImage(launchActivityTempPreviewUri, width);
    }

    /**
     * Marks the creation as deprecated and hides the like icon and its background. It sets
     * CommonButtons entries 1 to 3 invisible through its argument map and shows the mask overlay.
     * The flag then changes the actions offered by the more menu.
     */
    @Override
    public void disableControls() {
        isDeprecatedCreation = true;
        imgLike.setVisibility(View.GONE);
        likeBackground.setVisibility(View.GONE);
        Map<Integer, Integer> arguments = commonButtons.getVisibilityArguments();
        arguments.put(1, View.INVISIBLE);
        arguments.put(2, View.INVISIBLE);
        arguments.put(3, View.INVISIBLE);
        commonButtons.setVisibility(arguments);
        controlsMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void isCommonButtonsEnable(boolean isEnable) {
        commonButtons.setEnabled(isEnable);
    }

    @Override
    public void onSpotClick(View view, SolvinoMapWaypoint spot) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail;
    }


}
