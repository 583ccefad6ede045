package com.solvino.iab;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/**
 * What {@link IabResult} needs of the in-app billing helper: the text of a billing response code.
 */
public class IabHelper {

    private IabHelper() {
    }

    /** A readable description of a Play Billing response code, e.g. "0:OK". */
    public static String getResponseDesc(int code) {
        String desc;
        switch (code) {
            case BillingResponseCode.OK: desc = "OK"; break;
            case BillingResponseCode.USER_CANCELED: desc = "User Canceled"; break;
            case BillingResponseCode.SERVICE_UNAVAILABLE: desc = "Service Unavailable"; break;
            case BillingResponseCode.BILLING_UNAVAILABLE: desc = "Billing Unavailable"; break;
            case BillingResponseCode.ITEM_UNAVAILABLE: desc = "Item unavailable"; break;
            case BillingResponseCode.DEVELOPER_ERROR: desc = "Developer Error"; break;
            case BillingResponseCode.ERROR: desc = "Error"; break;
            case BillingResponseCode.ITEM_ALREADY_OWNED: desc = "Item Already Owned"; break;
            case BillingResponseCode.ITEM_NOT_OWNED: desc = "Item not owned"; break;
            default: desc = "Unknown"; break;
        }
        return code + ":" + desc;
    }
}
