/*
 * Shows a dialog with a text field for a note, optionally prefilled through setNoteForEditing, and
 * reports results to the host activity, which must implement SaveNoteListener or attaching fails.
 * onAttach captures the activity as listener; onCreateView inflates the layout, strips the window
 * title and background and wires the buttons. Save is enabled only while the text has a
 * non-whitespace character; pressing it passes the text to onSaveNoteClicked, then dismisses, so
 * onDialogDismiss follows. Close dismisses without saving.
 */
package com.solvino.sunray.findscooter;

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

import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;

/**
 * Dialog for entering and saving a note.
 */
public class SaveNoteDialogFragment extends DialogFragment {

    public static final String SAVE_NOTE_DIALOG = "save_note_dialog";
    protected TextView titleTv;
    protected Button saveBtn;
    protected EditText noteInput;
    protected ImageButton closeBtn;
    /**
     * Set from the host activity in onAttach.
     */
    private SaveNoteListener saveNoteListener;
    /**
     * Prefill text; it must be set before onCreateView runs, since setupUI reads it once.
     */
    private String noteTextFromPref;


    /**
     * Listener to get results.
     */
    public interface SaveNoteListener {
        /**
         * Called when the dialog is dismissed.
         */
        void onDialogDismiss();

        /**
         * Receives the entered text untrimmed, before the dialog is dismissed.
         */
        void onSaveNoteClicked(String note);
    }

    /**
     * Reports every dismissal, whether by save, close or any other path, once onAttach has set the
     * listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (saveNoteListener != null) {
            saveNoteListener.onDialogDismiss();
        }
    }

    public void setNoteForEditing(String note) {
        noteTextFromPref = note;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_save_note, container, false);
        titleTv = rootView.findViewById(R.id.title);
        saveBtn = rootView.findViewById(R.id.btnSave);
        noteInput = rootView.findViewById(R.id.note_input);
        closeBtn = rootView.findViewById(R.id.close);

        // requestFeature must run before the dialog's content is set, so it is done during view
        // creation; the transparent background lets the layout's own background show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupUI();
        return rootView;
    }

    private void setupUI() {
        titleTv.setText(R.string.strings_add_note);
        closeBtn.setOnClickListener(v -> dismiss());
        saveBtn.setOnClickListener(v -> {
            if (saveNoteListener != null) {
                saveNoteListener.onSaveNoteClicked(noteInput.getText().toString());
            }
            dismiss();
        });
        // Starts disabled and the watcher added next re-enables it; setting the prefill text after
        // adding the watcher fires afterTextChanged, so a non-blank saved note enables Save at
        // once.
        saveBtn.setEnabled(false);
        setupInputTextListener();
        if (!TextUtils.isEmpty(noteTextFromPref)) {
            noteInput.setText(noteTextFromPref);
        }
    }

    private void setupInputTextListener() {
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text keeps Save disabled: three spaces have length 3 but trim to
                // empty.
                if (editable.length() > 0 && !TextUtils.isEmpty(editable.toString().trim())) {
                    saveBtn.setEnabled(true);
                } else {
                    saveBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fails with ClassCastException if the hosting activity does not implement SaveNoteListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof SaveNoteListener)) {
            throw new ClassCastException(requireActivity().toString()
                    + " must implement SaveCreationDialogFragment.SaveNoteListener");
        }
        saveNoteListener = (SaveNoteListener) getActivity();
    }
}
