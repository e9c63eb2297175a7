/*
 * Groups lock-screen constants: intent extra keys, numeric state codes, a platform id, a timeout
 * and defaults, plus nested groups of preference names and keys and of display labels.
 */
package unnamed;

public interface LockScreenConstants {
    String EXTRA_SESSION_ID = "intent_extra_sessionId";
    String EXTRA_ACTION = "intent_extra_action";

    /**
     * Three distinct codes, so an int read from storage or an intent maps to at most one state.
     */
    int STATE_OPEN = 1;
    int STATE_CLOSED = 0;
    int STATE_PENDING = 2;
    String PLATFORM_ID = "46";

    /** 时间间隔，单位ms */
    int TIMEOUT_MS = 180 * 1000;
    int MAX_INT = Integer.MAX_VALUE;
    int COUNT_ZERO = 0;
    boolean FLAG_DEFAULT = false;
    String EMPTY = "";

    /**
     * SharedPreferences file names and the keys read and written in them.
     */
    interface LockScreenPrefs {
        /** SharedPreferences name */
        String PREF_FILE = "scenesdkother";
        String PREFERENCE_EARN = "preference_earn";
        /** SharedPreferences key name 锁屏优先级 */
        String LOCK_PRIORITY_ALT_KEY = "sp_lock_priority";
        /**
         * Holds the same string as LOCK_PRIORITY_ALT_KEY, so both names address one preference
         * entry.
         */
        String LOCK_PRIORITY_KEY = "sp_lock_priority";
        /** 能否显示锁屏 */
        String KEY_CAN_SHOW = "adSdkCanShowLockScreen";
        /** 锁屏广告广告样式 */
        String KEY_AD_STYLE = "adSdkLockAdStyle";
        /** 记录是否显示过充电锁屏 */
        String KEY_SHOWN_CHARGE_SCREEN = "key_shown_charge_screen";
        /** 记录自动弹出锁屏的次数 */
        String KEY_AUTO_POP_TIMES = "key_auto_pop_ad_times";
        String KEY_LOCK_TIMES = "key_lock_times";
    }

    /**
     * Label texts for display and logging, named by index rather than meaning.
     */
    interface LockScreenTexts {
        String label07 = "";
        String label08 = "";
        String label09 = "锁屏展示(可见)";
        String label10 = "";
        String label11 = "";
        String label12 = "";
        String label13 = "右滑打开广告";
        String label02 = "打开锁屏开关";
        String label03 = "关闭锁屏开关";
        String label04 = "触发拉起锁屏";
        String label05 = "收到系统广播";
        String label06 = "";
        String label00 = "";
        String label01 = "";
    }
}
