/*
 * Converts between text and a string whose chars each hold one byte from 0 to 255, using the named
 * charset. toBinary followed by fromBinary with the same charset restores the text.
 */
package garleTo;

import java.io.UnsupportedEncodingException;

public class CodeConverter {
  public static String fromBinary(String fromStr, String encode) throws UnsupportedEncodingException {
    byte[] bc = new byte[fromStr.length()];
    char[] cc = fromStr.toCharArray();
    for (int i=0; i< cc.length; i++) {
      // The cast keeps only the low 8 bits, so a char above 0xFF loses its high bits.
      bc[i] = (byte)cc[i];
    }
    return new String(bc, 0, bc.length, encode);
  }
  public static String toBinary(String fromStr, String encode) throws UnsupportedEncodingException {
    byte[] bc = fromStr.getBytes(encode);
    char[] cc = new char[bc.length];
    for (int i=0; i< cc.length; i++) {
      // Masking undoes sign extension: byte 0xC3 is -61, and without & 0xff the char would be
      // 0xFFC3 instead of 0xC3.
      cc[i] = (char)(bc[i] & 0xff);

    }
    return new String(cc, 0, cc.length);
  }
}
