package co.taltevio.kisha.utils;

public class TranslationUtils {

    private TranslationUtils() {}

    /**
     * Only &quot; is replaced; other entities such as &amp; stay as they are.
     */
    public static String unescapeQuotes (String text) {
        return text.replace("&quot;", "\"");
    }
}
