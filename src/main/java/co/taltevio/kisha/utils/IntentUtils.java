/*
 * Builds intents for turn-by-turn navigation in Google Maps, for sending an email and for viewing
 * a URI.
 */
package co.taltevio.kisha.utils;

import android.content.Intent;
import android.net.Uri;

import java.text.DecimalFormat;
import java.util.Locale;

public class IntentUtils {

    private IntentUtils() {}

    /**
     * Numbers are formatted with Locale.US, so the decimal mark is a dot and cannot clash with the
     * comma between the two values; the default number format keeps at most three decimals. For
     * example, 52.3702, 4.8952 and WALKING give google.navigation:q=52.37,4.895&mode=w.
     */
    public static Uri getNavigationUri(double lat, double lng, NavigationMode navigationMode) {
        return Uri.parse(String.format("google.navigation:q=%s,%s&mode=%s", formatCoordinate(lat, Locale.US), formatCoordinate(lng, Locale.US), navigationMode.getCode()));
    }

    public static Intent createNavigationIntent(double lat, double lng, NavigationMode navigationMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, getNavigationUri(lat, lng, navigationMode));
        // Restricts the intent to the Google Maps package, so it resolves to no activity when that
        // app is absent.
        intent.setPackage("com.google.android.apps.maps");

        return intent;
    }

    private static String formatCoordinate(double coordinate, Locale locale) {
        return DecimalFormat.getInstance(locale).format(coordinate);
    }

    public enum NavigationMode {
        /**
         * Each code is the value written after mode= in the navigation URI.
         */
        WALKING("w"), BICYCLING("b"), DRIVING("d");

        private final String code;

        NavigationMode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public static Intent createEmailIntent(String recipient) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // EXTRA_EMAIL takes a String array, so the single recipient is wrapped in one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});

        return intent;
    }

    public static Intent createViewIntent(String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data));

        return intent;
    }

}
