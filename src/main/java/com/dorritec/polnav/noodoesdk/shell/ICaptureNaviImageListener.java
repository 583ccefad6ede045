/*
 * Callback receiving a capture's error code, bitmap, output path and file name.
 */
package com.dorritec.polnav.noodoesdk.shell;

import android.graphics.Bitmap;

public interface ICaptureNaviImageListener {
	
    public void OnCaptureFinish(int errorCode, Bitmap image, String imageOutputPath, String imageOutputName);
    
}
