package com.ixdaria.afc.util;

/**
 * String helpers.
 */
public class StringUtil {
    /**
     * Replaces every occurrence of from in s with to.
     */
    public static String StringReplace(String s, String from, String to) {
        StringBuffer out = new StringBuffer();
        int start = 0;
        int i;
        while ((i = s.indexOf(from, start)) != -1) {
            out.append(s, start, i).append(to);
            // The search goes on after the match, so a to that contains from is never replaced
            // again.
            start = i + from.length();
        }
        return out.append(s.substring(start)).toString();
    }
}
