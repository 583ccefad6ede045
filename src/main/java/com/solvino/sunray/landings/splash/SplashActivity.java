/*
 * Shows the first landing screen, where the user is routed either to login or to the registration
 * flow, and where the privacy policy and terms of use can be opened. onCreate inflates the layout,
 * binds the views, applies the bold font to the two main buttons, and shows the global action
 * panel while hiding the China-specific one. It then launches a request for the optional
 * permissions from PermissionUtil. The activity also acts as the AuthView for the AuthPresenter it
 * creates for its MVP base class.
 */
package com.solvino.sunray.landings.splash;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.solvino.sunray.Config;
import com.solvino.sunray.R;
import com.solvino.sunray.landings.LandingUtils;
import com.solvino.sunray.landings.login.LoginActivity;
import com.solvino.sunray.landings.oneclickLogin.AuthPresenter;
import com.solvino.sunray.landings.oneclickLogin.AuthView;
import com.solvino.sunray.landings.register.BoardingActivity;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.PermissionUtil;

import java.util.List;

import timber.log.Timber;

public class SplashActivity extends BaseMvpActivity<AuthView, AuthPresenter> implements AuthView {

    protected Button login, register;
    protected Button qqLogin, wechatLogin;

    protected View globalView;
    protected View chinaView;
    protected View backgroundView;

    // The result of the optional permission request is not used.
    private final ActivityResultLauncher<String[]> requiredPermissionsRequest
            = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            permissions -> {
            });

    /**
     * setContentView must come before setupView, because findViewById returns null until the
     * layout is inflated. setupView must come before setCustomFont, which would otherwise
     * dereference null buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        setupView();

        Timber.tag("devlog").e("splashview");
        setCustomFont();

        globalView.setVisibility(View.VISIBLE);
        chinaView.setVisibility(View.GONE);

        backgroundView.setBackgroundResource(R.drawable.img_splash_bg);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The permission check runs each time this log line executes, whether or not a logging
        // tree is installed.
        Timber.tag("devlog").e("PermissionUtil.hasBluetoothPermissions(this):"+ PermissionUtil.hasBluetoothPermissions(this));
        requiredPermissionsRequest.launch(PermissionUtil.getOptionalPermissions());
    }

    /**
     * Asks XXPermissions for the whole set returned by PermissionUtil.getAllPermissions(). A grant
     * does nothing, and a denial shows only a short toast, so the screen goes on either way.
     */
    private void permissionCheck() {
        XXPermissions.with(this)
                // 申请危险权限组
                .permission(PermissionUtil.getAllPermissions())
                .request(new OnPermissionCallback() {


                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Toast.makeText(getBaseContext(), R.string.string_please_grant_all_necessary_permissions, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setupView() {
        login = findViewById(R.id.login);
        register = findViewById(R.id.register);

        qqLogin = findViewById(R.id.oneclick_qq);
        wechatLogin = findViewById(R.id.oneclick_wechat);

        globalView = findViewById(R.id.action_view);
        chinaView = findViewById(R.id.china_action_view);
        backgroundView = findViewById(R.id.background);

        // Each navigation handler starts the next screen, sets its transition right after
        // startActivity, and then calls finish(). As a result, pressing back on the login or
        // boarding screen does not return to this splash.
        login.setOnClickListener(v -> {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            finish();
        });

        // Mirrors the login handler but slides in the other direction: login uses pull_in_left
        // with push_out_right, while registration uses pull_in_right with push_out_left.
        register.setOnClickListener(v -> {
            startActivity(BoardingActivity.getBoardingActivityIntent(SplashActivity.this));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            finish();
        });

        findViewById(R.id.privacy_policy).setOnClickListener(view -> startActivity(LandingUtils.getPrivacyOpenIntent()));
        findViewById(R.id.term_of_use).setOnClickListener(view -> startActivity(LandingUtils.getOpenTermOfUseIntent()));
    }

    private static final int REQUEST_CODE = 6000;
    /**
     * Acts only on request code 6000 and shows the toast when PermissionUtil reports the grant
     * results as not fully granted. Every other code goes straight to the superclass, which the
     * ActivityResult launcher above needs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (!PermissionUtil.isPermissionsGranted(grantResults)) {
                Toast.makeText(SplashActivity.this, R.string.string_please_grant_all_necessary_permissions, Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setCustomFont() {
        Typeface customFont = Typeface.createFromAsset(getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold"));
        login.setTypeface(customFont);
        register.setTypeface(customFont);
    }

    /**
     * Passes this activity to the presenter as its AuthView, so the presenter's callbacks land on
     * the overrides in this class.
     */
    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void goToMainView() {

    }
}
