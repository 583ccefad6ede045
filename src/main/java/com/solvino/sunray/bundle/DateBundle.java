/*
 * Date widget bundle serialized by the default Gson path in BaseBundle: centre coordinates,
 * format, the fixed name and five image lists. The lists are exposed through getters, so the
 * bundler fills them in place. The centre coordinates default to 0 and format to null, and a
 * default Gson omits null fields from the output.
 */
package com.solvino.sunray.bundle;

import java.util.ArrayList;
import java.util.List;

public class DateBundle extends BaseBundle {

    private int centerX, centerY;
    private String format;
    private final String name = "DateWidget";
    private List<String> digitImages = new ArrayList<>();
    private List<String> punctuationImages = new ArrayList<>();
    private List<String> monthImages = new ArrayList<>();
    private List<String> weekdayImages = new ArrayList<>();
    private List<String> periodImages = new ArrayList<>();

    public DateBundle() {

    }

    public void setCenterY(int y) {
        centerY = y;
    }

    public void setCenterX(int x) {
        centerX = x;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public List<String> getDigitImages() {
        return digitImages;
    }

    public List<String> getPunctuationImages() {
        return punctuationImages;
    }

    public List<String> getMonthImages() {
        return monthImages;
    }

    public List<String> getWeekdayImages() {
        return weekdayImages;
    }

    public List<String> getPeriodImages() {
        return periodImages;
    }
}
