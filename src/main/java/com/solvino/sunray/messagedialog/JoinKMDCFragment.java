/*
 * Shows a borderless confirmation dialog whose message is filled with a display name from the
 * arguments, and reports a confirmation to a listener. Cancel and close only dismiss. Join calls
 * the listener and then dismisses while allowing state loss.
 */
package com.solvino.sunray.messagedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;

public class JoinKMDCFragment extends DialogFragment {

    /**
     * Argument key for the name that is placed into the message text.
     */
    public static final String BUNDLE_KEY_DISPLAY_NAME = "display_name";

    protected TextView mTitle;
    protected TextView mMessage;
    protected Button cancel;
    protected Button join;
    protected ImageButton mClose;

    /**
     * Null when the arguments or the key are missing. In that case it is passed unchanged as the
     * format argument of the message.
     */
    private String displayName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_messages, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            displayName = bundle.getString(BUNDLE_KEY_DISPLAY_NAME);
        }

        setupView(view);
        setupUI();

        return view;
    }

    private void setupView(View view) {
        mTitle = view.findViewById(R.id.title);
        mMessage = view.findViewById(R.id.message);
        cancel = view.findViewById(R.id.btn_left);
        join = view.findViewById(R.id.btn_right);
        mClose = view.findViewById(R.id.close);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Removes the title bar and clears the window background, so the layout draws its own
        // frame.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private void setupUI() {
        mTitle.setText(getResources().getString(R.string.text_join_kmdc));
        // The display name fills the placeholder of the message format string.
        mMessage.setText(getResources().getString(R.string.text_join_kmdc_message, displayName));
        cancel.setText(getResources().getString(R.string.text_cancel));
        cancel.setOnClickListener((view) -> {
            dismiss();
        });
        join.setText(getResources().getString(R.string.text_join_kmdc_confirm));
        // If no listener is set, the dialog stays open, because the dismiss sits inside the null
        // check. dismissAllowingStateLoss lets the dismiss go through even if the host's state has
        // already been saved by the time the listener returns.
        join.setOnClickListener((view)  -> {
            if (onJoinKMDCListener != null) {
                onJoinKMDCListener.onJoinConfirmed();
                dismissAllowingStateLoss();
            }
        });
        mClose.setOnClickListener((view) -> {
            dismiss();
        });
    }

    /**
     * Set by the host through setOnJoinListener. It is not saved with the fragment, so a recreated
     * dialog has no listener until one is set again.
     */
    private OnJoinKMDCListener onJoinKMDCListener;

    public void setOnJoinListener(OnJoinKMDCListener onJoinListener) {
        this.onJoinKMDCListener = onJoinListener;
    }

    public interface OnJoinKMDCListener {
        void onJoinConfirmed();
    }
}
