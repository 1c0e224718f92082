/*
 * Converts between Date values and text. It handles plain yyyy-MM-dd dates in the default zone,
 * ISO-style timestamps with and without milliseconds read through a UTC formatter, and localized
 * short dates. It also builds a relative "time ago" label from string and plural resources. Every
 * formatter is built fresh per call through newDateFormat, so none is shared between threads.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.welmelio.guudjob.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date utils class
 *
 */
public abstract class DateUtils {

    private static SimpleDateFormat newDateFormat(String format) {
        return new SimpleDateFormat(format, Locale.getDefault());
    }

    public static Date parseDate(final String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = newDateFormat("yyyy-MM-dd");
        return simpleDateFormat.parse(date);
    }

    public static String formatDate(final Date date) {
        SimpleDateFormat simpleDateFormat = newDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String formatDateLocalized(final Date date, final Locale locale) {
        final int style = DateFormat.SHORT;
        DateFormat dateInstance = DateFormat.getDateInstance(style, locale);
        return dateInstance.format(date);
    }

    /**
     * The trailing Z expects a numeric offset such as +0000 in the text, and that offset, not the
     * UTC zone set here, fixes the parsed instant.
     */
    private static DateFormat isoDateFormat() {
        DateFormat dateFormat = newDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    private static DateFormat isoDateMillisFormat() {
        DateFormat dateFormat = newDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    public static Date parseIsoDateTime(final String isoDateTime) throws ParseException {
        DateFormat dateFormat = isoDateFormat();
        return dateFormat.parse(isoDateTime);
    }

    public static Date parseIsoDateMillis(final String isoDateMillis) throws ParseException {
        DateFormat dateFormat = isoDateMillisFormat();
        return dateFormat.parse(isoDateMillis);
    }

    /**
     * Returns an empty string for future or non-positive times. Otherwise it picks one bucket:
     * under a minute, under 50 minutes, under 24 hours, under 48 hours ("yesterday"), or whole
     * days.
     */
    public static String timeAgo(long time, final Context context) {
        // Values below 10^12 are treated as seconds, so 120 becomes 120,000 ms before the
        // comparison with now.
        final long THOUSAND = 1000, MILLION = 1000 * 1000, TRILLION = MILLION * MILLION;
        final long MINUTE_MILLIS = 60 * THOUSAND, HOUR_MILLIS = 60 * MINUTE_MILLIS, DAY_MILLIS = 24 * HOUR_MILLIS;

        // values below a trillion are taken as seconds
        if (time < TRILLION)
            time *= THOUSAND;
        final long now = System.currentTimeMillis();

        if (time > now || time <= 0) {
            return "";
        }
        final Resources res = context.getResources();
        long diff = now - time;
        final int MIN_DIFF = 1;
        // In the minute and hour branches the int cast applies to diff before the division, which
        // fits because diff is under 86,400,000 there; a 90-minute diff falls in the hours bucket
        // with a quantity of 1.
        if (diff < MINUTE_MILLIS * MIN_DIFF)
            return res.getString(R.string.just_now);
        else if (diff < MINUTE_MILLIS * 50)
            return res.getString(R.string.time_ago, res.getQuantityString(R.plurals.minutes, (int)diff / (int) MINUTE_MILLIS, diff / MINUTE_MILLIS));
        else if (diff < HOUR_MILLIS * 24)
            return res.getString(R.string.time_ago, res.getQuantityString(R.plurals.hours,  (int)diff / (int) HOUR_MILLIS, diff / HOUR_MILLIS));
        else if (diff < DAY_MILLIS * 2)
            return res.getString(R.string.yesterday);
        else
            return res.getString(R.string.time_ago, res.getQuantityString(R.plurals.days, (int) (diff / DAY_MILLIS), diff / DAY_MILLIS));
    }
}
