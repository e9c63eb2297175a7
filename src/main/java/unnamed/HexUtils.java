/*
 * Hex and random-string helpers: hexToBytes turns pairs of hex digits into bytes through
 * hexCharToByte, and the two generators fill 16 or 128 SecureRandom bytes and encode them with
 * HexEncoder.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Locale;

public abstract class HexUtils {
   public static byte hexCharToByte(char hexChar) {
      // The digit's position in the string is its value, so 'A' gives 10; any other character,
      // lowercase included, gives -1.
      return (byte)"0123456789ABCDEF".indexOf(hexChar);
   }

   public static String generateRandomHex16() {
      SecureRandom random = new SecureRandom();
      byte[] result = new byte[16];
      random.nextBytes(result);
      return bytesToHex(result);
   }

   public static String emptyString() {
      return "";
   }

   public static String bytesToHex(byte[] b) {
      return HexEncoder.encode(b);
   }

   public static byte[] hexToBytes(String hexString) {
      if (TextUtils.isEmpty(hexString)) {
         return new byte[0];
      } else {
         // Uppercasing first lets lowercase input parse. The length is halved with integer
         // division, so an odd trailing digit is dropped. For example, "1a" becomes byte 0x1A
         // (1<<4 | 10 = 26).
         hexString = hexString.toUpperCase(Locale.ENGLISH);
         int len = hexString.length() / 2;
         char[] hexChars = hexString.toCharArray();
         byte[] result = new byte[len];

         for(int i = 0; i < len; ++i) {
            int pos = i * 2;
            result[i] = (byte)(hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
         }

         return result;
      }
   }

   public static String generateRandomHex128() {
      SecureRandom random = new SecureRandom();
      byte[] result = new byte[128];
      random.nextBytes(result);
      return bytesToHex(result);
   }

   public static String blankString() {
      return "";
   }
}
