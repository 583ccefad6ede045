/*
 * Hosts the creation flow. It picks a starting screen from the int type extra: either the entry
 * fragment listing creation types or the loader fragment for one type. Choosing the trip type
 * starts NavigationActivity once external storage permission is held. Other types swap in the
 * loader fragment and are handed to CreationPresenter. Remix requests launch an external activity
 * that writes into a fresh per-request folder. Remix and publish results return through
 * onActivityResult to the presenter, which can call finishAndShowDetailActivity to close this
 * screen.
 */
package com.solvino.sunray.creations;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.PermissionUtil;

import java.io.File;
import java.util.UUID;

import org.parceler.Parcels;

public class CreationActivity extends BaseMvpActivity<CreationView, CreationPresenter>
        implements CreationEntryFragment.CreationTypeClickListener,
        CreationLoaderFragment.LoaderInteractionListener, CreationView {

    /**
     * Read with default -1 in resolveIntent; values 2 to 5 pick a creation type directly and
     * anything else shows the entry fragment.
     */
    public static final String EXTRA_TYPE = "type";
    private static final String ENTRY_FRAGMENT = "entry_fragment";
    private static final String LOADER_FRAGMENT = "loader_fragment";
    private static final String FILE = "file";
    /**
     * Request codes that onActivityResult uses to route results: REQUEST_REMIX to
     * handleRemixResult, REQUEST_PUBLISH to handlePublishResult.
     */
    private static final int REQUEST_PUBLISH = 9998;
    private static final int REQUEST_REMIX = 9999;
    private CreationEntryFragment entryFragment;
    private CreationLoaderFragment loaderFragment;

    protected Toolbar toolbar;
    private LinearLayout layoutBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        layoutBuffer = findViewById(R.id.layoutBuffer);

        // Order matters: the fragments must exist before resolveIntent, because createDashboard
        // may show one of them immediately.
        initToolbarIcons();
        initFragments();
        resolveIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the album permission request comes back denied, a toast is shown and the activity closes.
        if (requestCode == PermissionUtil.PERMISSION_ALBUM && !PermissionUtil.isPermissionsGranted(grantResults)) {
            Toast.makeText(this, getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds both fragments once so the show methods can place them in the container; the null
     * checks leave an already set instance in place.
     */
    private void initFragments() {
        if (entryFragment == null) {
            entryFragment = new CreationEntryFragment();
        }
        if (loaderFragment == null) {
            loaderFragment = new CreationLoaderFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_creation, menu);
        // Items in group 0 are inflated but kept hidden.
        menu.setGroupVisible(0, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create;
    }

    @Override
    public CreationPresenter createPresenter() {
        return new CreationPresenter(this);
    }

    private void initToolbarIcons() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setTitleBar();
    }

    private void setTitleBar() {
        toolbar.setNavigationIcon(R.drawable.btn_white_closekey);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // With one back-stack entry or none, back ends the activity instead of popping to an empty
        // container; super.onBackPressed still runs after finish().
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public void showEntryFragment() {
        // Added to the back stack, so the entry fragment counts toward the check in onBackPressed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, entryFragment, ENTRY_FRAGMENT)
                .addToBackStack(ENTRY_FRAGMENT)
                .commit();
    }

    @Override
    public void showLoaderFragment(CreationManager.CreationType creationType) {
        if (getSupportActionBar() != null) {
            // While the loader fragment shows, the action bar is transparent and the buffer layout
            // is hidden; showBufferLayout, called from the entry fragment's onResume, restores
            // both.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
        }

        layoutBuffer.setVisibility(View.GONE);

        Bundle arg = new Bundle();
        // The same loader instance gets fresh arguments on each call; the type travels under the
        // creation_type key.
        arg.putSerializable("creation_type", creationType);
        loaderFragment.setArguments(arg);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, loaderFragment, LOADER_FRAGMENT)
                .addToBackStack(LOADER_FRAGMENT)
                .commit();
    }

    @Override
    public void showCreationUploader(Intent publishIntent) {
        startActivityForResult(publishIntent, REQUEST_PUBLISH);
    }

    @Override
    public void showBufferLayout() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.sunray_primary_black)));
        }
        layoutBuffer.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);

        // Reapplies the close icon and its back-press handler to the toolbar.
        setTitleBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both known codes just forward resultCode and data to the presenter; results for any
        // other request code are ignored here.
        if (requestCode == REQUEST_REMIX) {
            getPresenter().handleRemixResult(resultCode, data);
        } else if (requestCode == REQUEST_PUBLISH) {
            getPresenter().handlePublishResult(resultCode, data);
        }
    }

    @Override
    public void finishAndShowDetailActivity(String creationId) {
            // A null id skips the detail screen but still finishes this activity.
            if (creationId != null) {
                Intent i = new Intent(this, DetailActivity.class);
                i.putExtra("creation_id", creationId);
                startActivity(i);
            }
            finish();
    }

    @Override
    public void onCreationTypeClicked(CreationManager.CreationType creationType) {
        // TRIP never reaches the loader fragment: it opens NavigationActivity in mode 3 with the
        // new-trip title and no creation id, and a refused permission starts nothing.
        if (creationType == CreationManager.CreationType.TRIP) {
            if (PermissionUtil.hasExternalRWPermissions(this)) {
                startActivity(NavigationActivity.buildIntent(this, 3, getString(R.string.new_trip),null));
            } else {
                PermissionUtil.requestExternalRWPermissions(this)
                        .subscribe(granted -> {
                            if (granted) {
                                startActivity(NavigationActivity.buildIntent(this, 3, getString(R.string.new_trip),null));
                            }
                        });
            }
        } else {
            // Same pair of calls that createDashboard uses for types chosen from the intent.
            showLoaderFragment(creationType);
            getPresenter().setCreationType(creationType);
        }
    }

    @Override
    public void onRemixClicked(Uri uriCreation, Creation creation) {
        // The presenter holds the creation before the remix starts, so it is already set when
        // handleRemixResult runs.
        presenter.setCreation(creation);
        editCreation(uriCreation, creation);
    }

    private void editCreation(Uri uriCreationZip, Creation creation) {
        // A random UUID gives each remix its own folder, e.g. <remix path>/<uuid>/AppData.zip, so
        // separate remixes do not share output files.
        UUID uuid = UUID.randomUUID();
        File remixFolder = new File(FileUtils.getRemixFolderPath(this) + File.separator + uuid);
        if (!remixFolder.exists()) {
            remixFolder.mkdirs();
        }
        Intent intent = new Intent();
        intent.setAction("com.solvino.sunray.intent.action.REMIX");
        // One builder is reused; each scheme and path call overwrites the previous values before
        // build(), giving three distinct file URIs in the same folder.
        Uri.Builder builder = new Uri.Builder();
        //set the save to uri
        builder.scheme("file")
                .path(remixFolder.getAbsolutePath() + File.separator + "AppData.zip");
        intent.putExtra("extra_remix_save_to", builder.build().toString());
        builder.scheme("file")
                .path(remixFolder.getAbsolutePath() + File.separator + "preview.png");
        //set the save preview uri
        intent.putExtra("extra_preview_save_to", builder.build().toString());
        builder.scheme("file")
                .path(remixFolder.getAbsolutePath() + File.separator + "thumbnail.png");
        intent.putExtra("extra_thumbnail_save_to", builder.build().toString());
        //setting intent and data type
        intent.setDataAndType(uriCreationZip, "application/vnd.solvino.creation");

        // Parcels.wrap makes the creation's extra object parcelable so it can ride in the intent.
        intent.putExtra("creation_extra_info", Parcels.wrap(creation.getExtra()));
        //setting flag
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Read and write grants on the data URI let the receiving app open the zip it does not
        // own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, REQUEST_REMIX);
    }

    private void createDashboard(int type) {
        // Example: an intent with type 4 shows the SPEED loader and sets SPEED on the presenter; a
        // missing extra yields -1 and falls to the entry fragment.
        switch (type) {

            case 2:
                showLoaderFragment(CreationManager.CreationType.CLOCK);
                getPresenter().setCreationType(CreationManager.CreationType.CLOCK);
                break;
            case 3:
                showLoaderFragment(CreationManager.CreationType.WEATHER);
                getPresenter().setCreationType(CreationManager.CreationType.WEATHER);
                break;

            case 4:
                showLoaderFragment(CreationManager.CreationType.SPEED);
                getPresenter().setCreationType(CreationManager.CreationType.SPEED);
                break;

            case 5:
                showLoaderFragment(CreationManager.CreationType.COMPASS);
                getPresenter().setCreationType(CreationManager.CreationType.COMPASS);
                break;

            default:
                showEntryFragment();
        }
    }

    private void resolveIntent() {
        if (getIntent() != null) {
            int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
            // Only on a fresh start: after recreation the restored back stack is not empty and its
            // fragment is kept.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                createDashboard(type);
            }
            // Asked for whichever screen is shown; the answer arrives in
            // onRequestPermissionsResult.
            if (!PermissionUtil.hasAlbumPermissions(this)) {
                PermissionUtil.requestAlbumPermissions(this);
            }
        }
    }
}
