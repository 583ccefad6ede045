/*
 * A RelativeLayout of like, comment, download and more controls that routes taps to optional
 * listeners and lets callers enable or hide them. Each constructor runs configureView, which
 * inflates the layout and caches the child views. Click subscriptions are created in
 * onAttachedToWindow and held in a CompositeDisposable that onDetachedFromWindow clears, so taps
 * are handled only while the view is attached. A reattach subscribes again. Listeners are read
 * when a tap arrives, so they can be set or cleared at any time.
 */
package com.solvino.sunray.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.extension.ViewExtensionsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * A component consisting of buttons. For now, include Like, Comment, Download and More.
 */
public class CommonButtons extends RelativeLayout {
    /**
     * Keys understood by setVisibility and produced by getVisibilityArguments. Key 3 controls the
     * download count view.
     */
    public static final int ARGUMENT_LIKE_BUTTON = 1;
    public static final int ARGUMENT_COMMENT_BUTTON = 2;
    public static final int ARGUMENT_COLLECT_BUTTON = 3;
    public static final int ARGUMENT_MORE_BUTTON = 4;

    protected TextView likeCount;

    protected TextView commentsCount;

    protected TextView downloadCount;

    protected View more;

    /**
     * Holds the click subscriptions from attach to detach. clear() disposes them but leaves the
     * container usable, so the next attach can add new ones.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final Context ctx;

    private LikeClickListener likeClickListener;
    private CommentListener commentListener;
    private DownloadListener downloadListener;
    private MoreListener moreListener;

    public CommonButtons(Context context) {
        super(context);
        ctx = context;
        configureView();
    }

    public CommonButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        configureView();
    }

    public CommonButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        configureView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Four subscriptions are added on every attach. Detach clears them, so repeated attach and
        // detach cycles do not stack duplicate handlers.
        compositeDisposable.addAll(subscribeClick(likeCount, v -> {
            if (likeClickListener != null) {
                likeClickListener.onLikeClick();
            }
        }), subscribeClick(commentsCount, v -> {
            if (commentListener != null) {
                commentListener.onCommentClick();
            }
        }), subscribeClick(downloadCount, v -> {
            if (downloadListener != null) {
                downloadListener.onDownloadClick();
            }
        }), subscribeClick(more, v -> {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribeClickObservable();
    }

    private void configureView() {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.layout_sunray_app_common_buttons, this, true);

        more = v.findViewById(R.id.btn_more);
        likeCount = v.findViewById(R.id.like_count);
        commentsCount = v.findViewById(R.id.comments_count);
        downloadCount = v.findViewById(R.id.download_count);
    }

    public void setLikeClickListener(LikeClickListener l) {
        likeClickListener = l;
    }

    public void setCommentListener(CommentListener c) {
        commentListener = c;
    }

    public void setDownloadListener(DownloadListener l) {
        downloadListener = l;
    }

    public void setMoreListener(MoreListener l) {
        moreListener = l;
    }

    /**
     * Only drops the listeners; the click subscriptions stay active, but taps reach no listener.
     */
    public void clearButtonListeners(){
        setLikeClickListener(null);
        setCommentListener(null);
        setDownloadListener(null);
        setMoreListener(null);
    }

    /**
     * Changes only the like, comment and download views without calling super, so neither this
     * layout's own enabled state nor the more view is changed.
     */
    public void setEnabled(boolean enable) {
        likeCount.setEnabled(enable);
        commentsCount.setEnabled(enable);
        downloadCount.setEnabled(enable);
    }

    /**
     * Builds a new map on each call with all four keys set to VISIBLE, meant for the caller to
     * edit and pass to setVisibility. The double-brace form creates an anonymous HashMap subclass.
     */
    public Map<Integer, Integer> getVisibilityArguments() {
        return new HashMap<Integer, Integer>() {
            {
                put(ARGUMENT_LIKE_BUTTON, View.VISIBLE);
                put(ARGUMENT_COMMENT_BUTTON, View.VISIBLE);
                put(ARGUMENT_COLLECT_BUTTON, View.VISIBLE);
                put(ARGUMENT_MORE_BUTTON, View.VISIBLE);
            }
        };
    }

    /**
     * A null map does nothing, and keys other than the four constants are ignored. The loop stops
     * at the first value that is not VISIBLE, INVISIBLE or GONE. For example, with {1: GONE, 2: 5,
     * 4: GONE} visited in that order, like is hidden, then the loop ends at key 2 and more is left
     * unchanged. A null value throws on unboxing.
     */
    public void setVisibility(Map<Integer, Integer> args) {
        if (args == null) return;
        for (Map.Entry<Integer, Integer> entry : args.entrySet()) {
            if (entry.getValue() != View.VISIBLE && entry.getValue() != View.INVISIBLE && entry.getValue() != View.GONE)
                break;
            switch (entry.getKey()) {
                case ARGUMENT_LIKE_BUTTON:
                    likeCount.setVisibility(entry.getValue());
                    break;
                case ARGUMENT_COMMENT_BUTTON:
                    commentsCount.setVisibility(entry.getValue());
                    break;
                case ARGUMENT_COLLECT_BUTTON:
                    downloadCount.setVisibility(entry.getValue());
                    break;
                case ARGUMENT_MORE_BUTTON:
                    more.setVisibility(entry.getValue());
                    break;
            }
        }
    }

    private Disposable subscribeClick(View view, Consumer<View> r) {
        // Passes the view, the value 300 and the main-thread scheduler to the shared setOnClick
        // helper. The callback returns null to satisfy the helper's return type.
        return ViewExtensionsKt.setOnClick(view, 300, AndroidSchedulers.mainThread(), o -> {
            if (r != null) {
                r.accept(view);
            }
            return null;
        });
    }

    /**
     * Disposes the current click subscriptions while keeping the container usable for the next
     * attach.
     */
    private void unsubscribeClickObservable() {
        compositeDisposable.clear();
    }

    /**
     * Each listener has a single no-argument method, so a lambda can supply it.
     */
    public interface LikeClickListener {
        void onLikeClick();
    }

    public interface CommentListener {
        void onCommentClick();
    }

    public interface DownloadListener {
        void onDownloadClick();
    }

    public interface MoreListener {
        void onMoreClick();
    }
}
