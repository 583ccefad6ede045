/*
 * Asks for a creation name and reports it to the hosting activity. onAttach binds both callbacks
 * to the activity and throws ClassCastException if either interface is missing. onCreateView
 * inflates the layout, removes the window title and background, binds the views and wires the
 * buttons. Save stays disabled until the text holds a non-blank character. Clicking it reports the
 * text and then dismisses, and every dismissal, whether by Save, Close or any other route,
 * notifies the dismiss listener. A hint given before the views exist is held and applied when the
 * UI is set up.
 */
package com.solvino.sunray.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;

public class SaveCreationDialogFragment extends DialogFragment {

    /**
     * Holds a hint supplied by setCreationNameHint before the views exist; setupUI applies it, and
     * null becomes an empty hint.
     */
    private String creationNameHint;
    private TextView mTitle;
    private Button mSave;
    private EditText mCreationTitle;
    private TextView mMessage;
    private ImageButton mClose;

    public static final String SAVE_CREATION_DIALOG = "save_creation_dialog";

    private OnSaveCreationClickedListener mOnSaveCreationClickedListener;
    private OnSaveCreationDialogDismissListener mOnDialogDismissListener;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity hears about every dismissal here, including the one that follows a Save
        // click.
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDialogDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_savecreation, container, false);

        // The no-title feature has to be requested before the dialog's content view is set, which
        // the fragment does only after onCreateView returns. The transparent background leaves
        // only the inflated layout visible.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            setupView(view);
        }

        setupUI();
        return view;
    }

    private void setupView(View rootView) {
        mTitle = (TextView)rootView.findViewById(R.id.title);
        mSave = (Button)rootView.findViewById(R.id.btnSave);
        mCreationTitle = (EditText)rootView.findViewById(R.id.note_input);
        mMessage = (TextView)rootView.findViewById(R.id.message);
        mClose = (ImageButton)rootView.findViewById(R.id.close);

    }

    private void setupUI() {
        mTitle.setText(R.string.text_save_creation);
        mMessage.setText(R.string.text_dialog_save_creation);
        // Close dismisses without calling the save listener, so the activity's upload flag stays
        // false and the dismissal finishes the activity.
        mClose.setOnClickListener(v -> {
            dismiss();
        });
        // The text is passed untrimmed, so "  Trip " reaches the listener exactly as typed. The
        // listener runs before dismiss(), so the activity marks the upload as started before it is
        // told of the dismissal.
        mSave.setOnClickListener(v -> {
            if (mOnSaveCreationClickedListener != null) {
                mOnSaveCreationClickedListener.onSaveCreationClicked(mCreationTitle.getText().toString());
            }
            dismiss();
        });
        // Save starts disabled because the field starts empty; a hint does not count as input.
        mSave.setEnabled(false);

        // set hint
        mCreationTitle.setHint(creationNameHint == null ? "" : creationNameHint);
        setupInputTextListener();
    }

    private void setupInputTextListener() {
        mCreationTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*Do nothing*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /*Do nothing*/ }

            @Override
            public void afterTextChanged(Editable s) {
                // no input or blanks only, won't allow to be saved
                if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
                    // With "   " the length is 3 but the trimmed text is empty, so Save stays
                    // disabled; " a" enables it.
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are checked against the host activity at attach time, so a host missing
        // either one fails here rather than on a later click.
        if (getActivity() instanceof OnSaveCreationClickedListener) {
            mOnSaveCreationClickedListener = (OnSaveCreationClickedListener)getActivity();
        } else {
            throw new ClassCastException(requireActivity().toString() + " must implement SaveCreationDialogFragment.mOnSaveCreationClickedListener");
        }

        if (getActivity() instanceof OnSaveCreationDialogDismissListener) {
            mOnDialogDismissListener = (OnSaveCreationDialogDismissListener)getActivity();
        } else {
            throw new ClassCastException(requireActivity().toString() + " must implement SaveCreationDialogFragment.OnSaveCreationDialogDismissListener");
        }
    }

    /**
     * Notifies the caller with the creation name entered in the dialog
     */
    public interface OnSaveCreationClickedListener {
        void onSaveCreationClicked(String creationName);
    }

    /**
     * Notifies the caller that the save creation dialog has been dismissed
     */
    public interface OnSaveCreationDialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Before onCreateView the hint is only stored and picked up by setupUI; after that it goes
     * straight onto the field. The activity calls this before show(), so the stored path is the
     * one taken there.
     */
    public void setCreationNameHint(String hint) {
        if (mCreationTitle == null) {
            creationNameHint = hint;
        } else {
            mCreationTitle.setHint(hint);
        }
    }
}
