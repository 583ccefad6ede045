/*
 * Drives a screen that lists map products the user can claim for free, swap for another free map,
 * or buy. The presenter keeps a sorted table of products from MapManager, adds store data fetched
 * from MapPurchaseBroker, and pushes the table to the view together with a list of product names
 * to hide. Map-model, download, billing-service and location events make it rebuild or refresh
 * that table. Each action button runs a chain: check app validity and network, confirm in a
 * dialog, call the backend with a timeout, then start a map download through downloadMap, which
 * picks a restart, download or not-enough-space dialog.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.map.ComparatorUtil;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.pojo.map.PurchaseReceipt;
import com.solvino.sunray.utils.dialog.DialogFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Presenter that also acts as its own listener for map model changes, billing service connection
 * and location updates; it registers for these in attachView and unregisters in detachView.
 */
public class NavigationProductPresenter extends BasePresenter<NavigationProductView>
    implements MapManager.MapListener, MapPurchaseBroker.MapPurchaseBrokerListener, LocationManager.OnLocationUpdateListener {

  /**
   * The five injected managers are only filled in by the inject call in the constructor, so they
   * are null in any code that runs before that call completes.
   */
  @Inject
  AppSettings appSettings;

  @Inject
  EventManager eventManager;

  @Inject
  LocationManager locationManager;

  @Inject
  MapManager mapManager;

  @Inject
  MapPurchaseBroker mapPurchaseBroker;

  /**
   * Holds a copy of the last location fix; it stays null until the first fix, and the first fix is
   * what triggers a one-time list refresh in onLocationChanged.
   */
  private Location currentLocation;
  /**
   * Product id to row data; insertion order is the sorted order built in init, so values() reaches
   * the view already sorted. init and the in-app update read and write it inside
   * synchronized(this).
   */
  private final LinkedHashMap<String, NavigationProductAdapter.ProductInfo> productInfos = new LinkedHashMap<>();
  /**
   * The full list of store products from the last successful fetchProducts call, handed to the
   * view next to the row data; until the first fetch completes it is empty.
   */
  private final List<MapPurchaseBroker.InAppProduct> originalInAppProducts = new ArrayList<>();

  /**
   * Main-thread handler used only to post and cancel the listener registration task.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Kept so detachView can remove the registration task if the view detaches before the posted
   * task has run.
   */
  private Runnable registerTask;

  /**
   * Calls inject right after the base constructor, so the injected fields exist before any other
   * method on this presenter uses them.
   */
  public NavigationProductPresenter(Context context) {
    super(context);

    ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
  }

  @Override
  public void attachView(NavigationProductView view) {
    super.attachView(view);

    // Registration is deferred to a later main-thread message rather than done inline, so the
    // listener callbacks cannot arrive before attachView has returned.
    Runnable task = () -> {
      mapManager.registerMapListener(this);
      mapPurchaseBroker.registerMapPurchaseBrokerListener(this);
      locationManager.startListenLocationChanges(this);
    };

    registerTask = task;
    // Posting means the task may still be queued at detach time; that is why the task is stored in
    // registerTask.
    mainHandler.post(task);
  }

  @Override
  public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);

    // Removes the registration task first, so a queued registration cannot run after the
    // unregister calls below and leave this detached presenter subscribed.
    mainHandler.removeCallbacks(registerTask);
    mapManager.unregisterMapListener(this);
    mapPurchaseBroker.unregisterMapPurchaseBrokerListener(this);
    locationManager.stopListenLocationChanges(this);
  }

  /**
   * Any change in the map model rebuilds the whole product table from scratch.
   */
  @Override
  public void onMapModelChanged() {
    init();
  }
  
  /**
   * The table is rebuilt whether the download succeeded or failed, because err is not inspected.
   */
  @Override
  public void onDownloadTaskCompleted(DownloadTaskUtil.DownloadTask task, Exception err) {
    init();
  }

  /**
   * Store details can only be fetched once the billing service is connected, so connection
   * triggers the fetch.
   */
  @Override
  public void onServiceConnected() {
    updateInAppProductInfo();
  }

  /**
   * Nothing is cleared on disconnect, so rows keep the in-app data they already got.
   */
  @Override
  public void onServiceDisconnected() { }

  /**
   * Fetches store details for every product id in the table, attaches each returned item to its
   * row, stores the full list, then redraws the view on the main thread. It is a no-op while the
   * table is empty, so the call from onServiceConnected does nothing until init has filled the
   * table.
   */
  protected void updateInAppProductInfo() {
    // The outer lock only guards the emptiness check and the setup of the chain; the chain itself
    // runs later on an io thread, after the lock is released.
    synchronized (this) {
      if (!productInfos.isEmpty()) {
        Observable.just(0)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .flatMap(i -> {
            // Checked again because init may have cleared the table between scheduling and
            // running; returning empty completes with no onNext, so the view is not redrawn.
            if (productInfos.isEmpty()) {
              return Observable.empty();
            }

            // Queries the store with the table's key set of product ids; the result arrives as one
            // list of InAppProduct items.
            return mapPurchaseBroker.fetchProducts(productInfos.keySet())
              .doOnNext(inAppProducts -> {
                // Takes the lock again because init may be rebuilding the table on the main thread
                // at the same time.
                synchronized (this) {
                  if (inAppProducts != null) {
                    for (MapPurchaseBroker.InAppProduct inAppProduct : inAppProducts) {
                      if (inAppProduct != null && inAppProduct.getId() != null) {
                        // Store items whose id is not in the table are skipped here, but they are
                        // still kept in originalInAppProducts below.
                        NavigationProductAdapter.ProductInfo productInfo = productInfos.get(inAppProduct.getId());
                        if (productInfo != null) {
                          productInfo.setInAppProduct(inAppProduct);
                        }
                      }
                    }
                  }
                }
              })
              .flatMap(inAppProducts -> {

                // Replaces rather than appends, so a second fetch does not duplicate entries; a
                // null result leaves the list empty.
                originalInAppProducts.clear();
                if (inAppProducts != null) {
                  originalInAppProducts.addAll(inAppProducts);
                }

                return Observable.just(true);
              });
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            i -> {
              // Redraws under the lock so the view never sees the table while init is halfway
              // through clearing and refilling it.
              synchronized (this) {
                getView().setProductInfos(
                  productInfos.values(),
                  originalInAppProducts,
                  getIgnoreProducts(null));
              }
            },
            Timber::e);
      }
    }
  }

  /**
   * Rebuilds the product table from MapManager on the main thread, inline if already there and
   * posted otherwise. The view is redrawn at once with whatever store data is cached, and again
   * when the in-app fetch started here completes.
   */
  public void init() {
    Runnable task = () -> {
      synchronized (this) {
        // Clearing first means products that MapManager no longer returns drop out of the table.
        productInfos.clear();

        List<Product> products = mapManager.getProducts(null);
        if (products != null) {
          // Sorts the list in place with the localized display name comparator, which is given the
          // display name comparator as its second argument; the LinkedHashMap then keeps this
          // order.
          Collections.sort(products,
              new ComparatorUtil.ProductLocalizedDisplayNameComparator(true,
                  new ComparatorUtil.ProductDisplayNameComparator(true)));

          for (Product product : products) {
            if (product != null && product.getId() != null) {
              // If two products share an id, the later one replaces the earlier value but keeps
              // the first one's position in the order.
              productInfos.put(product.getId(), new NavigationProductAdapter.ProductInfo(product));
            }
          }

          // Runs while the lock is held; Java monitors are reentrant, so the nested
          // synchronized(this) inside updateInAppProductInfo does not block on the same thread.
          updateInAppProductInfo();
        }
        // Runs even when getProducts returned null, in which case the view gets an empty table.
        getView().setProductInfos(
            productInfos.values(),
            originalInAppProducts,
            getIgnoreProducts(null));
      }
    };
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }

  /**
   * Starts or offers a map download and shows the matching dialog on the main thread. taskFinalize
   * runs once on every path the user can finish, including cancel and a failed download. A null
   * mapName does nothing at all, and taskFinalize is not run.
   */
  protected void downloadMap(
      String mapName, String mapDisplayName, Runnable taskFinalize) {
    if (mapName != null) {
      // An already current map needs no download; the view is asked to offer a restart, using the
      // display name when one is given.
      if (mapManager.isMapDownloadedAndUpToDate(mapName)) {
        Runnable task = () -> {
          getView().showRestartActivity(mapDisplayName != null ? mapDisplayName : mapName);

          if (taskFinalize != null) {
            taskFinalize.run();
          }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
          task.run();
        } else {
          new Handler(Looper.getMainLooper()).post(task);
        }
      } else {
        // Both sizes come from MapManager and are compared as plain numbers; for example required
        // 500 with available 800 takes the download dialog, while required 900 takes the
        // not-enough-space dialog.
        long requiredSpaceForMapDownload = mapManager.getRequiredSpaceForMapDownload(mapName);
        long availableSpaceForDownload = mapManager.getAvailableSpaceForDownload();

        // Equal values count as enough space because the test is less than or equal.
        if (requiredSpaceForMapDownload <= availableSpaceForDownload) {
          Runnable task = () -> {
            getView().showLargeMapDownloadDialog(
              mapDisplayName != null ? mapDisplayName : mapName,
              requiredSpaceForMapDownload,
              availableSpaceForDownload,
              (dlg, obj) -> {
                if (taskFinalize != null) {
                  taskFinalize.run();
                }

                return true;
              },
              (dlg, obj) -> {
                // The dialog can pass a Boolean auto-unzip choice in obj; any other value,
                // including null, means false.
                boolean autoUnzipEnabled = (obj instanceof Boolean) ? (boolean)obj : false;
                // A false return means the download could not be started; taskFinalize is then run
                // from the error dialog's OK action, not here.
                if (mapManager.downloadMap(mapName, autoUnzipEnabled)) {
                  if (taskFinalize != null) {
                    taskFinalize.run();
                  }
                } else {
                  getView().showMessageDialog(
                    getContext().getString(R.string.title_error),
                    getContext().getString(R.string.text_failed_to_download_map),
                    getContext().getString(R.string.text_ok),
                    (d, o) -> {
                      if (taskFinalize != null) {
                        taskFinalize.run();
                      }
                      return true;
                    });
                }

                return true;
              });
          };
          if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
          } else {
            new Handler(Looper.getMainLooper()).post(task);
          }
        } else {
          Runnable task = () -> {
            // The user can only acknowledge this dialog; no download is started on this path.
            getView().showNotEnoughSpaceDialog(
              mapDisplayName != null ? mapDisplayName : mapName,
              requiredSpaceForMapDownload,
              availableSpaceForDownload,
              (dlg, obj) -> {
                if (taskFinalize != null) {
                  taskFinalize.run();
                }
                return true;
              });
          };
          if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
          } else {
            new Handler(Looper.getMainLooper()).post(task);
          }
        }
      }
    }
  }

  /**
   * Handles the claim-free-map button. After the gates, it needs a product with a display name and
   * at least one map; otherwise it returns silently. On confirm it asks MapManager to consume the
   * free map, then downloads either the single map or one the user picks.
   */
  public void onProductGetClick(NavigationProductAdapter.ProductInfo productInfo) {

    // Checked before the network, so an invalid map state shows the restart dialog even when
    // offline.
    if (mapManager.isInvalid()) {
      getView().showRestartDialog(
        getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
      return;
    }
    else if (eventManager.isNetworkConnected() == false) {
      getView().showNoInternetConnectionDialog();
      return;
    }

    if (productInfo != null
        && productInfo.getProduct() != null) {

      // Read once here and captured by the callbacks below, so later refreshes of the table do not
      // change which maps are offered after the claim.
      LinkedHashMap<String, Map> maps = productInfo.getProduct().getMaps();
      if (productInfo.getProduct().getDisplayName() != null
          && maps != null
          && maps.size() > 0) {
        getView().showFreeProductInfoDialog(
          getContext().getString(R.string.title_get_1_free_map),
          productInfo,
          new DialogFactory.DialogAction(
            0,
            getContext().getString(R.string.button_cancel)) {

            @Override
            public boolean onActionClick(AlertDialog dlg, Object obj) {
              return true;
            }
          },
          new DialogFactory.DialogAction(
            1,
            getContext().getString(R.string.ok)) {

            @Override
            public boolean onActionClick(AlertDialog dlg, Object obj) {
              Observable.just(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(i -> {
                  // The waiting dialog is shown on the main thread before the chain switches back
                  // to io for the backend call.
                  getView().showWaitingDialog(getContext());
                  return i;
                })
                .observeOn(Schedulers.io())
                .concatMap(
                  i -> mapManager.consumeFreeMap(productInfo.getProduct().getDisplayName())
                    .timeout(15, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                  @Override
                  public void onComplete() {
                    getView().hideWaitingDialog();
                  }

                  @Override
                  public void onError(Throwable err) {
                    Timber.e(err);

                    getView().hideWaitingDialog();

                    getView().showMessageDialog(
                      getContext().getString(R.string.title_error),
                      getContext().getString(R.string.text_failed_to_consume_free_map),
                      getContext().getString(R.string.text_ok),
                      null);
                  }

                  @Override
                  public void onSubscribe(Disposable disposable) {
                    // Adding the subscription to compositeDisposable ties it to the presenter's
                    // lifetime through BasePresenter.
                    compositeDisposable.add(disposable);
                  }

                  @Override
                  public void onNext(Boolean successful) {

                    getView().hideWaitingDialog();

                    if (successful) {
                      // With exactly one map there is nothing to choose, so it downloads directly;
                      // the activity closes once downloadMap runs its finalize task.
                      if (maps.size() == 1) {
                        Map map = maps.entrySet().iterator().next().getValue();
                        if (map != null && map.getName() != null) {
                          downloadMap(
                            map.getName(),
                            map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() : map.getDisplayName(),
                            () -> {
                              getView().finishActivity();
                          });
                        }

                      } else {
                        // With several maps the view lists them; the first action closes the
                        // activity, the second downloads the Map passed back in obj1.
                        getView().showMapDownloadDialog(
                          mapManager,
                          productInfo.getProduct(),
                          (dlg1, obj1) -> {
                            getView().finishActivity();
                            return true;
                          },
                          (dlg1, obj1) -> {
                            // Anything other than a Map in obj1 is ignored, and the action still
                            // returns true.
                            if (obj1 instanceof Map) {
                              Map map = (Map) obj1;
                              if (map != null && map.getName() != null) {
                                downloadMap(
                                  map.getName(),
                                  map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() : map.getDisplayName(),
                                  () -> {
                                    getView().finishActivity();
                                  });
                              }
                            }

                            return true;
                          });
                      }
                    } else {
                      // A false result from the backend shows the same message as an error in the
                      // stream.
                      getView().showMessageDialog(
                        getContext().getString(R.string.title_error),
                        getContext().getString(R.string.text_failed_to_consume_free_map),
                        getContext().getString(R.string.text_ok),
                        null);
                    }
                  }
                });

              return true;
            }
          });
      }
    }
  }

  /**
   * Handles the change-free-map button. It follows the same gates, product checks and download
   * steps as onProductGetClick, but asks for a second confirmation and calls changeFreeMap instead
   * of consumeFreeMap.
   */
  public void onProductChangeClick(NavigationProductAdapter.ProductInfo productInfo) {

    if (mapManager.isInvalid()) {
      getView().showRestartDialog(
        getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
      return;
    }
    else if (eventManager.isNetworkConnected() == false) {
      getView().showNoInternetConnectionDialog();
      return;
    }

    if (productInfo != null
        && productInfo.getProduct() != null) {

      LinkedHashMap<String, Map> maps = productInfo.getProduct().getMaps();
      if (productInfo.getProduct().getDisplayName() != null
          && maps != null
          && maps.size() > 0) {
        getView().showFreeProductInfoDialog(
          getContext().getString(R.string.title_get_1_free_map),
          productInfo,
          new DialogFactory.DialogAction(
            0,
            getContext().getString(R.string.button_cancel)) {

            @Override
            public boolean onActionClick(AlertDialog dlg, Object obj) {
              return true;
            }
          },
          new DialogFactory.DialogAction(
            1,
            getContext().getString(R.string.ok)) {

            @Override
            public boolean onActionClick(AlertDialog dlg, Object obj) {
              // A second dialog must be confirmed before the backend call; cancelling the first
              // dialog or this one leaves everything unchanged.
              getView().showChangeFreeMapConfirmationDialog(new DialogFactory.DialogActionListener() {
                @Override
                public boolean onActionClick(AlertDialog dlg, Object obj) {
                  Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(i -> {
                      getView().showWaitingDialog(getContext());
                      return i;
                    })
                    .observeOn(Schedulers.io())
                    .concatMap(
                      i -> mapManager.changeFreeMap(productInfo.getProduct().getDisplayName())
                        .timeout(15, TimeUnit.SECONDS))
                    .subscribe(new Observer<Boolean>() {

                      @Override
                      public void onComplete() {
                        getView().hideWaitingDialog();
                      }

                      @Override
                      public void onError(Throwable err) {
                        Timber.e(err);

                        getView().hideWaitingDialog();

                        getView().showMessageDialog(
                          getContext().getString(R.string.title_error),
                          getContext().getString(R.string.text_failed_to_change_free_map),
                          getContext().getString(R.string.text_ok),
                          null);
                      }

                      @Override
                      public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                      }

                      @Override
                      public void onNext(Boolean successful) {

                        getView().hideWaitingDialog();

                        if (successful) {
                          // One map downloads directly; several go through the picker, as in the
                          // claim flow.
                          if (maps.size() == 1) {
                            Map map = maps.entrySet().iterator().next().getValue();
                            if (map != null && map.getName() != null) {
                              downloadMap(
                                map.getName(),
                                map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() : map.getDisplayName(),
                                () -> {
                                  getView().finishActivity();
                                });
                            }

                          } else {
                            getView().showMapDownloadDialog(
                              mapManager,
                              productInfo.getProduct(),
                              (dlg1, obj1) -> {
                                getView().finishActivity();
                                return true;
                              },
                              (dlg1, obj1) -> {
                                if (obj1 instanceof Map) {
                                  Map map = (Map) obj1;
                                  if (map != null && map.getName() != null) {
                                    downloadMap(
                                      map.getName(),
                                      map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() : map.getDisplayName(),
                                      () -> {
                                        getView().finishActivity();
                                      });
                                  }
                                }

                                return true;
                              });
                          }
                        } else {
                          getView().showMessageDialog(
                            getContext().getString(R.string.title_error),
                            getContext().getString(R.string.text_failed_to_change_free_map),
                            getContext().getString(R.string.text_ok),
                            null);
                        }
                      }
                    });

                  return true;
                }
              });
              return true;
            }
          });
      }
    }
  }

  /**
   * Handles the purchase button: confirms in a dialog, runs the store purchase, sends the receipt
   * to MapManager, then downloads the bought maps. Unlike the free flows, it only needs a product
   * id to show the dialog; the display name and map checks come after the purchase.
   */
  public void onProductPurchaseClick(NavigationProductAdapter.ProductInfo productInfo) {

    if (mapManager.isInvalid()) {
      getView().showRestartDialog(
        getContext().getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
      return;
    }
    else if (eventManager.isNetworkConnected() == false) {
      getView().showNoInternetConnectionDialog();
      return;
    }

    if (productInfo != null
        && productInfo.getProduct() != null
        && productInfo.getProduct().getId() != null) {
      getView().showPurchasedProductInfoDialog(
          getContext().getString(R.string.title_map_purchase),
          productInfo,
          new DialogFactory.DialogAction(
              0,
              getContext().getString(R.string.button_cancel)) {

            @Override
            public boolean onActionClick(AlertDialog dlg, Object obj) {
              return true;
            }
          },
          new DialogFactory.DialogAction(
              1,
              getContext().getString(R.string.button_purchase)) {

            @Override
            public boolean onActionClick(AlertDialog dlg, Object obj) {
              // The store flow needs the current activity, which the view supplies.
              mapPurchaseBroker.purchase(
                  getView().getActivity(),
                  productInfo.getProduct().getId())
                .doOnSubscribe(s -> {
                  // Shown as soon as the purchase stream is subscribed; it is hidden only in
                  // onComplete or onError.
                  getView().showWaitingDialog(getContext());
                })
                .observeOn(Schedulers.io())
                .map(purchaseData -> {
                 // A receipt is built only for purchases that are not yet acknowledged, copying
                 // every field the backend call takes.
                 if (purchaseData != null && !purchaseData.isAcknowledged()) {
                   PurchaseReceipt.Builder builder = new PurchaseReceipt.Builder();
                   builder.withDeveloperPayload(purchaseData.getDeveloperPayload());
                   builder.withOrderId(purchaseData.getOrderId());
                   builder.withPackageName(purchaseData.getPackageName());
                   builder.withProductId(purchaseData.getProductId());
                   builder.withPurchaseState(purchaseData.getPurchaseState());
                   builder.withPurchaseTime(purchaseData.getPurchaseTime());
                   builder.withPurchaseToken(purchaseData.getPurchaseToken());
                   builder.withSignature(purchaseData.getSignature());
                   return builder.build();
                 }

                 return null;
                })
                .observeOn(Schedulers.io())
                .concatMap(purchaseReceipt -> {

                  if (purchaseReceipt != null) {
                    String type = null;
                    try {
                      // The purchase type is read from the developer payload as JSON; a payload
                      // that fails to parse is ignored and leaves type null.
                      JSONObject jsonObj = new JSONObject(purchaseReceipt.getDeveloperPayload());
                      type = jsonObj.optString("type");
                    } catch (JSONException e) {
                    }

                    // A missing type key gives an empty string from optString, so both that case
                    // and a parse failure fall back to the literal default type.
                    return mapManager.purchaseMap(
                      productInfo != null
                        && productInfo.getProduct() != null ? productInfo.getProduct().getDisplayName() : null,
                      purchaseReceipt,
                      TextUtils.isEmpty(type) ? "scooter_purchased" : type)
                      .concatMap(
                        result ->
                          Observable.just(result ? purchaseReceipt : null))
                      .timeout(15, TimeUnit.SECONDS);
                  }
                  return Observable.empty();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(purchaseReceipt -> {
                  boolean successful = true;

                  if (purchaseReceipt != null
                      && productInfo != null
                      && productInfo.getProduct() != null
                      && productInfo.getProduct().getDisplayName() != null) {
                    // The download step mirrors the free flows: one map downloads directly,
                    // several go through the picker.
                    LinkedHashMap<String, Map> maps = productInfo.getProduct().getMaps();
                    if (maps != null
                        && maps.size() > 0) {

                      if (maps.size() == 1) {
                        Map map = maps.entrySet().iterator().next().getValue();
                        if (map != null && map.getName() != null) {
                          downloadMap(
                            map.getName(),
                            map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() : map.getDisplayName(),
                            () -> {
                              getView().finishActivity();
                            });
                        }

                      } else {
                        getView().showMapDownloadDialog(
                          mapManager,
                          productInfo.getProduct(),
                          (dlg1, obj1) -> {
                            getView().finishActivity();
                            return true;
                          },
                          (dlg1, obj1) -> {
                            if (obj1 instanceof Map) {
                              Map map = (Map) obj1;
                              if (map != null && map.getName() != null) {
                                downloadMap(
                                  map.getName(),
                                  map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName() : map.getDisplayName(),
                                  () -> {
                                    getView().finishActivity();
                                  });
                              }
                            }

                            return true;
                          });
                      }
                    }
                  }

                  // Since successful is never changed above, this returns true when a receipt
                  // arrived and false otherwise; false makes onNext show the purchase-failed
                  // message.
                  return purchaseReceipt != null ? successful : !successful;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                  @Override
                  public void onComplete() {
                    getView().hideWaitingDialog();
                  }

                  @Override
                  public void onError(Throwable err) {
                    Timber.e(err);

                    getView().hideWaitingDialog();

                    getView().showMessageDialog(
                        getContext().getString(R.string.title_error),
                        getContext().getString(R.string.text_failed_to_purchase_map),
                        getContext().getString(R.string.text_ok),
                        null);
                  }

                  @Override
                  public void onSubscribe(Disposable disposable) {
                    compositeDisposable.add(disposable);
                  }

                  @Override
                  public void onNext(Boolean result) {
                    if (!result) {
                      getView().showMessageDialog(
                          getContext().getString(R.string.title_error),
                          getContext().getString(R.string.text_failed_to_purchase_map),
                          getContext().getString(R.string.text_ok),
                          null);
                    }
                  }
                });

              return true;
            }
          });
    }
  }

  public void onProductClick(NavigationProductAdapter.ProductInfo productInfo) {
  }

  /**
   * Builds the list of product names the view should hide. Europe is hidden when the view's mode
   * is 0 or 1, and Korea whenever LocationManager says the location is not in its Korea area.
   */
  private ArrayList<String> getIgnoreProducts(Location location) {

    ArrayList<String> products = new ArrayList<>();

    // getMode is called up to twice; both calls read the view's current mode.
    if (getView().getMode() == 0
        || getView().getMode() == 1) {
      products.add("Europe");
    }

    // The location argument is passed through as given; every call site in this class except
    // onLocationChanged passes null.
    if (locationManager.inSpecificArea(LocationManager.SpecificAreaType.KOREA, location) == false) {
      products.add("Korea");
    }

    return products;
  }

  /**
   * Only the first fix after construction redraws the view, because needUpdate is true only while
   * currentLocation is still null; later fixes just replace the stored copy.
   */
  @Override
  public void onLocationChanged(Location location) {
    boolean needUpdate = currentLocation == null;
    // Stores a copy made with the Location copy constructor, so later changes to the caller's
    // object do not change the stored fix.
    currentLocation = new Location(location);

    if (needUpdate) {
      // This redraw is the only call that passes the actual fix into getIgnoreProducts; other
      // redraws pass null.
      getView().setProductInfos(
        productInfos.values(),
        originalInAppProducts,
        getIgnoreProducts(location));
    }
  }

  @Override
  public void onAccuracyChanged(int accuracy) {
  }

  @Override
  public void onLocationRequestFailed() {
  }
}
