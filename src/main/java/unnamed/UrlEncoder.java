package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

/**
 * URL-encodes strings, escaping every character that is not in the safe set.
 */
public class UrlEncoder
{
  /**
   * Chars above 255 are never in this set, so they are always percent-encoded.
   */
  static public BitSet safeChars  = new BitSet(256);

  static {
    int i;
    for (i = 'a'; i <= 'z'; i++) {
      safeChars.set(i);
    }
    for (i = 'A'; i <= 'Z'; i++) {
      safeChars.set(i);
    }
    for (i = '0'; i <= '9'; i++) {
      safeChars.set(i);
    }
    if (!Flags.percentEncodeSpaces) {
      // Space then counts as safe and is written as "+"; otherwise it is percent-encoded.
      safeChars.set(' ');  // encode space as "+"
    }
    safeChars.set('-');
    safeChars.set('_');
    safeChars.set('.');
    safeChars.set('*');
    safeChars.set('/');
    }

  static public String encode(String urlPortion) {
    byte[] buf = new byte[10];
    ByteArrayOutputStream bOut =
        new ByteArrayOutputStream(urlPortion.length());  // at LEAST
    ByteArrayOutputStream ubufBOut = new ByteArrayOutputStream(buf.length);
    // Uses the platform default charset, so one char can yield several %XX escapes.
    OutputStreamWriter oWrt = new OutputStreamWriter(ubufBOut);

    int c;
    for (c = 0; c < urlPortion.length(); c++) {
      char ic = urlPortion.charAt(c);
      if (!safeChars.get(ic)) {
        try {
          oWrt.write(ic);
          oWrt.flush();
        }
        catch (IOException e) {
          // skip characters that cannot be written
          ubufBOut.reset();
          continue;
        }
        buf = ubufBOut.toByteArray();
        for (int j = 0; j < buf.length; j++) {
          int bi = buf[j];
          bOut.write((int)'%');  // start escape hex sequence

          // get upper nibble, convert to char, and make upper case.
          char ch = Character.forDigit((bi >> 4) & 0xF, 16);
          // Character.forDigit returns lowercase letters.
          if (Character.isLetter(ch)) {  // convert case to upper
            ch += (char) ('A' - 'a');
          }
          bOut.write((int)ch);

          // get lower nibble, convert to char, and make upper case
          ch = Character.forDigit((buf[j] & 0xF), 16);
          if (Character.isLetter(ch)) {  // convert case to upper
            ch += (char) ('A' - 'a');
          }
          bOut.write((int)ch);
        }

        // Now that we've written the encoded buffer
        // out, reset the buffer so it
        // can read more
        ubufBOut.reset();
      }
      else {
        if (ic == ' ') { // encode as "+"
          ic = '+';
        }
        bOut.write((int)ic);
      }
    }

    return bOut.toString();
  }

}
