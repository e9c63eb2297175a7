/*
 * Integer result codes: values 1 to 10 are each used once, 11 to 13 are unused, and 14 is the
 * highest.
 */
package unnamed;

/**
 * Result codes.
 */
public interface ResultCodes {

    public static final int CODE_A = 1;
    public static final int CODE_C = 2;
    public static final int CODE_E = 3;
    public static final int CODE_H = 4;
    public static final int CODE_I = 5;
    public static final int CODE_G = 6;
    public static final int CODE_J = 7;
    public static final int CODE_B = 8;
    public static final int CODE_D = 9;
    public static final int CODE_F = 10;
    public static final int CODE_K = 14;

}
