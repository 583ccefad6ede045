package com.solvino.fwk.ble.v02.service.dfu;

import android.app.Activity;
import android.os.Bundle;

/**
 * Notification target of {@link NDDfuService}; it closes itself right after being created.
 */
public class NDDfuNotificationActivity extends Activity{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      isTaskRoot();
      // Finishing in onCreate means opening the notification shows no visible screen.
      finish();
  }
}
