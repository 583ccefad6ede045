/*
 * Named map places whose string form is the constant name; equalsItem compares case-sensitively
 * and returns false for null.
 */
package com.solvino.sunray.settings.device;

public enum MapItems {

    HOME("HOME"),
    WORK("WORK"),
    FAVORITE("FAVORITE");

    private final String item;

    MapItems(String item) {
        this.item = item;
    }

    public boolean equalsItem(String otherItem) {
        return (otherItem != null) && item.equals(otherItem);
    }

    public String toString() {
        return this.item;
    }

}
