/*
 * Contract between SettingsPresenter and the screen: the display calls it drives, plus the row
 * types the presenter builds. A settings list is a list of Groups, each holding Items; the app
 * picker shows AppInfo entries.
 */
package com.solvino.sunray.notification.settings;

import android.graphics.drawable.Drawable;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface SettingsView extends MvpView {
    void showSettings(List<Group> settings);
    void showAppPickerWithList(List<AppInfo> list);
    void showWaitingDialog(boolean show);

    void showSettingsView();
    void showPermissionView();
    void showPermissionUnavailable();

    interface Group {
        String getName();

        List<Item> getItems();
    }

    /**
     * setChecked lets the view record a toggle before the presenter reads isChecked to store it.
     */
    interface Item {
        String getName();
        String getPackageName();
        boolean isChecked();
        void setChecked(boolean enabled);
    }

    /**
     * Extends the raw Comparable, so compareTo takes an Object; the presenter's implementation
     * orders by app name.
     */
    interface AppInfo extends Comparable {
        public abstract String getAppName();

        public abstract String getPackageName();

        public abstract String getVersionName();

        public abstract int getVersionCode();

        public abstract Drawable getIcon();

        public abstract boolean isChecked();

        void setChecked(boolean enabled);
    }
}
