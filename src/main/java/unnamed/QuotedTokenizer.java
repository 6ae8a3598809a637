/*
 * Each nextToken call reads characters until a token ends, returns it and sets tokenType. inQuotes
 * lasts between calls: an opening quote ends the token before it, and the next call reads the
 * quoted text, spaces included, up to the closing quote.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits input into tokens separated by spaces, honouring double quotes
 * and backslash escapes. Token types: -1 no more input, -10 plain token,
 * -11 end of a quoted token, -12 unterminated quote.
 */
public class QuotedTokenizer
{
  private Reader reader;
  private char quoteChar =
      '"';
  private char separatorChar =
      ' ';

  public boolean delimiterEnabled =
      true;

  public int tokenType =
      -1;

  private boolean endOfInput =
      false;
  private boolean inQuotes =
      false;


  public QuotedTokenizer(Reader r) {
    reader = r;
  }

  public String nextToken() {
    // reset data
    StringBuffer buffer = new StringBuffer();
    int c;
    boolean isNextQuoted =
        false;
    if (endOfInput) {
      tokenType = -1;
      return null;
    }

    try {
      while ((c = reader.read()) != -1) {

        // A backslash escapes only a quote or another backslash; before any other character or a
        // separator it is kept, and at the end of input it is dropped, so a\"b gives a"b but a\x
        // gives a\x.
        if (c == '\\') {
          if (isNextQuoted) {
            buffer.append("\\");
            isNextQuoted = false;
          } else {
            isNextQuoted = true;
          }
        } else if (c == quoteChar) {
          if (isNextQuoted) {
            buffer.append("\"");
            isNextQuoted = false;
          } else if (inQuotes) {
            tokenType = -11;
            inQuotes = false;
            return buffer.toString();
          } else {
            // Example: for ab"c d" the first call returns ab as type -10 and the second returns c
            // d as type -11.
            inQuotes = true;
            if (buffer.length() > 0) {
              tokenType = -10;
              return buffer.toString();
            }
          }
        } else if (delimiterEnabled && (c == separatorChar) && !inQuotes) {
          if (isNextQuoted) {
            buffer.append("\\");
            isNextQuoted = false;
          }
          if (buffer.length() > 0) {
            tokenType = -10;
            return buffer.toString();
          }
        } else {
          if (isNextQuoted) {
            buffer.append("\\");
            isNextQuoted = false;
          }
          buffer.append(String.valueOf((char)c));
        }
      }
    }
    catch(IOException e) {e.printStackTrace();}

    endOfInput = true;

    if (inQuotes) {
      tokenType = -12;
    } else {
      tokenType = -10;
    }

    // An empty buffer yields null even though tokenType was set.
    if (buffer.length() > 0)
      return buffer.toString();
    else
      return null;
  }

}
