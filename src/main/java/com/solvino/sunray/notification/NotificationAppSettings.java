/*
 * Keeps a map of notification on/off flags keyed by package name, which can be iterated, queried
 * and brought in line with the current list of applications.
 */
package com.solvino.sunray.notification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationAppSettings implements Iterable<Map.Entry<String, Boolean>> {
    private Map<String, Boolean> settingsList = new HashMap<>();

    /**
     * A package with no entry counts as disabled.
     */
    public boolean isNotificationEnabled(String packageName) {
        boolean enabled = false;
        if (settingsList.containsKey(packageName)) {
            enabled = settingsList.get(packageName);
        }
        return enabled;
    }

    public void setNotificationEnabled(String packageName, boolean enabled) {
        settingsList.put(packageName, enabled);
    }

    public boolean contains(String packageName) {
        return settingsList.containsKey(packageName);
    }

    /**
     * Drops entries whose package is not in the given list, then adds each new package as enabled,
     * keeping existing flags; for example, {a=false, b=true} merged with [a, c] becomes {a=false,
     * c=true}.
     */
    public void merge(List<String> applications) {
        Iterator<Map.Entry<String, Boolean>> iterator = settingsList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if (!applications.contains(entry.getKey())) {
                iterator.remove();
            }
        }
        for (String packageName : applications) {
            if (!settingsList.containsKey(packageName)) {
                settingsList.put(packageName, true);
            }
        }
    }

    /**
     * Replaces the map rather than clearing it, so an iterator obtained earlier keeps walking the
     * old entries.
     */
    public void clearAllSettings() {
        settingsList = new HashMap<>();
    }

    @Override
    public Iterator<Map.Entry<String, Boolean>> iterator() {
        return settingsList.entrySet().iterator();
    }

}
