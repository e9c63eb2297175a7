/*
 * Holds one process-wide boolean switch; it stays false until enable is called.
 */
package unnamed;

public class FlagState {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    public static void enable() {
        enabled = true;
    }
}
