/*
 * Static wrapper over Pattern.matches, which compiles the regex anew on each call and succeeds
 * only when the entire input matches.
 */
package com.tornenor.wuxian.browser.helper;

import java.util.regex.Pattern;

/**
 * Regular expression helpers.
 */
public class RegexUtils {

    private RegexUtils() {
    }

    /**
     * Whether the whole input matches the regex.
     */
    public static boolean matches(String regex, CharSequence input) {
        return Pattern.matches(regex, input);
    }
}
