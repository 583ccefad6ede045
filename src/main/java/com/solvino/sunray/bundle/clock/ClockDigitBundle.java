/*
 * Holds the data for a clock-digit widget: a fixed widget name, a format string, and five lists of
 * image file names for digits, punctuation, months, weekdays and periods.
 */
package com.solvino.sunray.bundle.clock;

import com.solvino.sunray.bundle.BaseBundle;

import java.util.ArrayList;
import java.util.List;

public class ClockDigitBundle extends BaseBundle {
    private final String name = "ClockDigitWidget";
    private List<String> digitImages;
    private List<String> punctuationImages;
    private List<String> monthImages;
    private List<String> weekdayImages;
    private List<String> periodImages;
    private String format;

    /**
     * All five lists start empty here, so their getters never return null. Callers fill them by
     * adding to the returned lists directly.
     */
    public ClockDigitBundle() {
        this.digitImages = new ArrayList<>();
        this.punctuationImages = new ArrayList<>();
        this.monthImages = new ArrayList<>();
        this.weekdayImages = new ArrayList<>();
        this.periodImages = new ArrayList<>();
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
