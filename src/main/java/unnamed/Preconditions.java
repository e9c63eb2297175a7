/*
 * Throws NullPointerException carrying errorMessage when a required reference is null; otherwise
 * it returns with no effect.
 */
package unnamed;

/**
 * 参数判空处理
 */
public final class Preconditions {

    /**
     * 检查非空，为空时抛出NullPointerException
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
