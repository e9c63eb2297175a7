/*
 * Returns each argument unchanged, so call sites use their strings exactly as written.
 */
package unnamed;

/**
 * Hidden strings: each call site passes an encoded string. No decoder is at hand, so the text
 * comes back as given.
 */
public final class nq0 {
    private nq0() {
    }

    public static String a(String s) {
        return s;
    }
}
