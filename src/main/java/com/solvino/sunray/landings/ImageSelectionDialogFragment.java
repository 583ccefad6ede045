/*
 * Shows a dialog with no title and a transparent background that offers two ways to get an image:
 * take a photo with the camera or pick one from the gallery. A camera tap makes a new file Uri,
 * stores it in uriCaptureOutputFile and hands it to the camera as output. The capture callback
 * reports that stored field, not anything from the result, so the field is saved to and restored
 * from the instance-state bundle. A gallery pick reports the Uri from the returned intent. On an
 * OK result, either path notifies the listener if one is set and dismisses the dialog; other
 * results leave it open.
 */
package com.solvino.sunray.landings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.FileUtils;

import java.io.File;
import java.util.UUID;

import timber.log.Timber;

public class ImageSelectionDialogFragment extends DialogFragment {

    protected TextView mTitle;
    protected TextView mMessage;
    protected Button mImage;
    protected Button mCamera;
    protected ImageButton mClose;

    private OnImageSelectedListener onImageSelectedListener;

    /**
     * The capture callback reads this field, and each camera tap overwrites it, so only the latest
     * capture's Uri is ever reported.
     */
    private Uri uriCaptureOutputFile;

    private static final String KEY_CAPTURE_OUTPUT_URI = "capture_output_uri";

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending output Uri when the fragment is recreated while the camera is open;
        // without it the capture callback would report null.
        if (savedInstanceState != null) {
            uriCaptureOutputFile = savedInstanceState.getParcelable(KEY_CAPTURE_OUTPUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAPTURE_OUTPUT_URI, uriCaptureOutputFile);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must come before the window gets content, which has not been set at this
        // point.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view
                = inflater.inflate(R.layout.fragment_dialog_image_selection, container, false);

        mTitle = view.findViewById(R.id.title);
        mMessage = view.findViewById(R.id.message);
        mImage = view.findViewById(R.id.btn_left);
        mCamera = view.findViewById(R.id.btn_right);
        mClose = view.findViewById(R.id.close);

        // getDialog() is null when the fragment is not shown as a dialog, hence the guard.
        if ((getDialog() != null) && (getDialog().getWindow() != null)) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        }

        setupUI();

        return view;
    }

    private void setupUI() {
        mTitle.setText(R.string.title_change_image);
        mMessage.setText(R.string.text_image_from);
        mCamera.setOnClickListener(view -> {
            final Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Context context = getContext();
            // When the fragment is detached, the context is null and the tap does nothing, so no
            // Uri is stored and nothing is launched.
            if (context != null) {
                // Each tap names the file with a fresh random UUID plus ".jpg" under
                // getFilesDir(), so earlier captures are not overwritten.
                uriCaptureOutputFile = FileUtils.getUriFromFile(context, new File(
                        context.getFilesDir().getAbsolutePath(),
                        UUID.randomUUID().toString() + ".jpg"));

                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriCaptureOutputFile);

                captureImageRequestLauncher.launch(intentCamera);
            }

        });

        mImage.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            selectFileRequestLauncher
                    .launch(Intent.createChooser(intent, "Select File"));
        });

        mClose.setOnClickListener(view -> dismiss());
    }

    public void setOnImageSelectedListener(final OnImageSelectedListener listener) {
        this.onImageSelectedListener = listener;
    }

    /**
     * registerForActivityResult must run before the fragment is created; a field initializer meets
     * that.
     */
    private final ActivityResultLauncher<Intent> captureImageRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }

                        Timber.d("appSettingsRequestLauncher, result");

                        if (onImageSelectedListener != null) {
                            onImageSelectedListener.onImageCaptured(uriCaptureOutputFile);
                        }

                        // dismissAllowingStateLoss is used because the result can arrive around
                        // the time state has been saved, when plain dismiss() could throw.
                        dismissAllowingStateLoss();
                    });

    private final ActivityResultLauncher<Intent> selectFileRequestLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }

                        // If the returned intent is null, the listener is skipped but the dialog
                        // still dismisses.
                        if ((onImageSelectedListener != null) && (result.getData() != null)) {
                            onImageSelectedListener.onImagePicked(result.getData().getData());
                        }

                        dismissAllowingStateLoss();
                    });

    /**
     * onImageCaptured gets the Uri this dialog chose for the camera output, and onImagePicked gets
     * the Uri the picker returned.
     */
    public interface OnImageSelectedListener {

        void onImageCaptured(Uri imageUri);
        void onImagePicked(Uri imageUri);
    }
}
