/*
 * Formats a distance in meters as whole meters below 1000 and as rounded whole kilometers from
 * 1000 up. Once the rounded kilometers reach 1000, it returns the caller's overflow text instead.
 */
package app.util;

import java.text.NumberFormat;

public abstract class DistanceFormatter {

    private static final double ONE_K = 1000.0;

    public static String formatDistance(final double distance, final String overflowString) {
        // 1,499 m rounds to 1 km and 1,500 m to 2 km, while 999,500 m rounds to 1000 km and yields
        // overflowString.
        return (distance >= ONE_K) ? formatKilometers((int) Math.round(distance / 1000), overflowString) : formatMeters(distance);
    }

    private static String formatKilometers(final double kilometers, final String overflowString) {
        final int maximumFractionDigits = 0;
        return (kilometers >= ONE_K) ? overflowString : formatFractional("km", kilometers, maximumFractionDigits);
    }

    private static String formatMeters(final double meters) {
        final int maximumFractionDigits = 0;
        return formatFractional("m", meters, maximumFractionDigits);
    }

    private static String formatFractional(final String unit, final double value, final int maximumFractionDigits) {
        // Uses default-locale formatting, so grouping separators may appear, and 999.6 m rounds up
        // to a thousand meters.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        return String.format("%s %s", numberFormat.format(value), unit);
    }
}
