package com.zerog.common.java.lang;

/**
 * String helpers.
 */
public class StringUtil {
    /**
     * Turns each \\uXXXX escape back into its character; other text is kept as it is.
     */
    public static String convertFromEscapedUnicode(String s) {
        StringBuffer out = new StringBuffer(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as text
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
