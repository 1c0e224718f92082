/*
 * String helpers for names and addresses: collapsing whitespace, capitalizing a full name,
 * building a city-and-country line, and HTML escaping.
 */
package app.util;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.UserAddress;

public abstract class AddressUtils {

    /**
     * Each run of whitespace, such as a tab followed by a newline, becomes one space before
     * trimming; input must not be null.
     */
    public static String collapseWhitespace(final String input) {
        return input.replaceAll("(\\s)+", " ").trim();
    }

    /**
     * firstName must not be null. lastName is added only when it is not blank, and capitalize then
     * raises the first letter of each space-separated word without lowering the rest.
     */
    public static String formatFullName(final String firstName, final String lastName) {
        final StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(firstName.trim());

        if (org.apache.commons.lang3.StringUtils.isNotBlank(lastName)) {
            nameBuilder.append(' ');
            nameBuilder.append(lastName.trim());
        }
        return org.apache.commons.lang3.text.WordUtils.capitalize(nameBuilder.toString());
    }

    public static String formatCityCountry(final UserAddress userAddress) {
        final StringBuilder cityCountryBuilder = new StringBuilder();
        final String city = userAddress.getCity();
        if (!TextUtils.isEmpty(city)) {
            cityCountryBuilder.append(city);
        }
        final String country = userAddress.getCountry();
        if (!TextUtils.isEmpty(country)) {
            // The separator is added only after a city: Paris and France give "Paris, France", a
            // country alone gives "France", and neither gives an empty string.
            if (0 == cityCountryBuilder.length()) {
                cityCountryBuilder.append(country);
            } else {
                final String prefix = ", ";
                cityCountryBuilder.append(prefix).append(country);
            }
        }
        return cityCountryBuilder.toString();
    }

    /**
     * Trimmed, with the characters HTML gives a meaning to escaped, so blank text comes back empty.
     */
    public static String escape(final String input) {
        return TextUtils.htmlEncode(input.trim());
    }
}
