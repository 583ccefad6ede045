/*
 * Recipient arrays for a contact mail, with the To address picked by the build flavor.
 */
package com.solvino.sunray;

public class Constant {
    public static final String[] CONTACT_KYMCO_MAIL_TO = {
            FlavorConfig.INSTANCE.isChina() ?
                    "support.cn@mail-cn.example" :
                    "support@mail.example"};

    public static final String[] CONTACT_KYMCO_MAIL_CC = {
            "contact@vendor.example"
    };
}
