/*
 * Presents a borderless dialog offering three ways to add a group: create one, search for one, or
 * scan a QR code. onCreateView inflates the layout, setupView binds the widgets, and initUI sets
 * the title and click handlers. Each action starts its activity and then dismisses the dialog,
 * while close only dismisses.
 */
package com.solvino.sunray.messagedialog;

import android.app.Dialog;
import android.content.Intent;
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
import com.solvino.sunray.qrcode.scanner.QrCodeScannerActivity;
import com.solvino.sunray.service.pojo.search.Params;
import com.solvino.sunray.settings.group.create.CreateGroupActivity;
import com.solvino.sunray.ui.search.SearchActivity;

public class AddGroupFragment extends DialogFragment {
    /**
     * Built on the first search click and reused on later search clicks within the same fragment
     * instance.
     */
    private Intent groupSearchIntent;

    protected TextView title;
    protected ImageButton close;
    protected Button createGroup;
    protected Button searchGroup;
    protected Button scanGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_group_dialog, container, false);

        // Widgets must be bound before initUI, because initUI sets text and listeners on these
        // fields.
        setupView(view);
        initUI();

        return view;
    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        close = view.findViewById(R.id.close);
        createGroup = view.findViewById(R.id.create_group);
        searchGroup = view.findViewById(R.id.search_group);
        scanGroup = view.findViewById(R.id.scan_group);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window loses its title bar and gets a transparent background, so only the layout's
        // own shape shows. The null check skips this styling when the dialog has no window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private void initUI() {

        title.setText(requireContext().getResources().getString(R.string.add_group));

        createGroup.setOnClickListener((view) -> {
            startActivity(new Intent(requireActivity(), CreateGroupActivity.class));
            // startActivity is called before dismiss, so the launch runs while the fragment is
            // still attached to its activity.
            dismiss();
        });

        searchGroup.setOnClickListener((view) -> {
            startActivity(getGroupSearchActivity());
            dismiss();
        });

        scanGroup.setOnClickListener((view) -> {
            startActivity(new Intent(requireActivity(), QrCodeScannerActivity.class));
            dismiss();
        });

        close.setOnClickListener((view) -> {
            dismiss();
        });
    }

    private Intent getGroupSearchActivity() {
        if (groupSearchIntent == null) {
            groupSearchIntent = new Intent(requireActivity(), SearchActivity.class);
        }

        // The search-type extra is written on every call and overwrites the same key, so the
        // cached intent always carries the group type. The value is the enum constant's name,
        // "Group".
        groupSearchIntent.putExtra("intent_search_type",
                                    Params.RequestType.Group.name());
        return groupSearchIntent;
    }
}
