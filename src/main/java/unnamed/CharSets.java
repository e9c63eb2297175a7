/*
 * Supplies the 52 ASCII letters, lower case first, the ten digits, and NUL as padding.
 */
package unnamed;

public class CharSets {

    public static final char PADDING_CHAR = Character.MIN_VALUE;

    public static String getLetters() {
        return "abcdefghijklmnopqrstuvwxyz" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    public static String getDigits() {
        return "0123456789";
    }
}
