package com.zerog.common.java.lang;

/**
 * String helpers.
 */
public class StringUtil {
    /**
     * Writes each character outside printable ASCII as a \\uXXXX escape; other text is kept as it
     * is. convertFromEscapedUnicode turns it back.
     */
    public static String convertToEscapedUnicode(String s) {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                String hex = Integer.toHexString(c);
                out.append("\\u");
                // Pads the hex to four digits; no char needs more than four.
                for (int pad = hex.length(); pad < 4; pad++) {
                    out.append('0');
                }
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Turns each \\uXXXX escape back into its character; other text is kept as it is.
     */
    public static String convertFromEscapedUnicode(String s) {
        StringBuffer out = new StringBuffer(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // i + 5 < length makes sure all four hex digits are there; a shorter tail is copied as
            // text.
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
