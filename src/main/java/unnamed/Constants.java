/*
 * Groups shared constants: four integer type codes and three sets of string keys. Every string key
 * is computed by StringDecoder.decode when its nested interface is initialized. The values
 * therefore exist only at run time and are shared by all readers.
 */
package unnamed;

public interface Constants {

    /**
     * The type codes run consecutively from 1 to 4.
     */
    interface StatusCodes {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
    }

    /**
     * Interface fields are implicitly public static final. Because these are set by a method call,
     * they are not compile-time constants, so callers read them at run time instead of having them
     * inlined, and the first access initializes the whole interface.
     */
    interface ConfigKeys {
        String KEY_CONFIG_01 = StringDecoder.decode("");
        String KEY_CONFIG_02 = StringDecoder.decode("");
        String KEY_CONFIG_03 = StringDecoder.decode("");
        String KEY_CONFIG_04 = StringDecoder.decode("");
        String KEY_CONFIG_05 = StringDecoder.decode("");
        String KEY_CONFIG_06 = StringDecoder.decode("");
        String KEY_CONFIG_07 = StringDecoder.decode("");
        String KEY_CONFIG_08 = StringDecoder.decode("");
        String KEY_CONFIG_09 = StringDecoder.decode("");
        String KEY_CONFIG_10 = StringDecoder.decode("");
        String KEY_CONFIG_11 = StringDecoder.decode("");
        String KEY_CONFIG_12 = StringDecoder.decode("");
        String KEY_CONFIG_13 = StringDecoder.decode("");
        String KEY_CONFIG_14 = StringDecoder.decode("");
        String KEY_CONFIG_15 = StringDecoder.decode("");
        String KEY_CONFIG_16 = StringDecoder.decode("");
        String KEY_CONFIG_17 = StringDecoder.decode("");
        String KEY_CONFIG_18 = StringDecoder.decode("");
        String KEY_CONFIG_19 = StringDecoder.decode("");
        String KEY_CONFIG_20 = StringDecoder.decode("");
        String KEY_CONFIG_21 = StringDecoder.decode("");
        String KEY_CONFIG_22 = StringDecoder.decode("");
        String KEY_CONFIG_23 = StringDecoder.decode("");
        String KEY_CONFIG_24 = StringDecoder.decode("");
        String KEY_CONFIG_25 = StringDecoder.decode("");
    }

    /**
     * Initialized the same way as ConfigKeys but separately, on first access to this interface.
     */
    interface SettingKeys {
        String KEY_SETTING_01 = StringDecoder.decode("");
        String KEY_SETTING_02 = StringDecoder.decode("");
        String KEY_SETTING_03 = StringDecoder.decode("");
        String KEY_SETTING_04 = StringDecoder.decode("");
        String KEY_SETTING_05 = StringDecoder.decode("");
        String KEY_SETTING_06 = StringDecoder.decode("");
        String KEY_SETTING_07 = StringDecoder.decode("");
        String KEY_SETTING_08 = StringDecoder.decode("");
        String KEY_SETTING_09 = StringDecoder.decode("");
        String KEY_SETTING_10 = StringDecoder.decode("");
    }

    /**
     * Three keys, set up the same way as the other key groups.
     */
    interface ExtraKeys {
        String KEY_EXTRA_01 = StringDecoder.decode("");
        String KEY_EXTRA_02 = StringDecoder.decode("");
        String KEY_EXTRA_03 = StringDecoder.decode("");
    }
}
