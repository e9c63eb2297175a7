/*
 * Reads the stored in_gods_vision flag, defaulting to ApiConfig's configured value.
 */
package unnamed;

public class GodsVisionFlags {

    public static boolean isInGodsVision() {
        return PrefsStorage.getBoolean("in_gods_vision", ApiConfig.getGodsVisionDefault());
    }
}
