/*
 * Converts route distances between numbers and display value/unit pairs, comparing units against
 * the localized mi, km, ft and m strings. Instance methods parse a value/unit pair back to a whole
 * number using the constructor's Context. The static helpers format meters for display and convert
 * meters to feet, choosing imperial output when the unit selector is 1.
 */
package com.solvino.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.map.SolvinoMapCommonValueUnitData;
import com.solvino.navigation.generator.NavigationConstants;
import com.dorritec.polnav.noodoesdkreference.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DistanceUnitUtil {

    private final static double MILES_TO_FEETS = 5280.0f;
    private final static double METER_TO_FT = 3.2808399;
    private final static double MILES_TO_METERS = 1609.34;
    private final static int KM_TO_METERS = 1000;

    private Context mContext;

    public DistanceUnitUtil(Context context) {
        this.mContext = context;
    }

    public int convertToMeterFeet(SolvinoMapCommonValueUnitData commonValueUnitData) {
        // Accepts either decimal separator by turning ',' into '.' before parsing.
        float value = Float.parseFloat(commonValueUnitData.getValue().replace(',', '.'));
        // A mi value becomes feet and a km value becomes meters, while any other or empty unit
        // passes through. The result is truncated, so "1,5" mi gives 7920.
        if (!TextUtils.isEmpty(commonValueUnitData.getUnit())) {
            if (commonValueUnitData.getUnit().equals(getMiStr())) {
                value = (float) (value * MILES_TO_FEETS);
            } else if (commonValueUnitData.getUnit().equals(getKmStr())) {
                value = value * KM_TO_METERS;
            }
        }
        return (int) value;
    }

    private String getMiStr() {
        return mContext.getString(R.string.mi);
    }

    private String getKmStr() {
        return mContext.getString(R.string.km);
    }

    // 1 = miles, 0 = kilometres
    public int getUnit(SolvinoMapCommonValueUnitData commonValueUnitData) {
        // Uses contains, so any unit text that includes the localized mi string counts as miles.
        if (commonValueUnitData != null && commonValueUnitData.getUnit().contains(getMiStr())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Takes meters. Above one mile or one kilometer the value shows one decimal rounded up,
     * otherwise truncated whole feet or meters. For example, 2000 m with unit 1 is 6561.7 ft, so
     * "1.3" mi; 999.6 m with unit 0 gives "999" m.
     */
    public static SolvinoMapCommonValueUnitData getFormatData(Context context, double distance, int unitDistance) {
        SolvinoMapCommonValueUnitData data = new SolvinoMapCommonValueUnitData();
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.CEILING);

        if (unitDistance == 1) {
            double feet = distance * METER_TO_FT;
            if (feet > MILES_TO_FEETS) {
                double miles = feet / MILES_TO_FEETS;
                data.setValue(df.format(miles));
                data.setUnit(context.getString(R.string.mi));
            } else {
                data.setUnit(context.getString(R.string.ft));
                data.setValue(String.valueOf((int) feet));
            }
        } else {
            if (distance > KM_TO_METERS) {
                double km = distance / KM_TO_METERS;
                data.setValue(df.format(km));
                data.setUnit(context.getString(R.string.km));
            } else {
                data.setValue(String.valueOf((int) distance));
                data.setUnit(context.getString(R.string.m));
            }
        }

        return data;
    }

    /**
     * Zero gives "< 1". Unit 1 scales by KM_TO_MILES and rounds up to one decimal; any other unit
     * appends the float as Java prints it, so 2.5 gives "2.5".
     */
    public static String getFormatDistance(float distance, int unitDistance) {
        final StringBuilder data = new StringBuilder();
        if (distance == 0) {
            data.append("< 1");
        } else if (unitDistance == 1) {
            final float dist = distance * NavigationConstants.KM_TO_MILES;
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.CEILING);
            data.append(df.format(dist));
        } else {
            data.append(distance);
        }
        return data.toString();
    }

    /**
     * Meters become whole feet for unit 1, truncated, so 100 gives 328; other units return the
     * input unchanged.
     */
    public static int convertDistance(int distance, int unitType) {
        if (unitType == 1) {
            return (int) (distance * METER_TO_FT);
        } else {
            return distance;
        }
    }

}
