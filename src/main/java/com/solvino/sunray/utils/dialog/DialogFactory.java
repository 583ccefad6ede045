/*
 * Builds the app's dialogs and hands them back to the caller, who shows them, except the waiting
 * dialog, which comes back already visible. Most builders inflate a custom layout, fill in its
 * text views, wire its buttons, and then give the dialog window no title bar and a transparent
 * background so that the layout draws the whole frame. The generic builder,
 * createDialogWithViewAdjuster, is shared by the message, input and checkbox variants: each
 * variant supplies a content view and an extra value that is passed to every action listener on
 * click. The duration picker keeps its state in atomics shared by its click handlers, a
 * main-thread Handler and the RepeatUpdater runnables that keep stepping the value while a button
 * is held down.
 */
package com.solvino.sunray.utils.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class DialogFactory {

    /**
     * A no-op listener for standard AlertDialog buttons. Builder-set buttons dismiss the dialog on
     * their own, so this only makes the button appear and close the dialog.
     */
    public static final DialogInterface.OnClickListener defaultClickListener = (dialog, which) -> {
    };

    /**
     * The dialog is shown before its content is replaced, because ProgressDialog installs its own
     * content view when it is first shown and that would overwrite a layout set earlier. The
     * caller gets a dialog that is already visible and must dismiss it.
     */
    public static ProgressDialog createNoMessageWaitingDialog(final Context context, final boolean cancelable) {

        final ProgressDialog waitingDialog = new ProgressDialog(context);
        waitingDialog.show();
        // getWindow() is only used after show(), so a window exists here; the transparent
        // background leaves only the custom progress layout visible.
        waitingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waitingDialog.setContentView(R.layout.progressdialog);

        waitingDialog.setCancelable(cancelable);
        waitingDialog.setIndeterminate(true);
        return waitingDialog;
    }

    /**
     * Uses the standard AlertDialog title, icon and message rather than a custom layout, with a
     * single OK button that only closes the dialog.
     */
    public static AlertDialog createErrorDialog(final Context context,
                                                final String title, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setPositiveButton(context.getString(R.string.ok), defaultClickListener)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(message);

        return builder.create();
    }

    /**
     * Lists the options as single-choice rows, and the positive button passes the chosen entry to
     * optionItemSelectListener. Neither button dismisses the dialog here, so the listeners passed
     * in decide when it closes.
     */
    public static AlertDialog createSelectDialog(final Context context,
                                                 final String title, final String message,
                                                 final String positiveButtonTitle, final String negativeButtonTitle,
                                                 final List<String> optionList,
                                                 final OnOptionItemSelectListener optionItemSelectListener,
                                                 final View.OnClickListener negativeButtonClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_options_confirm_dialog, null);
        //create the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //get the custom dialog view
        TextView titleTextView = layout.findViewById(R.id.title);
        TextView messageTextView = layout.findViewById(R.id.message);
        Button negButton = layout.findViewById(R.id.btn_negative);
        Button posButton = layout.findViewById(R.id.btn_positive);

        titleTextView.setText(title);
        messageTextView.setText(message);

        // Each row is bound by SingleSelectAdapter, which stores the selected index that the
        // positive button later reads.
        RecyclerView optionRecycleView = layout.findViewById(R.id.options);
        SingleSelectAdapter adapter = new SingleSelectAdapter(optionList);

        optionRecycleView
                .setLayoutManager(
                        new LinearLayoutManager(context,
                                RecyclerView.VERTICAL,
                                false));

        // Marks the list as having a fixed size: item changes are not expected to change the
        // RecyclerView's own dimensions.
        optionRecycleView.setHasFixedSize(true);

        // Set adapter to the recyclerview
        optionRecycleView.setAdapter(adapter);

        posButton.setText(positiveButtonTitle);
        // Reads the adapter's selected index when the button is pressed and looks up the string at
        // that index in the violate_reasons resource array, not in optionList. Because the index
        // starts at 0, pressing the button without tapping a row yields entry 0; an index past the
        // end of the array throws ArrayIndexOutOfBoundsException.
        posButton.setOnClickListener(v -> {
            int position = adapter.getSelectPosition();
            String reason = context.getResources().getStringArray(R.array.violate_reasons)[position];
            optionItemSelectListener.onItemSelect(reason);
        });

        negButton.setText(negativeButtonTitle);
        negButton.setOnClickListener(negativeButtonClickListener);

        builder.setView(layout);
        AlertDialog dialog = builder.create();

        // Window features can only be requested before the dialog's content is installed, which
        // happens on the first show, so this runs right after create() while the dialog is still
        // hidden.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Holds the option strings and the index of the single checked row. Each bind redraws each
     * visible row's checkbox from selectPosition, so only one row shows as checked.
     */
    private static class SingleSelectAdapter extends RecyclerView.Adapter<CheckTextViewHolder> {

        final List<String> optionList;
        /**
         * Starts at 0, so the first option is checked as soon as the list appears.
         */
        int selectPosition;

        public SingleSelectAdapter(List<String> optionList) {
            this.optionList = optionList;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        @NonNull
        @Override
        public CheckTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflate the item layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_report_item, parent, false);
            // pass it to view holder
            CheckTextViewHolder holder = new CheckTextViewHolder(v);
            // The checkbox only displays state; making it non-clickable lets taps reach the row
            // listener that updates selectPosition.
            holder.checkBox.setClickable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CheckTextViewHolder holder, final int position) {
            // The label is read at the holder's adapter position, while the checked state and
            // click use the bound position argument.
            String str = optionList.get(holder.getAdapterPosition());
            holder.textView.setText(str);
            holder.checkBox.setChecked(selectPosition == position);

            // A tap stores the row's index and rebinds every row, so the previous row unchecks and
            // this one checks. For example, tapping row 2 while row 0 is checked sets
            // selectPosition to 2 and both rows redraw.
            holder.reportItem.setOnClickListener(v -> {
                selectPosition = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return optionList.size();
        }
    }

    /**
     * Caches the views of one option row: the whole row as the tap target, its checkbox and its
     * label.
     */
    public static class CheckTextViewHolder extends RecyclerView.ViewHolder {
        View reportItem;
        CheckBox checkBox;
        TextView textView;

        public CheckTextViewHolder(@NonNull View itemView) {
            super(itemView);
            reportItem = itemView;
            checkBox = itemView.findViewById(R.id.checkbox_item);
            textView = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Same as the full overload with no instruction image, so the message keeps the taller minimum
     * height.
     */
    public static AlertDialog createConfirmDialog(final Context context,
                                                  final CharSequence title, final CharSequence message,
                                                  final CharSequence positiveButtonTitle, final CharSequence negativeButtonTitle,
                                                  final View.OnClickListener positiveButtonClickListener,
                                                  final View.OnClickListener negativeButtonClickListener) {
        return createConfirmDialog(context, title, message, positiveButtonTitle, negativeButtonTitle,
                positiveButtonClickListener, negativeButtonClickListener, null);
    }

    /**
     * Fills the two-button confirm layout; both click listeners come from the caller, and this
     * method adds no dismiss call. A non-null instructionDrawableRes shows that image and halves
     * the message's minimum height from 80 dp to 40 dp, so the image takes the freed space.
     */
    public static AlertDialog createConfirmDialog(final Context context,
                                                  final CharSequence title, final CharSequence message,
                                                  final CharSequence positiveButtonTitle, final CharSequence negativeButtonTitle,
                                                  final View.OnClickListener positiveButtonClickListener,
                                                  final View.OnClickListener negativeButtonClickListener,
                                                  final Integer instructionDrawableRes) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
        //create the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //get the custom dialog view
        TextView titleTextView = layout.findViewById(R.id.title);
        TextView messageTextView = layout.findViewById(R.id.message);
        Button negButton = layout.findViewById(R.id.btn_negative);
        Button posButton = layout.findViewById(R.id.btn_positive);
        ImageView imgInstruction = layout.findViewById(R.id.imgInstruction);
        int msgLineHeight = 80;

        // A null resource hides the image with GONE, so it takes no space.
        if (instructionDrawableRes == null) {
            imgInstruction.setVisibility(View.GONE);
            msgLineHeight = 80;
        } else {

            imgInstruction.setImageResource(instructionDrawableRes);
            imgInstruction.setVisibility(View.VISIBLE);

            msgLineHeight = 40;
        }

        titleTextView.setText(title);
        messageTextView.setText(message);
        // Converts the chosen dp value to pixels through ScreenUtils before setting the minimum
        // height, so the reserved space scales with screen density.
        messageTextView.setMinHeight(ScreenUtils.INSTANCE.dp2px(context, msgLineHeight));

        posButton.setText(positiveButtonTitle);
        posButton.setOnClickListener(positiveButtonClickListener);

        negButton.setText(negativeButtonTitle);
        negButton.setOnClickListener(negativeButtonClickListener);

        builder.setView(layout);
        AlertDialog dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The single-button variant of the confirm dialog: the positive listener is attached as given,
     * so closing the dialog is left to the caller.
     */
    public static AlertDialog createSingleButtonConfirmDialog(
            final Context context, final CharSequence title,
            final CharSequence message, final CharSequence buttonTitle,
            final View.OnClickListener positiveButtonClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog_single_button, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView titleTextView = layout.findViewById(R.id.title);
        TextView messageTextView = layout.findViewById(R.id.message);
        Button posButton = layout.findViewById(R.id.btn_positive);

        titleTextView.setText(title);
        messageTextView.setText(message);
        posButton.setText(buttonTitle);
        posButton.setOnClickListener(positiveButtonClickListener);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The single button both closes the dialog and then calls the caller's listener, which may be
     * null.
     */
    public static AlertDialog createSingleButtonNegativeDialog(
            final Context context, final CharSequence title,
            final CharSequence message, final CharSequence buttonTitle,
            final View.OnClickListener negativeButtonClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_negative_dialog_single_button, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView titleTextView = layout.findViewById(R.id.title);
        TextView messageTextView = layout.findViewById(R.id.message);
        Button negButton = layout.findViewById(R.id.btn_negative);
        titleTextView.setText(title);
        messageTextView.setText(message);
        negButton.setText(buttonTitle);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The listener is attached after create() so the lambda can capture the dialog. Dismissal
        // happens before the caller's callback runs, so the callback sees an already dismissed
        // dialog.
        negButton.setOnClickListener(v -> {
            if (dialog != null)
                dialog.dismiss();
            if (negativeButtonClickListener != null)
                negativeButtonClickListener.onClick(v);
        });
        return dialog;
    }

    /**
     * A warning dialog with no title and a fixed OK button caption; the given listener runs on tap
     * and the dialog is not dismissed by this method.
     */
    public static AlertDialog createWarningDialog(final Context context, final String message, final View.OnClickListener buttonClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_warning_dialog_single_button, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView messageTextView = layout.findViewById(R.id.message);
        Button posButton = layout.findViewById(R.id.btn_positive);

        messageTextView.setText(message);
        posButton.setText(context.getString(R.string.ok));
        posButton.setOnClickListener(buttonClickListener);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Receives the fully wired dialog layout and returns the view that becomes the dialog's
     * content, which can be the same view or a wrapper around it.
     */
    public interface ViewAdjuster {
        View adjust(View view);
    }

    /**
     * When the extra passed to a builder implements this, getExtra() is called on each click, so
     * listeners receive the value as it is at that moment, such as text typed so far.
     */
    public interface ExtraProvider {
        Object getExtra();
    }

    /**
     * Returning true dismisses the dialog after the click; returning false keeps it open, for
     * example to reject invalid input.
     */
    public interface DialogActionListener {
        boolean onActionClick(AlertDialog dialog, Object extra);
    }

    /**
     * One action button: the style picks the positive or negative button layout and the caption
     * becomes its text. Subclasses supply onActionClick.
     */
    public static abstract class DialogAction implements DialogActionListener {
        public final static int STYLE_NEGATIVE = 0;
        public final static int STYLE_POSITIVE = 1;

        private int style;
        private String caption;

        /**
         * These values equal LinearLayout.HORIZONTAL and LinearLayout.VERTICAL, which is why the
         * orientation argument is passed straight to setOrientation.
         */
        public final static int HORIZONTAL = 0;
        public final static int VERTICAL = 1;

        public DialogAction(int style, String caption) {
            this.style = style;
            this.caption = caption;
        }

        @Override
        public abstract boolean onActionClick(AlertDialog dialog, Object extra);
    }

    /**
     * Lays the action buttons out side by side.
     */
    public static AlertDialog createDialogWithViewAdjuster(Context context, CharSequence title, View view,
                                                           ViewAdjuster viewAdjuster, Object extra,
                                                           DialogActionListener onCloseActionListener,
                                                           DialogAction... actions) {
        return createDialogWithViewAdjuster(context, title, view, viewAdjuster, extra, DialogAction.HORIZONTAL,
                onCloseActionListener, actions);
    }

    /**
     * Assembles the generic dialog: an optional header with title and close button, an optional
     * custom view, and a row or column of action buttons. Listener clicks resolve the extra and
     * dismiss the dialog only when the listener returns true. The dialog is not cancelable, so
     * only the close button or an action closes it.
     */
    public static AlertDialog createDialogWithViewAdjuster(Context context, CharSequence title, View view,
                                                           ViewAdjuster viewAdjuster, Object extra,
                                                           int actionsOrientation,
                                                           DialogActionListener onCloseActionListener,
                                                           DialogAction... actions) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);

        View close = layout.findViewById(R.id.close);
        TextView titleView = layout.findViewById(R.id.title);
        RelativeLayout customViewLayout = layout.findViewById(R.id.custom);
        LinearLayout actionsLayout = layout.findViewById(R.id.actions);

        // A null title is shown as an empty string so the header still lays out when a close
        // listener keeps it visible.
        titleView.setText(title == null ? "" : title);

        // The header and its divider are removed only when neither a title nor a close action
        // exists; with either one present the header stays.
        if (title == null && onCloseActionListener == null) {
            View header = layout.findViewById(R.id.header);
            View divider = layout.findViewById(R.id.divider);
            header.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Replaces the given view's layout params so it fills the width, wraps its height and is
        // centred in the custom area; -1 is RelativeLayout's value for true in addRule.
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            view.setLayoutParams(params);
            customViewLayout.addView(view);
            customViewLayout.setVisibility(View.VISIBLE);
        } else {
            customViewLayout.setVisibility(View.GONE);
        }

        // Created before any listener is wired so the close and action lambdas can capture it.
        // setCancelable(false) makes back presses and outside touches leave the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (onCloseActionListener != null) {
            close.setOnClickListener(v -> {

                // An ExtraProvider is resolved at click time and other extras are passed
                // unchanged, including null.
                if (onCloseActionListener.onActionClick(dialog, extra instanceof ExtraProvider ? ((ExtraProvider) extra).getExtra() : extra)) {
                    dialog.dismiss();
                }
            });
        } else {
            // INVISIBLE keeps the close button's space in the header, so the title's position does
            // not shift when there is no close action.
            close.setVisibility(View.INVISIBLE);
        }

        // A null or empty actions array hides the button area completely.
        if (actions != null && actions.length > 0) {
            actionsLayout.setOrientation(actionsOrientation);
            // The 7 dp gap between side-by-side buttons is converted to pixels once, before the
            // loop.
            int margin = ScreenUtils.INSTANCE.dp2px(context, 7.0F);
            for (final DialogAction action : actions) {
                // STYLE_POSITIVE selects the positive button layout; any other style value, not
                // only STYLE_NEGATIVE, gets the negative layout.
                Button actionButton = (Button) LayoutInflater.from(context).inflate(
                        action.style == DialogAction.STYLE_POSITIVE ? R.layout.layout_dialog_action_positive :
                                R.layout.layout_dialog_action_negative, null);
                actionButton.setText(action.caption == null ? "" : action.caption);

                actionButton.setOnClickListener(v -> {

                    if (action.onActionClick(
                            dialog, extra instanceof ExtraProvider ? ((ExtraProvider) extra).getExtra() : extra)) {
                        dialog.dismiss();
                    }
                });

                // A weight of 1 makes buttons in a horizontal row share the width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                if (actionsOrientation == DialogAction.HORIZONTAL) {
                    // Only buttons after the first get a start margin, so the gaps fall between
                    // buttons: with three actions, the second and third each get 7 dp.
                    if (actionsLayout.getChildCount() > 0) {
                        params.setMarginStart(margin);
                    }
                } else if (actionsOrientation == DialogAction.VERTICAL) {
                    // In a vertical column each button fills the width, and every button after the
                    // first gets a 10 dp top margin. An orientation value other than the two
                    // constants keeps the wrap-content params with no margins.
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    if (actionsLayout.getChildCount() > 0) {

                        margin = ScreenUtils.INSTANCE.dp2px(context, 10.0F);
                        params.topMargin = margin;
                    }
                }

                actionButton.setLayoutParams(params);
                actionsLayout.addView(actionButton);
            }

            actionsLayout.setVisibility(View.VISIBLE);
        } else {
            actionsLayout.setVisibility(View.GONE);
        }

        View customView = layout;

        // The adjuster runs after all wiring is done, so it receives a complete layout whose
        // listeners stay in place even if it wraps the layout in another view.
        if (viewAdjuster != null) {
            customView = viewAdjuster.adjust(layout);
        }

        // setView must happen before the dialog is shown; the window's title feature and
        // background were already set above.
        dialog.setView(customView);
        return dialog;
    }

    /**
     * The simplest generic dialog, with no view adjuster and horizontal action buttons.
     */
    public static AlertDialog createDialog(Context context, CharSequence title, View view, Object extra,
                                           DialogActionListener onCloseActionListener, DialogAction... actions) {
        return createDialogWithViewAdjuster(context, title, view, null, extra, onCloseActionListener, actions);
    }

    @SuppressLint("InflateParams")
    public static AlertDialog createMessageDialogWithViewAdjuster(Context context, CharSequence title, CharSequence message,
                                                                  ViewAdjuster viewAdjuster, Object extra,
                                                                  DialogActionListener onCloseActionListener,
                                                                  DialogAction... actions) {
        return createMessageDialogWithViewAdjuster(context, title, message, viewAdjuster, extra,
                DialogAction.HORIZONTAL, onCloseActionListener, actions);
    }

    /**
     * A null or empty message produces no custom view at all, so the generic builder hides the
     * content area and the dialog shows only the header and actions.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog createMessageDialogWithViewAdjuster(Context context, CharSequence title, CharSequence message,
                                                                  ViewAdjuster viewAdjuster, Object extra,
                                                                  int actionsOrientation,
                                                                  DialogActionListener onCloseActionListener,
                                                                  DialogAction... actions) {
        View customView = null;
        if (!TextUtils.isEmpty(message)) {
            customView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_message, null);

            TextView messageView = customView.findViewById(R.id.message);
            messageView.setText(message);
        }

        return createDialogWithViewAdjuster(context, title, customView, viewAdjuster, extra,
                actionsOrientation, onCloseActionListener, actions);
    }

    /**
     * A message dialog with horizontal actions and no adjuster.
     */
    public static AlertDialog createMessageDialog(Context context, CharSequence title, CharSequence message,
                                                  Object extra, DialogActionListener onCloseActionListener,
                                                  DialogAction... actions) {
        return createMessageDialogWithViewAdjuster(context, title, message, null, extra,
                onCloseActionListener, actions);
    }

    /**
     * A message dialog with the caller's action orientation and no adjuster.
     */
    public static AlertDialog createMessageDialog(Context context, CharSequence title, CharSequence message,
                                                  Object extra, int actionsOrientation,
                                                  DialogActionListener onCloseActionListener,
                                                  DialogAction... actions) {
        return createMessageDialogWithViewAdjuster(context, title, message, null, extra,
                actionsOrientation, onCloseActionListener, actions);
    }

    /**
     * Action listeners receive the current input text as a String, read from the EditText at click
     * time through an ExtraProvider. Null message, hint or default text is shown as empty.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog createInputDialog(Context context, CharSequence title, CharSequence message,
                                                CharSequence hint, CharSequence defaultText,
                                                DialogActionListener onCloseActionListener,
                                                DialogAction... actions) {
        final View customView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);

        TextView messageView = customView.findViewById(R.id.message);
        final EditText etInput = customView.findViewById(R.id.input);

        messageView.setText(message == null ? "" : message);
        etInput.setHint(hint == null ? "" : hint);
        etInput.setText(defaultText == null ? "" : defaultText);

        return createDialog(context, title, customView, new ExtraProvider() {
            @Override
            public Object getExtra() {
                // Returns a new String on each call, so a listener gets a snapshot of the text at
                // the moment of its click.
                return etInput.getText().toString();
            }
        }, onCloseActionListener, actions);
    }

    /**
     * Like the single-input dialog, but listeners receive a String array of two elements, with the
     * first field's text at index 0 and the second at index 1.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog createDuoInputDialog(Context context, CharSequence title, CharSequence message,
                                                   CharSequence hint1, CharSequence default1,
                                                   CharSequence hint2, CharSequence default2,
                                                   DialogActionListener onCloseActionListener,
                                                   DialogAction... actions) {
        final View customView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_duo_input, null);

        TextView messageView = customView.findViewById(R.id.message);
        final EditText etInput1 = customView.findViewById(R.id.input1);
        final EditText etInput2 = customView.findViewById(R.id.input2);

        messageView.setText(message == null ? "" : message);
        etInput1.setHint(hint1 == null ? "" : hint1);
        etInput1.setText(default1 == null ? "" : default1);
        etInput2.setHint(hint2 == null ? "" : hint2);
        etInput2.setText(default2 == null ? "" : default2);

        return createDialog(context, title, customView, (ExtraProvider) () ->
                new String[]{etInput1.getText().toString(), etInput2.getText().toString()}, onCloseActionListener, actions);
    }

    /**
     * Listeners receive the checkbox's current state as a Boolean, boxed from isChecked() at click
     * time. Actions are laid out horizontally through the shorter overload.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog createMessageWithCheckboxDialogWithViewAdjuster(Context context, CharSequence title,
                                                                              CharSequence message, CharSequence checkboxCaption, boolean defaultChecked,
                                                                              ViewAdjuster viewAdjuster,
                                                                              DialogActionListener onCloseActionListener,
                                                                              DialogAction... actions) {
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_message_with_checkbox, null);

        TextView messageView = customView.findViewById(R.id.message);
        final CheckBox checkbox = customView.findViewById(R.id.checkbox);

        messageView.setText(message == null ? "" : message);
        // The caption is set as given; unlike the message, a null caption is not replaced with an
        // empty string here.
        checkbox.setText(checkboxCaption);
        checkbox.setChecked(defaultChecked);

        return createDialogWithViewAdjuster(context, title, customView, viewAdjuster,
                (ExtraProvider) checkbox::isChecked, onCloseActionListener, actions);
    }

    /**
     * Same as the adjuster variant with no view adjuster.
     */
    public static AlertDialog createMessageWithCheckboxDialog(Context context, CharSequence title, CharSequence message,
                                                              CharSequence checkboxCaption, boolean defaultChecked,
                                                              DialogActionListener onCloseActionListener,
                                                              DialogAction... actions) {
        return createMessageWithCheckboxDialogWithViewAdjuster(context, title, message, checkboxCaption,
                defaultChecked, null, onCloseActionListener, actions);
    }

    /**
     * The duration is a millisecond count stepped by amount between durationMin and durationMax,
     * with plus and minus buttons that step once per tap and repeatedly while held. The confirm
     * button reports the current value to the listener and closes the dialog; the close button
     * only dismisses it, with no callback.
     */
    public static AlertDialog createDurationPickerDialog(final Context context,
                                                         final String title, final String message,
                                                         final String confirmDurationTitle,
                                                         final long defaultDuration,
                                                         final long durationMax, final long durationMin,
                                                         final long amount,
                                                         final OnConfirmDurationClickListener confirmDurationClickListener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_duration_picker_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(layout);

        // Closing with this button does not notify confirmDurationClickListener.
        layout.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

        ((AppCompatTextView) layout.findViewById(R.id.title)).setText(title == null ? "" : title);
        ((AppCompatTextView) layout.findViewById(R.id.message)).setText(message == null ? "" : message);

        final AppCompatTextView durationText = layout.findViewById(R.id.duration_text);
        // This first text is set before the TextWatcher is added, so the plus and minus icons keep
        // their layout defaults until the value first changes.
        durationText.setText(getDurationText(defaultDuration));

        // A Handler made with no arguments is bound to the calling thread's Looper, so this method
        // must run on a thread with a Looper, such as the main thread, and the repeated steps run
        // on that same thread.
        final Handler handler = new Handler();
        // The current value and both auto-repeat flags live in atomics so that the click handlers,
        // the touch handlers and every RepeatUpdater share and update the same state.
        final AtomicLong currentDuration = new AtomicLong(defaultDuration);
        final AtomicBoolean isAutoIncrement = new AtomicBoolean(false);
        final AtomicBoolean isAutoDecrement = new AtomicBoolean(false);

        final AppCompatImageButton btnPlus = layout.findViewById(R.id.plus);
        btnPlus.setOnClickListener(v -> increaseDuration(currentDuration, durationText, durationMax, amount));

        // Setting the flag before posting lets the first RepeatUpdater step at once and then
        // repost itself every 200 ms. Returning false leaves the long press unconsumed, so the
        // platform may also deliver a normal click on release, adding one more step.
        btnPlus.setOnLongClickListener(v -> {
            isAutoIncrement.set(true);
            handler.post(new RepeatUpdater(handler, 200, durationText,
                    isAutoIncrement, isAutoDecrement, currentDuration, durationMax, durationMin, amount));
            return false;
        });

        // Releasing the finger clears the flag, so the next RepeatUpdater run neither steps nor
        // reposts. Returning false lets the button still handle its own press, click and
        // long-press.
        btnPlus.setOnTouchListener((v, event) -> {
            if ((event.getAction() == MotionEvent.ACTION_UP) && (isAutoIncrement.get()))
                isAutoIncrement.set(false);
            return false;
        });

        AppCompatImageButton btnMinus = layout.findViewById(R.id.minus);
        btnMinus.setOnClickListener(v -> decreaseDuration(currentDuration, durationText, durationMin, amount));

        // Mirrors the plus button: holding minus steps down every 200 ms until release.
        btnMinus.setOnLongClickListener(v -> {
            isAutoDecrement.set(true);
            handler.post(new RepeatUpdater(handler, 200, durationText,
                    isAutoIncrement, isAutoDecrement, currentDuration, durationMax, durationMin, amount));
            return false;
        });

        btnMinus.setOnTouchListener((v, event) -> {
            if ((event.getAction() == MotionEvent.ACTION_UP) && (isAutoDecrement.get()))
                isAutoDecrement.set(false);
            return false;
        });

        AppCompatButton confirmDuration = layout.findViewById(R.id.confirm_duration);
        confirmDuration.setText(confirmDurationTitle == null ? "" : confirmDurationTitle);
        confirmDuration.setOnClickListener(v -> {
            confirmDurationClickListener.onConfirmDurationClick(currentDuration.get());
            dialog.dismiss();
        });

        // Every change to the displayed text refreshes both icons, so a button shows as disabled
        // exactly while the value equals its limit.
        durationText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Uses equality, which works because the step helpers clamp the value to the
                // limit. A default value beyond a limit never equals it, so that button still
                // looks active.
                if (currentDuration.get() == durationMax) {
                    btnPlus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_img_icon_sharelocation_plus_disabled));
                } else {
                    btnPlus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_img_icon_sharelocation_plus_active));
                }

                if (currentDuration.get() == durationMin) {
                    btnMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_img_icon_sharelocation_minus_disabled));
                } else {
                    btnMinus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_img_icon_sharelocation_minus_active));
                }
            }
        });

        return dialog;
    }

    /**
     * Formats the millisecond count as hours and minutes of a Date in GMT, so time zone offsets do
     * not shift it: 5400000 ms gives "01:30 h". HH only covers 0 to 23, so 25 hours (90000000 ms)
     * shows as "01:00 h".
     */
    private static String getDurationText(final long duration) {
        final SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        sf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sf.format(new Date(duration)) + " h";
    }

    private static void increaseDuration(final AtomicLong currentDuration, final TextView textView,
                                         final long durationMax, final long amount) {
        // The step is clamped so the value never passes durationMax. For example, with max 60,
        // current 50 and amount 15, the result is 60.
        if (currentDuration.get() < durationMax) {
            currentDuration.set(Math.min(currentDuration.get() + amount, durationMax));
            textView.setText(getDurationText(currentDuration.get()));
        }
    }

    /**
     * Clamps the step at the lower limit: with min 0, current 10 and amount 15, the result is 0.
     * Nothing changes, not even the text, once the value is at or below the minimum.
     */
    private static void decreaseDuration(final AtomicLong currentDuration, final TextView textView,
                                         final long durationMin, final long amount) {
        if (durationMin < currentDuration.get()) {
            currentDuration.set(Math.max(currentDuration.get() - amount, durationMin));
            textView.setText(getDurationText(currentDuration.get()));
        }
    }

    /**
     * Performs one auto-repeat step and schedules a fresh copy of itself after repeatDelay, for as
     * long as one of the shared flags stays set. Increment is checked before decrement, so if both
     * flags were set only increments would happen.
     */
    private static class RepeatUpdater implements Runnable {

        private Handler repeatHandler;
        private long repeatDelay;

        private TextView durationText;
        private AtomicBoolean isAutoIncrement;
        private AtomicBoolean isAutoDecrement;
        private AtomicLong currentDuration;
        private long durationMax;
        private long durationMin;
        private long amount;

        public RepeatUpdater(final Handler handler, final long delay, final TextView text,
                             final AtomicBoolean autoIncrement, final AtomicBoolean autoDecrement,
                             final AtomicLong duration, final long max, final long min, final long mount) {
            repeatHandler = handler;
            repeatDelay = delay;
            durationText = text;
            isAutoIncrement = autoIncrement;
            isAutoDecrement = autoDecrement;
            currentDuration = duration;
            durationMax = max;
            durationMin = min;
            amount = mount;
        }

        @Override
        public void run() {
            // At the limit the step helpers change nothing, but the runnable keeps reposting until
            // the button is released and the flag clears.
            if (isAutoIncrement.get()) {
                increaseDuration(currentDuration, durationText, durationMax, amount);
                repeatHandler.postDelayed(new RepeatUpdater(repeatHandler, repeatDelay, durationText,
                        isAutoIncrement, isAutoDecrement, currentDuration, durationMax, durationMin, amount), repeatDelay);

            } else {
                if (isAutoDecrement.get()) {
                    decreaseDuration(currentDuration, durationText, durationMin, amount);
                    repeatHandler.postDelayed(new RepeatUpdater(repeatHandler, repeatDelay, durationText,
                            isAutoIncrement, isAutoDecrement, currentDuration, durationMax, durationMin, amount), repeatDelay);
                }

            }
        }
    }

    /**
     * Receives the duration in milliseconds that was current when the confirm button was pressed.
     */
    public interface OnConfirmDurationClickListener {
        void onConfirmDurationClick(final long duration);
    }

    /**
     * Receives the string that the select dialog's positive button looked up for the checked row.
     */
    public interface OnOptionItemSelectListener {

        void onItemSelect(String item);
    }
}
