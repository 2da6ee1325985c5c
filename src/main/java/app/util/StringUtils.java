/*
 * String helpers that strip whitespace or ampersands, each returning null or empty input
 * unchanged, plus a check for the production environment.
 */
package app.util;

import com.zennetor.android.library.enumerator.Environment;

import config.EnvironmentStore;

public abstract class StringUtils {

    public static String removeWhitespace(String str) {
        if(isNullOrEmpty(str)) {
            return str;
        }
        else {
            // \s+ also covers tabs and newlines, so "a b\tc" becomes "abc".
            return str.replaceAll("\\s+", "");
        }
    }

    public static String replaceAmpersand(String str) {
        if(isNullOrEmpty(str)) {
            return str;
        }
        else {
            // The ampersand is spelled out before whitespace is removed, so "Tea & Cake" becomes
            // "TeaandCake".
            return str.replace("&", "and").replaceAll("\\s+", "");
        }
    }

    public static String normalizeTitle(String str)
    {
        if(isNullOrEmpty(str)) {
            return str;
        }
        else {
            // Whitespace goes first, then ampersands: "Tea & Cake" becomes "Tea&Cake" and then
            // "TeaCake".
            return str.replaceAll("\\s+", "").replace("&", "").replace(" and ", "");
        }
    }

    public static boolean isProduction() {
        return EnvironmentStore.getEnvironment() == Environment.Production;
    }

    /**
     * A string of only spaces counts as non-empty here.
     */
    public static boolean isNullOrEmpty(String str) {
        boolean resultEmptyOrNull = true;
        if ((str != null)) {
            resultEmptyOrNull = str.length() == 0;
        }
        return resultEmptyOrNull;
    }

}
