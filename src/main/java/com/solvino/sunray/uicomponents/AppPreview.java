/*
 * A RelativeLayout that inflates a preview layout holding a preview image, a profile image, a like
 * icon and a time label, and turns taps into callbacks. Every constructor stores the context and
 * runs configureView, which finds the child views and subscribes throttled click streams on the
 * two images. Those streams forward to whichever listener is set at tap time. Like taps are
 * instead exposed as an Observable that the caller subscribes to.
 */
package com.solvino.sunray.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.solvino.sunray.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AppPreview extends RelativeLayout {

    /**
     * Kept so configureView can look up the layout inflater service.
     */
    private final Context mContext;
    SimpleDraweeView previewImage;
    SimpleDraweeView profileImage;
    ImageView imgLike;
    TextView time;
    private ProfileClickListener mProfileClickListener;
    private PreviewClickListener mPreviewClickListener;

    public AppPreview(Context context) {
        super(context);
        mContext = context;
        configureView();
    }

    public AppPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        configureView();
    }

    public AppPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        configureView();
    }

    private void configureView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's children are added to this view, and the lookups
        // below search among them.
        View view = layoutInflater.inflate(R.layout.layout_sunray_app_preview, this, true);

        previewImage = view.findViewById(R.id.preview_image);
        profileImage = view.findViewById(R.id.profile_image);
        imgLike = view.findViewById(R.id.like_image);
        time = view.findViewById(R.id.time);

        // The listener field is read on each tap, so a listener set after construction still
        // receives clicks, while a null listener makes the tap do nothing.
        subscribeClick(profileImage).subscribe(o -> {
            if (mProfileClickListener != null) {
                mProfileClickListener.onProfileClick();
            }
        });

        subscribeClick(previewImage).subscribe(o -> {
            if (mPreviewClickListener != null) {
                mPreviewClickListener.onPreviewClick();
            }
        });
    }

    public void setTime(final String time) {
        this.time.setText(time);
    }

    public void setProfileClickListener(ProfileClickListener r) {
        mProfileClickListener = r;
    }

    public void setPreviewClickListener(PreviewClickListener r) {
        mPreviewClickListener = r;
    }

    /**
     * Nothing happens until the caller subscribes, and each call builds a new stream on the like
     * image.
     */
    public Observable<Object> subscribeLikeClick() {
        return subscribeClick(imgLike);
    }

    public Observable<Object> subscribeClick(View view) {
        // throttleFirst passes the first click and drops any others for the next 500 ms. For
        // example, taps at 0, 200 and 600 ms emit at 0 and 600.
        return RxView.clicks(view).subscribeOn(AndroidSchedulers.mainThread()).throttleFirst(500, TimeUnit.MILLISECONDS);
    }

    public interface ProfileClickListener {
        void onProfileClick();
    }

    public interface PreviewClickListener {
        void onPreviewClick();
    }
}
