/*
 * Shows a floating menu of actions for one creation: share, delete and join for the user's own
 * creations, and share and report for others'. onCreateView reads the arguments and, only when
 * they are present, fillMenuOptions wires the buttons. Each action passes the creation id to the
 * listener, except join, which takes none, and then dismisses the dialog. Buttons whose visibility
 * is not set here keep their layout state.
 */
package com.solvino.sunray.messagedialog;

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

import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;

public class MenuItemsFragment extends DialogFragment {

    /**
     * Argument keys; the menu type is stored as the int from MenuType.value().
     */
    public static final String BUNDLE_KEY_MENU_TYPE = "menu_type";
    public static final String BUNDLE_KEY_CREATION_ID = "creation_id";
    public static final String BUNDLE_KEY_IS_PUBLIC = "creation_public";
    public static final String BUNDLE_KEY_IS_DEPRECATED_CREATION = "is_deprecated_creation";
    public static final String BUNDLE_KEY_TITLE_RES_ID = "title_res_id";

    protected ImageButton close;
    protected TextView tvTitle;
    protected Button share;
    protected Button deleteCreation;
    protected Button reportBtn;
    protected Button joinBtn;
    private MenuType menuType;
    private String creationId;
    /**
     * Boxed, but always filled from getBoolean with a default of true.
     */
    private Boolean isPublic;
    private boolean isDeprecatedCreation;
    /**
     * Defaults to the select-item title when the argument is missing.
     */
    private int titleRes;
    private OnMenuSelectedListener onMenuSelectedListener;

    public enum MenuType {
        MY_CREATION(0), OTHERS_CREATION(1);

        private final int value;

        MenuType(final int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants; an unknown id such as 2 throws IllegalArgumentException.
         */
        public static MenuType valueOf(final int id) {
            for (MenuType menuStatus : values()) {
                if (menuStatus.value == id) return menuStatus;
            }
            throw new IllegalArgumentException("Invalid menu state:" + id);
        }

        public int value() {
            return value;
        }
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.onMenuSelectedListener = listener;
    }

    /**
     * Callbacks for the menu actions; each fires only if a listener is set, and the dialog then
     * closes.
     */
    public interface OnMenuSelectedListener {
        void onShareClicked(String creationId);

        void onDeleteClicked(String creationId);

        void onReportClicked(String creationId);

        void onJoinClicked();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_float_menu, container, false);
        setupView(view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing menu type falls back to MY_CREATION (0).
            menuType = MenuType.valueOf(bundle.getInt(BUNDLE_KEY_MENU_TYPE, MenuType.MY_CREATION.value()));
            creationId = bundle.getString(BUNDLE_KEY_CREATION_ID);
            isPublic = bundle.getBoolean(BUNDLE_KEY_IS_PUBLIC, true);
            isDeprecatedCreation = bundle.getBoolean(BUNDLE_KEY_IS_DEPRECATED_CREATION, false);
            titleRes = bundle.getInt(BUNDLE_KEY_TITLE_RES_ID, R.string.title_select_item);
            fillMenuOptions(menuType);
        }
        tvTitle.setText(requireContext().getResources().getString(titleRes));
        return view;
    }

    private void setupView (View view) {
        close = (ImageButton) view.findViewById(R.id.close);
        tvTitle = (TextView) view.findViewById(R.id.title);
        share = (Button) view.findViewById(R.id.share);
        deleteCreation = (Button) view.findViewById(R.id.delete);
        reportBtn = (Button) view.findViewById(R.id.report);
        joinBtn = view.findViewById(R.id.join);
    }

    private void fillMenuOptions(MenuType menuType) {
        share.setOnClickListener(view -> {
            if (onMenuSelectedListener != null) {
                onMenuSelectedListener.onShareClicked(creationId);
                // Allowing state loss keeps dismissal from throwing if the click lands after the
                // host's state has been saved.
                this.dismissAllowingStateLoss();
            }
        });
        // Deprecated creations hide share, join and report; delete stays available.
        share.setVisibility(isDeprecatedCreation? View.GONE : View.VISIBLE);
        close.setOnClickListener(view -> this.dismissAllowingStateLoss());

        if (menuType == MenuType.MY_CREATION) {
            deleteCreation.setVisibility(View.VISIBLE);
            deleteCreation.setOnClickListener(view -> {
                if (onMenuSelectedListener != null) {
                    onMenuSelectedListener.onDeleteClicked(creationId);
                    this.dismissAllowingStateLoss();
                }
            });

            // Join is offered only for the user's own creations that are not public.
            if (!isPublic) {
                joinBtn.setVisibility(isDeprecatedCreation? View.GONE : View.VISIBLE);
                joinBtn.setOnClickListener(view -> {
                    if (onMenuSelectedListener != null) {
                        onMenuSelectedListener.onJoinClicked();
                        this.dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            // Others' creations get report instead of delete.
            reportBtn.setVisibility(isDeprecatedCreation? View.GONE : View.VISIBLE);
            reportBtn.setOnClickListener(view -> {
                if (onMenuSelectedListener != null) {
                    onMenuSelectedListener.onReportClicked(creationId);
                    this.dismissAllowingStateLoss();
                }
            });
        }
    }
}
