/*
 * Builds the navigation map dialogs: not enough storage space, confirmation of a large download
 * with a Wi-Fi-only checkbox, product license info, and a searchable map picker. Each builder
 * fills string-resource templates from its arguments or Product/Map data and hands the dialog
 * itself to DialogFactory. Caller listeners are wrapped so that a null listener means the action
 * returns true. The map picker loads a product's maps into a RecyclerView adapter, refilters and
 * re-sorts them on every keyword edit, and passes a tapped map to the confirm listener.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.ComparatorUtil;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.MapFileUtil;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationDialogFactory {

    private final static DecimalFormat FORMAT_PRICE = new DecimalFormat("0.##");

    /**
     * Byte counts are formatted by MapFileUtil.formattedFileSize. The template receives its values
     * in this order: name, space needed, space remaining. The only action is Cancel, with id 1.
     */
    public static AlertDialog createNotEnoughSpaceDialog(Context context, String displayName, long spaceNeeded, long spaceRemaining, DialogFactory.DialogActionListener listener) {
        return DialogFactory.createMessageDialog(
                context,
                context.getString(R.string.title_not_enough_space),
                String.format(context.getString(R.string.text_not_enough_space),
                        displayName,
                        MapFileUtil.formattedFileSize(spaceNeeded),
                        MapFileUtil.formattedFileSize(spaceRemaining)),
                null,
                null,
                new DialogFactory.DialogAction[] {
                        new DialogFactory.DialogAction(1, context.getString(R.string.text_cancel)) {
                            @Override
                            public boolean onActionClick(AlertDialog dialog, Object extra) {
                                // Returns the listener's answer, or true when no listener was
                                // given.
                                return listener != null ? listener.onActionClick(dialog, extra) : true;
                            }
                        }
                }
        );
    }

    /**
     * Same dialog with no listener, so Cancel simply returns true.
     */
    public static AlertDialog createNotEnoughSpaceDialog(Context context, String displayName, long spaceNeeded, long spaceRemaining) {
        return createNotEnoughSpaceDialog(context, displayName, spaceNeeded, spaceRemaining, null);
    }

    /**
     * Cancel has id 0 and Start now has id 1. The Wi-Fi-only checkbox starts unchecked. fileSize
     * and dataAmount fill the template's second and third placeholders.
     */
    public static AlertDialog createLargeMapDownloadDialog(Context context, String displayName, long fileSize, long dataAmount,
                                                           DialogFactory.DialogActionListener cancelListener, DialogFactory.DialogActionListener confirmListener) {
        return DialogFactory.createMessageWithCheckboxDialog(
                context,
                context.getString(R.string.title_large_map_download),
                String.format(context.getString(R.string.text_large_map_download),
                        displayName,
                        MapFileUtil.formattedFileSize(fileSize),
                        MapFileUtil.formattedFileSize(dataAmount)),
                context.getString(R.string.checkbox_download_using_wifi_only),
                false,
                null,
                new DialogFactory.DialogAction(0, context.getString(R.string.text_cancel)) {
                    @Override
                    public boolean onActionClick(AlertDialog dialog, Object extra) {
                        // With no listener, each action returns true.
                        return cancelListener != null ? cancelListener.onActionClick(dialog, extra) : true;
                    }
                },
                new DialogFactory.DialogAction(1, context.getString(R.string.button_start_now)) {
                    @Override
                    public boolean onActionClick(AlertDialog dialog, Object extra) {
                        return confirmListener != null ? confirmListener.onActionClick(dialog, extra) : true;
                    }
                }
        );
    }

    public static AlertDialog createFreeProductInfoDialog(Context context, String displayName, NavigationProductAdapter.ProductInfo productInfo, DialogFactory.DialogAction... actions) {
        // A free product gets the strike-through price styling in createProductInfoDialog.
        return createProductInfoDialog(context, displayName, productInfo, true, actions);
    }

    public static AlertDialog createPurchasedProductInfoDialog(Context context, String displayName, NavigationProductAdapter.ProductInfo productInfo, DialogFactory.DialogAction... actions) {
        return createProductInfoDialog(context, displayName, productInfo, false, actions);
    }

    /**
     * Takes the localized display name, or the display name when that is null. The result is
     * wrapped in the text_product_with_maps template only when the product has more than one map.
     * For example, a product displayed as "X" with 3 maps gives format(text_product_with_maps,
     * "X"), while with one map or no map set it gives plain "X". A null product gives "".
     */
    private static String getNameFromProductInfo(NavigationProductAdapter.ProductInfo productInfo, Context context) {

        String productname = null;
        if (productInfo != null && productInfo.getProduct() != null) {
            if (productInfo.getProduct().getLocalizedDisplayName() != null)
                productname = productInfo.getProduct().getLocalizedDisplayName();
            else
                productname = productInfo.getProduct().getDisplayName();
        }

        if (productInfo == null || productInfo.getProduct() == null || productInfo.getProduct().getMaps() == null
                || productInfo.getProduct().getMaps().size() <= 1)
            productname = productname != null ? productname : "";
        else
            productname = String.format(context.getString(R.string.text_product_with_maps), productname != null ? productname : "");

        return productname;
    }
    /**
     * Starts with the license-validity text for 3 years. For a product with more than one map, it
     * adds a coverage line listing each non-null map's name, using the localized display name
     * first, then the display name, then the raw name. For maps named A and B the list is "A, B".
     * Sections are separated by a blank line.
     */
    private static StringBuilder getCautionFromProductInfo(NavigationProductAdapter.ProductInfo productInfo, Context context){
        StringBuilder caution = new StringBuilder(String.format(context.getString(R.string.text_map_license_is_valid_for_n_years), 3));
        if (productInfo != null && productInfo.getProduct() != null && productInfo.getProduct().getMaps() != null
                && productInfo.getProduct().getMaps().size() > 1) {
            StringBuilder mapStr = new StringBuilder();

            for (Map map : productInfo.getProduct().getMaps().values()) {
                if (map != null) {
                    String mapName = map.getLocalizedDisplayName() != null ? map.getLocalizedDisplayName()
                            : (map.getDisplayName() != null ? map.getDisplayName() : map.getName());
                    // A comma is added only before names after the first, so the list has no
                    // leading or trailing separator.
                    mapStr.append(mapStr.length() > 0 ? ", " : "");
                    mapStr.append(mapName);
                }
            }

            if (mapStr.length() > 0) {
                caution.append(caution.length() > 0 ? "\n\n" : "");
                caution.append(String.format(context.getString(R.string.text_map_coverage),
                        mapStr.toString()));
            }
        }
        // Compares the non-localized display name to "Korea" exactly. Putting the literal first
        // makes a null product or name simply not match.
        if ("Korea".equals(productInfo != null && productInfo.getProduct() != null ? productInfo.getProduct().getDisplayName() : null))  {
            caution.append(caution.length() > 0 ? "\n\n" : "");
            caution.append(context.getString(R.string.text_map_purchase_korea_caution));
        }
        return caution;
    }
    /**
     * Fills the inflated view with the caution text, a license description for 3 years using the
     * resolved product name, and the in-app price, which is blank when missing. isFree adds
     * strike-through to the price flags instead of hiding the price. The dialog is titled with
     * displayName and built with the caller's actions, and productInfo is passed to DialogFactory
     * alongside them.
     */
    public static AlertDialog createProductInfoDialog(Context context, String displayName, NavigationProductAdapter.ProductInfo productInfo, boolean isFree, DialogFactory.DialogAction... actions) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_product_info, null);

        TextView cautionView = (TextView) view.findViewById(R.id.caution);
        TextView descriptionView = (TextView) view.findViewById(R.id.description);
        TextView priceView = (TextView) view.findViewById(R.id.price);

        String productName = getNameFromProductInfo(productInfo, context);
        String description = String.format(context.getString(R.string.text_map_license_n_years), productName, 3);
        String price = productInfo != null && productInfo.getInAppProduct() != null ? productInfo.getInAppProduct().getPrice() : null;

        StringBuilder caution = getCautionFromProductInfo(productInfo, context);

        cautionView.setText(caution.toString());
        descriptionView.setText(description != null ? description : "");
        priceView.setText(price != null ? price : "");

        if (isFree) {
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return DialogFactory.createDialogWithViewAdjuster(
                context,
                displayName,
                view,
                v -> {
                    View btnClose = v.findViewById(R.id.close);
                    if (btnClose != null) {
                        // INVISIBLE hides the close button but keeps its space in the layout. The
                        // null check allows a dialog layout that has no close view.
                        btnClose.setVisibility(View.INVISIBLE);
                    }

                    return v;
                },
                productInfo,
                null,
                actions
        );
    }

    public static AlertDialog createMapDownloadDialog(Context context, MapManager mapManager, Product product, DialogFactory.DialogActionListener cancelListener, DialogFactory.DialogActionListener confirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_map_download, null);

        EditText keywordEdit = (EditText) view.findViewById(R.id.keyword);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.maps);
        // Turning on auto-measure lets the RecyclerView size itself to its rows inside the
        // dialog's wrap-content layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        NavigationDialogMapDownloadAdapter adapter = new NavigationDialogMapDownloadAdapter(mapManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<Map> maps = new ArrayList<>();

                if (product != null && product.getMaps() != null) {
                    if (s.length() > 0) {
                        for (Map map : product.getMaps().values()) {
                            if (map != null && (
                                    (map.getLocalizedDisplayName() != null && map.getLocalizedDisplayName().toLowerCase().contains(s.toString().toLowerCase()))
                                            || (map.getDisplayName() != null && map.getDisplayName().toLowerCase().contains(s.toString().toLowerCase()))
                                            || (map.getName() != null && map.getName().toLowerCase().contains(s.toString().toLowerCase())))) {
                                maps.add(map);
                            }
                        }
                    }
                    else {
                        maps.addAll(product.getMaps().values());
                    }
                }

                // Sorts with the localized-display-name comparator, which is given the
                // display-name comparator, which is in turn given the name comparator. This is the
                // same chain used for the first load, so clearing the text restores the starting
                // order.
                Collections.sort(maps, new ComparatorUtil.MapLocalizedDisplayNameComparator(true, new ComparatorUtil.MapDisplayNameComparator(true, new ComparatorUtil.MapNameComparator(true))));

                adapter.setMaps(maps);
            }
        });

        // The first fill shows every map, sorted the same way the keyword filter sorts an empty
        // query.
        List<Map> maps = new ArrayList<>();

        if (product != null && product.getMaps() != null) {
            maps.addAll(product.getMaps().values());
        }


        Collections.sort(maps, new ComparatorUtil.MapLocalizedDisplayNameComparator(true, new ComparatorUtil.MapDisplayNameComparator(true, new ComparatorUtil.MapNameComparator(true))));

        adapter.setMaps(maps);

        // Only cancelListener is wired into the dialog. Choosing a map is handled by the adapter
        // listener set below.
        AlertDialog dialog = DialogFactory.createDialog(
                context,
                context.getString(R.string.title_choose_a_map_to_download),
                view,
                null,
                cancelListener
        );


        // Set after the dialog exists because the lambda needs the dialog to pass and to dismiss.
        // A tap with null data, or a missing confirm listener, does nothing. The dialog closes
        // only when the confirm listener returns true.
        adapter.setNavigationDialogMapDownloadViewListener((v, data) -> {
            if (confirmListener != null) {
                if (data != null) {
                    if (confirmListener.onActionClick(dialog, data)) {
                        dialog.dismiss();
                    }
                }
            }
        });

        return dialog;
    }
}
