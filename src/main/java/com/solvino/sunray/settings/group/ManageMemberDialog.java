/*
 * Shows a modal list of users with a keyword search, a select-all toggle and one action button,
 * and passes the chosen users back through a listener. A caller creates it with newInstance,
 * supplies the user lists through setUsers, registers an OnButtonClickListener, and then shows it.
 * onCreateDialog looks up the views, builds the adapter, wires the keyword filter and both
 * buttons, and dismisses the dialog after either button has reported to the listener. Selection
 * state lives in the adapter; the dialog only reads it to decide whether the action button is
 * visible.
 */
package com.solvino.sunray.settings.group;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.Config;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.settings.group.create.MyFollowersAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ManageMemberDialog extends DialogFragment {

    /**
     * Bundle keys under which newInstance stores the two texts; onCreate reads them back with the
     * same keys, so the texts come back when the framework re-creates the fragment from its
     * arguments.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_ACTION_BUTTON_TEXT = "arg_action_button_name";

    private String title;
    private String actionButtonText;

    /**
     * These start empty, so the dialog can be shown without setUsers; the adapter and the follower
     * count then see zero users.
     */
    private List<User> users = new ArrayList<>();
    private List<User> selectedUsers = new ArrayList<>();
    /**
     * Passed unchanged to the adapter's constructor; what it changes is decided by the adapter.
     */
    private boolean selectedUsersImmutable;

    private OnButtonClickListener buttonClickListener;

    //UI
    private TextView titleView;
    private ImageButton close;
    private TextView actionButton;
    private EditText keyword;
    private RecyclerView myFriendList;
    private MyFollowersAdapter myFollowersAdapter;
    private TextView followers;
    private TextView selectAll;

    /**
     * Only the title and button text go into the arguments; the user lists and the listener are
     * plain fields set by separate calls and are not kept in the arguments.
     */
    public static ManageMemberDialog newInstance(final String title, final String actionButtonName) {

        ManageMemberDialog manageMemberDialog = new ManageMemberDialog();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_ACTION_BUTTON_TEXT, actionButtonName);
        manageMemberDialog.setArguments(args);

        return manageMemberDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null if the fragment was constructed directly instead of through
        // newInstance; title and button text then stay null.
        Bundle args = getArguments();
        if(args != null) {
            title = args.getString(ARG_TITLE);
            actionButtonText = args.getString(ARG_ACTION_BUTTON_TEXT);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.members_dialog, null);
        builder.setView(view);

        // setupView must run first, because the setUp methods and the listeners below dereference
        // the views it looks up.
        setupView(view);
        setUpTitleView();
        setUpFriendList();
        setUpKeywordListener();

        AlertDialog dialog = builder.create();
        // Removing the title feature and giving the window a transparent background lets only the
        // inflated layout show, without the default dialog frame behind it.
        if(dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
        }

        // The local dialog is captured by the lambda; the listener is told first, then the dialog
        // is dismissed.
        close.setOnClickListener(view1 -> {
            if(buttonClickListener != null) {
                buttonClickListener.onCloseClicked();
            }
            if(dialog != null) {
                dialog.dismiss();
            }
        });

        actionButton.setText(actionButtonText);
        // Initial visibility follows the preselected list: with two preselected users the button
        // shows, and with none it stays hidden until an item click selects someone.
        actionButton.setVisibility(selectedUsers.size() > 0 ? View.VISIBLE : View.GONE);
        actionButton.setOnClickListener(view12 -> {
            if(buttonClickListener != null) {
                // Reports the adapter's current selection rather than the selectedUsers field, so
                // choices made in the list are included.
                buttonClickListener.onInviteClicked(myFollowersAdapter.getSelectedFollowers() );
            }
            if(dialog != null) {
                dialog.dismiss();
            }
        });

        selectAll.setOnClickListener(view13 -> {

            // The button's own label serves as the toggle state: while it reads the select-all
            // text, everything is selected and the label flips, otherwise everything is
            // deselected. The action button's visibility is set directly here and is not
            // recomputed from the adapter.
            if(selectAll.getText().equals(getString(R.string.select_all))) {
                myFollowersAdapter.selectAll();
                selectAll.setText(R.string.deselect_all);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                myFollowersAdapter.deselectAll();
                selectAll.setText(R.string.select_all);
                actionButton.setVisibility(View.GONE);
            }

        });

        // Counted once at creation, from the full users list and not from any filtered view.
        followers.setText(getString(R.string.text_followers, users.size()));

        return dialog;
    }

    private void setupView(View view) {
        titleView = view.findViewById(R.id.title);
        close = view.findViewById(R.id.close);
        actionButton = view.findViewById(R.id.action_button);
        keyword = view.findViewById(R.id.keyword);
        myFriendList = view.findViewById(R.id.my_friend_list);
        followers = view.findViewById(R.id.followers);
        selectAll = view.findViewById(R.id.select_all);
    }

    private void setUpKeywordListener() {
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Filters on the complete current text after each edit; clearing the field passes
                // an empty string.
                myFollowersAdapter.filter(s.toString());
            }
        });
    }

    private void setUpFriendList() {
        myFriendList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter receives the list objects held at this moment, so a later setUsers replaces
        // the fields but not what the adapter was built with.
        myFollowersAdapter = new MyFollowersAdapter(users, selectedUsers, selectedUsersImmutable);
        // Re-evaluates the action button after each item click: any selection shows it, and none
        // hides it.
        myFollowersAdapter.setOnItemClickListener(() -> {
            actionButton.setVisibility(myFollowersAdapter.getSelectedFollowers().size() > 0 ? View.VISIBLE : View.GONE);
        });
        myFriendList.setAdapter(myFollowersAdapter);
    }

    private void setUpTitleView() {
        titleView.setText(title);
        titleView.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold")));
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener {
        void onCloseClicked();
        void onInviteClicked(List<User> invitedUsers);
    }

    /**
     * Must be called before the dialog is created to reach the list and the follower count, since
     * both are built in onCreateDialog.
     */
    public void setUsers(final List<User> users,  List<User> selectedUsers, boolean selectedUsersImmutable) {
        this.users = users;
        this.selectedUsers = selectedUsers;
        this.selectedUsersImmutable = selectedUsersImmutable;
    }

}
