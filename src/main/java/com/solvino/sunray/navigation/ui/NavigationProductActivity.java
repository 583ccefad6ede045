/*
 * Lists navigation map products and hands each product click to its presenter. buildIntent stores
 * an int mode and an optional title; onCreate injects the purchase broker, reads the mode, with 0
 * when it is absent, picks the adapter's item type from it and then calls the presenter's init.
 * The presenter fills the list through setProductInfos and opens confirmation, info, storage and
 * download dialogs through the view methods, passing listeners that carry the user's choice back.
 * Activity results go on to the purchase broker, and showRestartActivity opens RestartActivity
 * with a download-completed message.
 */
package com.solvino.sunray.navigation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.main.RestartActivity;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class NavigationProductActivity extends BaseMvpActivity<NavigationProductView, NavigationProductPresenter> implements NavigationProductView, NavigationProductAdapter.NavigationProductViewListener {
	//region Views
	protected Toolbar toolbar;
	protected TextView tvTitle;
	protected RecyclerView rvProducts;
	//endregion

	//region Extra Keys
	public static final String EXTRA_TITLE = "TITLE";
	/**
	 * Read back in onCreate and returned by getMode.
	 */
	public static final String EXTRA_MODE = "MODE";
	//endregion

	//region Fields
	protected NavigationProductAdapter navigationProductAdapter;
	/**
	 * Stays 0 until onCreate reads the extra, so getMode returns 0 if it is called earlier.
	 */
	private int mode = 0;
	//endregion

	//region Public Methods
	public static Intent buildIntent(Context context, int mode, String title) {
		Intent intent = new Intent(context, NavigationProductActivity.class);
		// The mode is always written, unlike the title, which is left out when null and then shown
		// as an empty string.
		intent.putExtra(EXTRA_MODE, mode);
		if (title != null) {
			intent.putExtra(EXTRA_TITLE, title);
		}
		return intent;
	}
	//endregion

	//region Android Lifecycle
	@Inject
	MapPurchaseBroker mapPurchaseBroker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((SunrayApplication) SunrayApplication.getAppContext())
				.getAppComponent()
				.inject(this);

		// 0. view
		setupView();

		// 1. toolbar
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
		toolbar.setNavigationOnClickListener(v -> finish());
		// requireNonNull fails with a NullPointerException if no action bar is present.
		Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
		// title
		String title = getIntent() != null ? getIntent().getStringExtra(EXTRA_TITLE) : null;
		tvTitle.setText(title != null ? title : "");

		//mode
		mode = getIntent() != null ? getIntent().getIntExtra(EXTRA_MODE, 0) : 0;

		//setup recyclerview
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false){
			// Auto-measure lets the RecyclerView measure its rows when its own size is
			// wrap_content.
			@Override
			public boolean isAutoMeasureEnabled() {
				return true;
			}
		};
		rvProducts.setLayoutManager(linearLayoutManager);

		// adapter item type follows the mode (0 when the mode is neither 1 nor 2)
		int productAdapterType = 0;
		if(mode == 2)
			productAdapterType = 2;
		else if(mode == 1)
			productAdapterType = 1;
		navigationProductAdapter = new NavigationProductAdapter(this, productAdapterType);
		rvProducts.setAdapter(navigationProductAdapter);
		// The divider uses the layout manager's vertical orientation, so a line is drawn between
		// rows.
		rvProducts.addItemDecoration(new DividerItemDecoration(rvProducts.getContext(), linearLayoutManager.getOrientation()));

		//presenter
		getPresenter().init();
	}

	private void setupView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvTitle = (TextView) findViewById(R.id.toolbar_title);
		rvProducts = (RecyclerView) findViewById(R.id.products);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_navigation_product;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code or result code, is forwarded to the broker after
		// the base class has seen it.
		mapPurchaseBroker.onActivityResult(requestCode, resultCode, data);
	}
	//endregion

	//region Implementation of NavigationProductView
	@Override
	public NavigationProductPresenter createPresenter() {
		return new NavigationProductPresenter(this);
	}

	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public void setProductInfos(Collection<NavigationProductAdapter.ProductInfo> productInfos,
											List<MapPurchaseBroker.InAppProduct> originalInAppProducts,
							  				ArrayList<String> ignoredCategories) {
		navigationProductAdapter.setProductInfos(productInfos, originalInAppProducts, ignoredCategories);
	}

	@Override
	public void showMessageDialog(String title, String message, String buttonCaption, DialogFactory.DialogActionListener dialogActionListener) {
		// The same listener is wired twice: as the dialog-level listener, whose wrapper always
		// returns true and drops the listener's own return value, and as the action of button 1,
		// which returns the listener's value. With a null listener both handlers just return true.
		DialogFactory.createMessageDialog(this, title, message, null,
				new DialogFactory.DialogActionListener() {
					@Override
					public boolean onActionClick(AlertDialog dialog, Object extra) {
						if (dialogActionListener != null) {
							dialogActionListener.onActionClick(dialog, extra);
						}
						return true;
					}
				}, new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1, buttonCaption) {
					@Override
					public boolean onActionClick(AlertDialog dialog, Object extra) {
						if (dialogActionListener != null) {
							return dialogActionListener.onActionClick(dialog, extra);
						}
						return true;
					}
				}})
				.show();
	}

	@Override
	public void showFreeProductInfoDialog(String title, NavigationProductAdapter.ProductInfo productInfo, DialogFactory.DialogAction... dialogActions) {
		NavigationDialogFactory.createFreeProductInfoDialog(this, title, productInfo, dialogActions).show();
	}

	@Override
	public void showPurchasedProductInfoDialog(String title, NavigationProductAdapter.ProductInfo productInfo, DialogFactory.DialogAction... dialogActions) {
		NavigationDialogFactory.createPurchasedProductInfoDialog(this, title, productInfo, dialogActions).show();
	}

	@Override
	public void showChangeFreeMapConfirmationDialog(DialogFactory.DialogActionListener dialogActionListener) {
		// Cancel has id 0 and only returns true; confirm has id 1 and is the only button that runs
		// the listener.
		DialogFactory.createMessageDialog(this,
				getString(R.string.title_map_change_request),
				getString(R.string.text_are_you_sure_to_change_free_map),
				null, null,
				new DialogFactory.DialogAction[]{
				new DialogFactory.DialogAction(0, getString(R.string.button_cancel)) {
					@Override
					public boolean onActionClick(AlertDialog dialog, Object extra) {
						return true;
					}
				},
				new DialogFactory.DialogAction(1, getString(R.string.button_confirm)) {
					@Override
					public boolean onActionClick(AlertDialog dialog, Object extra) {
						if (dialogActionListener != null) {
							return dialogActionListener.onActionClick(dialog, extra);
						}
						return true;
					}
				}})
				.show();
	}

	@Override
	public void showNotEnoughSpaceDialog(String mapName, long mapSizeToDownload, long sdCardFreeSpace, DialogFactory.DialogActionListener dialogActionListener) {
		NavigationDialogFactory.createNotEnoughSpaceDialog(this, mapName, mapSizeToDownload, sdCardFreeSpace, dialogActionListener).show();
	}

	@Override
	public void showLargeMapDownloadDialog(String mapName, long mapSizeToDownload, long sdCardFreeSpace, DialogFactory.DialogActionListener negativeListener, DialogFactory.DialogActionListener positiveListener) {
		// The negative and positive listeners are passed to the factory separately, and both sizes
		// are passed on unchanged.
		NavigationDialogFactory.createLargeMapDownloadDialog(this, mapName, mapSizeToDownload, sdCardFreeSpace, negativeListener, positiveListener).show();
	}

	@Override
	public void showMapDownloadDialog(MapManager mapManager, Product mapToDownload, DialogFactory.DialogActionListener negativeListener, DialogFactory.DialogActionListener positiveListener) {
		NavigationDialogFactory.createMapDownloadDialog(this, mapManager, mapToDownload, negativeListener, positiveListener).show();
	}

	@Override
	public void showRestartActivity(String mapName) {
		// A null mapName is shown as an empty string in the formatted message, and this activity
		// is not finished here.
		startActivity(RestartActivity.buildIntent(this,
				getString(R.string.title_map_download_completed),
				String.format(getString(R.string.text_map_download_completed_your_app_needs_to_restart_in_order_to_launch_the_new_map_resources), mapName != null ? mapName : "")));
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public Activity getActivity() {
		// Returns this activity for callers that need an Activity rather than the view interface.
		return this;
	}
	//endregion

	//region Implementation of NavigationProductViewListener
	@Override
	public void onProductGetClick(View view, NavigationProductAdapter.ProductInfo productInfo) {
		// Each of the four adapter callbacks ignores the clicked View and passes only the
		// ProductInfo to the matching presenter method.
		getPresenter().onProductGetClick(productInfo);
	}

	@Override
	public void onProductChangeClick(View view, NavigationProductAdapter.ProductInfo productInfo) {
		getPresenter().onProductChangeClick(productInfo);
	}

	@Override
	public void onProductPurchaseClick(View view, NavigationProductAdapter.ProductInfo productInfo) {
		getPresenter().onProductPurchaseClick(productInfo);
	}

	@Override
	public void onProductClick(View view, NavigationProductAdapter.ProductInfo productInfo) {
		getPresenter().onProductClick(productInfo);
	}
	//endregion
}
