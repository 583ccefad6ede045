/*
 * Replaces the Bluetooth navigation channel with broadcast intents. BTNavigationHandlerTest
 * overrides the BTNavApiHandler operations so that navigation updates, file adds and deletes, and
 * resets are sent as broadcasts, and it reports a speed once per second. MyBroadcastReceiver
 * listens for reply actions such as FILE_ADDED, FILE_REMOVED, NAVIGATION_START and UPDATE_SPEED
 * and calls back the listeners the handler stored; it also forwards battery changes and pause
 * requests to the injected NavigationScheduler. onCreate wires these pieces together after
 * injection, and each start intent is queued to a private HandlerThread that only shows a toast.
 */
package com.solvino.sunray.navigation;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTConnection;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.SunrayBTSyncProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPOutputDataProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayInstallTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNavTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class NavigationTestService extends Service {

  /**
   * Injected in onCreate before the receiver is built; the receiver keeps this reference for its
   * pause and battery calls.
   */
  @Inject NavigationScheduler navigationScheduler;
  @Inject NavigationInfoLoader navigationInfoLoader;

  /**
   * Message code posted by BTNavigationHandlerTest's constructor; the handler below accepts it but
   * takes no action for it or for any other code.
   */
  private static final int UPDATE_SPEED = 0;

  BTNavigationHandlerTest btNavApiHandler;
  static int imageSize = 265;
  static int layoutSize = 480;

  /**
   * Created while the service object is constructed, so it binds to the looper of the constructing
   * thread. It must exist before onCreate builds BTNavigationHandlerTest, which posts to it.
   */
  Handler handler = new Handler(){
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case UPDATE_SPEED:
          break;
        default:
          break;
      }
    }
  };

  /**
   * Runs on the HandlerThread created in onCreate, so onHandleIntent executes off the thread that
   * called onStart, one intent at a time in arrival order.
   */
  private final class ServiceHandler extends Handler {
    public ServiceHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      onHandleIntent((Intent) msg.obj);
    }
  }

  Looper mServiceLooper;
  Handler mServiceHandler;
  String mName = NavigationTestService.class.getName();
  MyBroadcastReceiver myReceiver;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Teardown undoes onCreate: unregistering stops broadcasts reaching the handler, the
    // one-second speed timer is stopped if one was started, and quitting the worker looper lets
    // its thread end.
    unregisterReceiver(myReceiver);
    if (btNavApiHandler.subscription != null) {
      btNavApiHandler.subscription.unsubscribe();
    }
    mServiceLooper.quit();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    // Hands the intent to the worker thread instead of handling it here; arg1 carries the start
    // id, although ServiceHandler reads only obj.
    Message msg = mServiceHandler.obtainMessage();
    msg.arg1 = startId;
    msg.obj = intent;
    mServiceHandler.sendMessage(msg);
  }

  @Override public void onCreate() {
    super.onCreate();
    ((SunrayApplication)getApplicationContext()).getAppComponent().inject(this);
    // Worker thread for start intents. It is started before getLooper, because getLooper waits for
    // a started thread to prepare its looper.
    HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
    thread.start();

    mServiceLooper = thread.getLooper();
    mServiceHandler = new ServiceHandler(mServiceLooper);

    // The test component's inject methods are all empty, so the superclass receives a component
    // that sets nothing.
    btNavApiHandler = new BTNavigationHandlerTest(new TestBTServiceComponent(),
        getBaseContext(), handler);

    myReceiver = new MyBroadcastReceiver(navigationScheduler, btNavApiHandler);

    IntentFilter intentFilter = new IntentFilter();

    // The filter is built from getActions, so the registered actions come from one list.
    // ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered as soon as the
    // receiver is registered.
    for (String action : myReceiver.getActions()) {
      intentFilter.addAction(action);
    }
    registerReceiver(myReceiver, intentFilter);
  }

  protected void onHandleIntent(Intent intent) {
    // Every start intent ends here, whatever its contents, and only shows this short toast.
    Toast.makeText(getBaseContext(), "Can only test in debug mode", Toast.LENGTH_SHORT).show();
  }

  /**
   * Satisfies BTServiceComponent with empty methods, so injecting into any of the listed classes
   * leaves their fields untouched.
   */
  private static class TestBTServiceComponent implements BTServiceComponent {

    @Override public void inject(BTCommandApiHandler commandApiHandler) {

    }

    @Override public void inject(BTCommandV20ApiHandler commandV20ApiHandler) {

    }

    @Override public void inject(BTInstallApiHandler btInstallApiHandler) {

    }

    @Override public void inject(BTIonexCommandApiHandler ionexCommandApiHandler) {

    }

    @Override public void inject(BTNavApiHandler btNavApiHandler) {

    }

    @Override public void inject(BTOqcApiHandler btOqcApiHandler) {

    }

    @Override public void inject(BTOtaApiHandler otaApiHandler) {

    }

    @Override public void inject(BTServiceApiHandler btServiceApiHandler) {

    }

    @Override public void inject(BTStatusApiHandler statusApiHandler) {

    }

    @Override public void inject(SunrayBTConnection sunrayBTConnection) {

    }

    @Override public void inject(SunrayBTService sunrayBTService) {

    }

    @Override public void inject(SunrayBTSyncProcessor sunrayBTSyncProcessor) {

    }

    @Override public void inject(SPPOutputDataProcessor sppOutputDataProcessor) {

    }

    @Override public void inject(ControlCommandProcessor controlCommandProcessor) {

    }

    @Override public void inject(DataCommandProcessor dataCommandProcessor) {

    }

    @Override public void inject(PacketSequenceProcessor packetSequenceProcessor) {

    }

    @Override public void inject(DeviceStatusManager deviceStatusManager) {

    }

    @Override public void inject(BaseCommandHandler baseCommandHandler) {

    }

    @Override public void inject(InputCommandParser inputCommandParser) {

    }

    @Override public void inject(OutputCommandProcessor outputCommandHandler) {

    }

    @Override public void inject(SunrayControlCommandHandler sunrayControlCommandHandler) {

    }

    @Override public void inject(SunrayControlCommandV20Handler controlCommandV20Handler) {

    }

    @Override public void inject(SunrayGroupTaskHandler sunrayGroupTaskHandler) {

    }

    @Override public void inject(SunrayInstallTaskHandler sunrayInstallTaskHandler) {

    }

    @Override public void inject(SunrayIonexCommandHandler ionexCommandHandler) {

    }

    @Override public void inject(SunrayNavTaskHandler sunrayNavTaskHandler) {

    }

    @Override
    public void inject(SunrayNotificationCommandHandler notificationCommandHandler) {

    }

    @Override public void inject(SunrayOqcCommandHandler oqcCommandHandler) {

    }

    @Override public void inject(SunrayTransferFileTaskHandler sunrayTransferFileTaskHandler) {

    }

    @Override public void inject(SunrayTransferTaskManager sunrayTransferTaskManager) {

    }
  }

  /**
   * Turns incoming broadcasts into calls on the test handler's stored listeners and on the
   * scheduler. Only the actions in getActions reach it, because onCreate registers exactly that
   * list.
   */
  public static class MyBroadcastReceiver extends BroadcastReceiver {

    NavigationScheduler navigationScheduler;
    BTNavigationHandlerTest handler;

    public MyBroadcastReceiver(NavigationScheduler navigationScheduler,
        BTNavigationHandlerTest btNavApiHandler) {
      this.navigationScheduler = navigationScheduler;
      handler = btNavApiHandler;
    }

    @Override public void onReceive(Context context, Intent intent) {
      // Both extras default to 0 when absent, so a reply with no task id is matched against task
      // 0.
      int task = intent.getIntExtra("task", 0);
      int file = intent.getIntExtra("file", 0);
      switch (intent.getAction()) {
        case "NAVIGATION_START":
          // Ignored until createNavigationTransferTask has stored a listener; after that it
          // reports STARTED for the NAVIGATION location.
          if (handler.iFileTransferTaskListener == null) {
            return;
          }
          handler.iFileTransferTaskListener.onTaskStatusUpdate(
              IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS.STARTED,
              OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.NAVIGATION);
          break;
        case "UPDATE_SPEED":
          Timber.d("update speed");
          // A missing speed extra means 0. The value is stored for the periodic feed and also
          // pushed at once, e.g. speed 80 gives DriveStatus(80, 80, 0, 0).
          int speed = intent.getIntExtra("speed", 0);
          ISpeedEventListener.DriveStatus
              status = new ISpeedEventListener.DriveStatus(speed, speed, 0, 0);
          handler.setCurrentSpeed(speed);
          if (handler.speedEventListener != null) {
            handler.speedEventListener.onDriveStatusEvent(status);
          }
          break;
        case "FILE_ADDED":
          // Looks up the listener that addNavigationFile saved under the same task id. For
          // example, addNavigationFile(7, ...) followed by FILE_ADDED with task 7 reports SUCCESS
          // for task 7; an unknown task is ignored.
          IOutputFileListener iOutputFileListener = handler.addFileListenerSparseArray.get(task);
          if (iOutputFileListener != null) {
            iOutputFileListener.onOutputFileResult(task,
                IOutputFileListener.OUTPUT_RESULT.SUCCESS);
          }
          break;
        case "FILE_REMOVED":
          // deleteNavigationFile saves its listener in addFileListenerSparseArray, so its replies
          // reach the else branch. This class never removes entries, so repeating a broadcast for
          // a task reports the result again.
          IOutputCommandListener iOutputCommandListener = handler.deleteFileListenerSparseArray.get(task);
          if (iOutputCommandListener != null) {
            iOutputCommandListener.onOutputCommandResult(task,
                IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
          } else if (handler.addFileListenerSparseArray.get(task) != null) {
            handler.addFileListenerSparseArray.get(task).onOutputFileResult(task,
                IOutputFileListener.OUTPUT_RESULT.SUCCESS);
          }
          break;
        case "com.solvino.sunray.ACTION_PAUSE_NAVIGATION":
          // Pause requests go straight to the scheduler with both boolean arguments false.
          navigationScheduler.pauseNavigation(false, false);
          break;
        case Intent.ACTION_BATTERY_CHANGED:
          int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
          int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
          int chargingStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
          boolean isCharging =
              chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING || chargingStatus == BatteryManager.BATTERY_STATUS_FULL;
          // Computes the percentage from level over scale, multiplying first so integer division
          // keeps precision: level 45 with scale 200 gives 4500 / 200 = 22. Both CHARGING and FULL
          // count as charging.
          int batteryLevel = level * 100 / scale;
          navigationScheduler.setBatteryCharging(isCharging);
          navigationScheduler.setBatteryLevel(batteryLevel);
      }
    }

    /**
     * These are the actions onCreate registers; a new case in onReceive also needs its action
     * added here, or the receiver will never get it.
     */
    public String[] getActions() {
      return new String[] {
          "NAVIGATION_START", "FILE_ADDED", "FILE_REMOVED", "UPDATE_SPEED",
          "com.solvino.sunray.ACTION_PAUSE_NAVIGATION", Intent.ACTION_BATTERY_CHANGED};
    }
  }

  /**
   * Overrides the navigation API so that each outgoing operation becomes a broadcast, and keeps
   * the listeners, keyed by task id, for the receiver to answer later.
   */
  public static class BTNavigationHandlerTest extends BTNavApiHandler {

    Context mContext;
    Handler mHandler;
    /**
     * Reported on every timer tick until UPDATE_SPEED changes it; starts at 50.
     */
    int currentSpeed = 50;

    public BTNavigationHandlerTest(BTServiceComponent btServiceComponent, Context context,
        Handler handler) {
      super(btServiceComponent);
      mContext = context;
      mHandler = handler;
      addFileListenerSparseArray = new SparseArray<>();
      deleteFileListenerSparseArray = new SparseArray<>();
      // The maps must exist before any add or delete call stores into them. The UPDATE_SPEED
      // message posted here is accepted by the service's handler but not acted on.
      mHandler.obtainMessage(UPDATE_SPEED).sendToTarget();
    }

    public void setCurrentSpeed(int speed) {
      currentSpeed = speed;
    }

    public SparseArray<IOutputFileListener> addFileListenerSparseArray;
    public SparseArray<IOutputCommandListener> deleteFileListenerSparseArray;
    public ISpeedEventListener speedEventListener;
    /**
     * Holds at most one speed timer: addSpeedEventListener replaces it, and onDestroy or
     * removeSpeedEventListener cancels it.
     */
    private Subscription subscription;
    IFileTransferTaskListener iFileTransferTaskListener;
    @Override
    public void sendNavigationUpdate(int i, NavigationUpdateInfo navigationUpdateInfo,
        IOutputCommandListener iOutputCommandListener) {

      // Serializes the update with Gson and broadcasts the JSON as the command extra.
      Gson gson = new Gson();
      String jsonString = gson.toJson(navigationUpdateInfo);
      Intent intent = new Intent("com.solvino.SEND_NAVIGATION_UPDATE");
      intent.putExtra("command", jsonString);
      mContext.sendBroadcast(intent);
    }

    @Override
    public void addNavigationFile(int task, BTTaskStructure.TransferringFileInfo transferringFileInfo,
        IOutputFileListener iOutputFileListener) {
      Timber.d("addNavigationFile " + transferringFileInfo.mFileStream + " id " +transferringFileInfo.mFileId);
      // Stores the listener first so a FILE_ADDED reply for this task can find it. The whole
      // stream is read into bytes. If reading throws, the error is logged and the intent is still
      // sent, but without img, file or task, because img is put first.
      addFileListenerSparseArray.put(task, iOutputFileListener);
      Intent intent = new Intent("com.solvino.SEND_FILE_ID");
      try {
        intent.putExtra("img", IOUtils.toByteArray(transferringFileInfo.mFileStream));
        intent.putExtra("file", transferringFileInfo.mFileId);
        intent.putExtra("task", task);
      } catch (IOException e) {
        Timber.e(e, "error");
      }
      mContext.sendBroadcast(intent);
    }

    @Override public void resetNavigationTransferTask() {
      Timber.d("resetNavigationTransferTask");
      // Broadcasts RESET_ALL; listeners already stored in the maps are kept.
      Intent intent = new Intent("com.solvino.RESET_ALL");
      mContext.sendBroadcast(intent);
    }

    @Override public void cancelDeleteNavigationFile(int i) {
      // The three cancel operations only log; they remove nothing from the maps and send no
      // broadcast.
      Timber.d("cancelDeleteNavigationFile");
    }

    @Override public void cancelSendNavigationUpdate(int i) {
      Timber.d("cancelSendNavigationUpdate");
    }

    @Override public void cancelAddNavigationFile(int i) {
      Timber.d("cancelAddNavigationFile");

    }

    @Override
    public void deleteNavigationFile(int task, short arg, IOutputFileListener ioFileListener) {
      addFileListenerSparseArray.put(task, ioFileListener);
      Intent intent = new Intent("com.solvino.DELETE_FILE_ID");
      // The short file id is stored as a short extra, so receivers must read it as a short.
      intent.putExtra("file", arg);
      intent.putExtra("task", task);
      mContext.sendBroadcast(intent);
    }

    @Override public void addSpeedEventListener(ISpeedEventListener iSpeedEventListener) {
      Timber.d("addSpeedEventListener");
      speedEventListener = iSpeedEventListener;
      // Cancels any earlier timer so only one feed runs per handler.
      if (subscription != null) {
        subscription.unsubscribe();
      }
      // Emits at once and then every second. Each tick reads currentSpeed afresh, so a
      // setCurrentSpeed change shows up on the next tick, and each tick reports to the most
      // recently added listener.
      subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
          .subscribe(new Subscriber<Long>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(Long aLong) {
              ISpeedEventListener.DriveStatus status =
                  new ISpeedEventListener.DriveStatus(currentSpeed, currentSpeed, 0, 0);
              speedEventListener.onDriveStatusEvent(status);
            }
          });
    }

    @Override public void removeSpeedEventListener(ISpeedEventListener iSpeedEventListener) {
      Timber.d("removeSpeedEventListener");
      // Stops the feed whichever listener is passed; the stored listener reference is kept.
      subscription.unsubscribe();
    }

    @Override public void createNavigationTransferTask(
        IFileTransferTaskListener iFileTransferTaskListener) {
      Timber.d("createNavigationTransferTask");
      // Keeps the listener for NAVIGATION_START, then broadcasts ROUTING_READY.
      this.iFileTransferTaskListener = iFileTransferTaskListener;
      Intent intent = new Intent("com.solvino.ROUTING_READY");
      mContext.sendBroadcast(intent);
    }

    @Override public void stopNavigationTransferTask() {
      Timber.d("stop navigation transfer task");
    }
  }
}
