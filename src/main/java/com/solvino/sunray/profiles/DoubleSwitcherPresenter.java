/*
 * Picks the two switcher labels from the holder type and sends them to the view with their
 * starting counts, each formatted as "label (count)".
 */
package com.solvino.sunray.profiles;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BasePresenter;

public class DoubleSwitcherPresenter extends BasePresenter<DoubleSwitcherView> {

    public static final int TYPE_SOCIAL_TRIPS = 2;
    public static final int TYPE_CREATIONS = 1;

    private int leftItemsCount;
    private int rightItemsCount;

    private String leftButtonText;
    private String rightButtonText;

    public DoubleSwitcherPresenter(Context context) {
        super(context);
    }

    public void setHolderType(int holderType, int leftItemsCount, int rightItemsCount) {

        this.leftItemsCount = leftItemsCount;
        this.rightItemsCount = rightItemsCount;

        switch (holderType) {

            case TYPE_CREATIONS:
            // The creations and social-trips types share the created/collected string resources;
            // type 0 and any unknown type fall back to the fixed "My" and "Collected".
            case TYPE_SOCIAL_TRIPS:
                leftButtonText = getContext().getString(R.string.text_created);
                rightButtonText = getContext().getString(R.string.text_collected);
                break;
            default:
            case 0:
                leftButtonText = "My";
                rightButtonText = "Collected";
                break;
        }

        // The creations type with counts 0 and 0 gives each resource text followed by " (0)".
        getView()
                .updateButtonText(
                        String.format("%s (%d)", leftButtonText, this.leftItemsCount),
                        String.format("%s (%d)", rightButtonText, this.rightItemsCount));

    }

}
