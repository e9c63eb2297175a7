/*
 * Numeric helpers: a digit check, fixed-pattern formatting of doubles, rounding to one decimal,
 * scaling a byte count by steps of 1024 with a unit suffix, and the maximum of an array.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * An empty string returns true, and Character.isDigit also accepts non-ASCII digits; signs and
     * decimal points return false.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatDouble(double num) {
        return String.format(StringDecoder.decode(""), num);
    }

    public static String formatDoubleLocale(double num) {
        return String.format(StringDecoder.decode(""), num);
    }

    public static double roundToOneDecimal(double num) {
        // Going through Double.toString rounds the printed value, so 0.15 becomes 0.2 even though
        // its binary value is slightly below 0.15.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(num));
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatByteSize(double bytes, int digits) {
        double kb = bytes / 1024;
        // Below 1024 the raw double is printed, so 512 bytes gives "512.0" followed by the suffix.
        if (kb < 1) return bytes + StringDecoder.decode("");
        double mb = kb / 1024;
        // Each step divides by 1024 and stops at the first unit whose value is under 1024. With
        // digits 1, 1536 bytes gives kb = 1.5, so the result is "1.5" plus the suffix.
        if (mb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            bigDecimal = bigDecimal.setScale(digits, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + StringDecoder.decode("");
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            bigDecimal = bigDecimal.setScale(digits, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + StringDecoder.decode("");
        }
        double tr = gb / 1024;
        if (tr < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            bigDecimal = bigDecimal.setScale(digits, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + StringDecoder.decode("");
        }
        BigDecimal bigDecimal = new BigDecimal(Double.toString(tr));
        bigDecimal = bigDecimal.setScale(digits, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toPlainString() + StringDecoder.decode("");
    }

    public static int maxOf(int[] numbers) {
        // The array must be non-empty; an empty one throws ArrayIndexOutOfBoundsException here.
        int max = numbers[0];
        for (int temp : numbers) {
            if (temp > max) {
                max = temp;
            }
        }
        return max;
    }

    public static String formatDoubleShort(double value) {
        return String.format(StringDecoder.decode(""), value);
    }
}
