/*
 * Builds a filter dialog that can't be cancelled by back press or an outside tap. Its body is a
 * vertical RecyclerView driven by a FilterAdapter, which starts from the caller's filter map and
 * reports selection changes to the caller's listener. The Cancel action resets the adapter to the
 * map stored when the dialog was built. Both actions call their optional listener before
 * dismissing. A view adjuster strips the content holder's margins and hides the title's close
 * icon.
 */
package com.solvino.sunray.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ui.search.adapter.FilterAdapter;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.HashMap;

public class SearchDialogFactory {
    /**
     * Points to the map from the latest getFilterDialog call, shared by every dialog built here. A
     * later call replaces it, so an older dialog still open resets to the newer map on Cancel.
     */
    private static HashMap<Integer, Boolean> cachedFilterMap;

    public static AlertDialog getFilterDialog(Context context,
                                              HashMap<Integer, Boolean> searchFilterInit,
                                              FilterAdapter.CreationFilterSelectListener creationFilterSelectListener,
                                              DialogFactory.DialogActionListener cancelDialogActionListener,
                                              DialogFactory.DialogActionListener saveDialogActionListener
    ) {
        // The list is created in code and handed over as the custom view, so its layout manager
        // must be set here; a RecyclerView without one lays out no items.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        FilterAdapter filterAdapter = new FilterAdapter(SunrayApplication.getAppContext());
        filterAdapter.setSearchFilter(searchFilterInit);
        filterAdapter.setCreationFilterSelectListener(creationFilterSelectListener);
        recyclerView.setAdapter(filterAdapter);

        // Stores the caller's map object itself, so Cancel passes the adapter whatever that map
        // holds at click time.
        cachedFilterMap = searchFilterInit;

        AlertDialog alertDialog =
                DialogFactory.createDialogWithViewAdjuster(context,
                        context.getString(R.string.filter_dialog_title),
                        recyclerView,
                        view -> {
                            // The adjuster gets the inflated dialog view. Margins are cleared only
                            // when the holder is a RelativeLayout whose params are LinearLayout
                            // params; otherwise it is left as is.
                            View customHolder = view.findViewById(R.id.custom);
                            if (customHolder instanceof RelativeLayout) {
                                ViewGroup.LayoutParams layoutParams = customHolder.getLayoutParams();
                                if (layoutParams instanceof LinearLayout.LayoutParams) {
                                    LinearLayout.LayoutParams customHolderLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                                    // Both absolute and relative margins are zeroed, because start
                                    // and end margins, once set, take precedence over left and
                                    // right.
                                    customHolderLayoutParams.setMargins(0, 0, 0, 0);
                                    customHolderLayoutParams.setMarginStart(0);
                                    customHolderLayoutParams.setMarginEnd(0);
                                    // Reassigning the params requests a new layout so the cleared
                                    // margins take effect.
                                    customHolder.setLayoutParams(layoutParams);
                                }
                            }

                            View titleCloseIconView = view.findViewById(R.id.close);
                            // INVISIBLE rather than GONE keeps the icon's space, so the title's
                            // layout does not shift.
                            titleCloseIconView.setVisibility(View.INVISIBLE);

                            return view;
                        },
                        null,
                        null,
                        new DialogFactory.DialogAction[]{
                        new DialogFactory.DialogAction(0, context.getString(R.string.text_cancel)) {
                            @Override
                            public boolean onActionClick(AlertDialog dialog, Object object) {
                                filterAdapter.setSearchFilter(cachedFilterMap);
                                if (cancelDialogActionListener != null) {
                                    cancelDialogActionListener.onActionClick(dialog, object);
                                }
                                dialog.dismiss();
                                return true;
                            }
                        },
                        new DialogFactory.DialogAction(1, context.getString(R.string.text_save)) {
                            @Override
                            public boolean onActionClick(AlertDialog dialog, Object object) {
                                if (saveDialogActionListener != null) {
                                    saveDialogActionListener.onActionClick(dialog, object);
                                }
                                dialog.dismiss();
                                return true;
                            }
                        }});
        // Without cancelable, the dialog closes only through its two actions.
        alertDialog.setCancelable(false);
        return alertDialog;
    }
}
