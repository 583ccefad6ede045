/*
 * Checks DistanceUnitUtil and DateTimeUtil against the application resources. A value with its
 * unit string converts to whole metres or feet, metres format as km or feet text, and durations
 * print in one unit. One test sets the default locale to Germany and restores the previous one in
 * finally, because Locale.setDefault is process-wide and would otherwise leak into later tests.
 */
package com.solvino.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.solvino.map.SolvinoMapCommonValueUnitData;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Distances and durations as the navigation images print them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitConversionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void distancesConvertBetweenUnits() {
        DistanceUnitUtil util = new DistanceUnitUtil(context);
        // 1.5 mi × 5280 = 7920 ft; the unit text comes from the reference resources rather than a
        // literal.
        assertEquals(7920, util.convertToMeterFeet(new SolvinoMapCommonValueUnitData("1.5", context.getString(com.dorritec.polnav.noodoesdkreference.R.string.mi))));
        assertEquals(1200, util.convertToMeterFeet(new SolvinoMapCommonValueUnitData("1.2", context.getString(com.dorritec.polnav.noodoesdkreference.R.string.km))));
        assertEquals(0, util.getUnit(null));

        // 1234 m is 1.234 km, yet the text is 1.3, so the value is rounded up at one decimal
        // rather than to the nearest.
        SolvinoMapCommonValueUnitData km = DistanceUnitUtil.getFormatData(context, 1234, 0);
        assertEquals("1.3", km.getValue());
        assertEquals("km", km.getUnit());
        // Mode 1 is feet: 100 m × 3.2808 = 328.08, printed without decimals.
        SolvinoMapCommonValueUnitData feet = DistanceUnitUtil.getFormatData(context, 100, 1);
        assertEquals("328", feet.getValue());
        assertEquals("ft", feet.getUnit());
        assertEquals(328, DistanceUnitUtil.convertDistance(100, 1));
        // Zero in feet prints "< 1" rather than "0".
        assertEquals("< 1", DistanceUnitUtil.getFormatDistance(0, 1));
    }

    @Test
    public void formattedDistanceConvertsUnderADecimalCommaLocale() {
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SolvinoMapCommonValueUnitData km = DistanceUnitUtil.getFormatData(context, 1234, 0);
            assertEquals("1,3", km.getValue());
            // The comma text parses back as 1.3 km = 1300 m, so reading honours the locale just as
            // writing does.
            assertEquals(1300, new DistanceUnitUtil(context).convertToMeterFeet(km));
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void durationsPrintInTheLargestUnit() {
        assertEquals("1.5 hrs", DateTimeUtil.getTimeInterval(context.getResources(), 90 * 60_000L));
        assertEquals("5 mins", DateTimeUtil.getTimeInterval(context.getResources(), 5 * 60_000L));
        // 25 hours is over a day, so it prints as ">1 day" and not in hours.
        assertEquals(">1 day", DateTimeUtil.getTimeInterval(context.getResources(), 25 * 3_600_000L));
        assertEquals("< 1 min", DateTimeUtil.getTimeInterval(context.getResources(), 30_000L));
    }
}
