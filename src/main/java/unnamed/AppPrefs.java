/*
 * Stores app state in one multi-process SharedPreferences file through static helpers: a key
 * constant per setting, typed getters that supply a default when the key is missing, and setters
 * that write asynchronously with apply. Every accessor fetches the file afresh through
 * getPreferences, so AppContextProvider must already hold a context before any call. Objects are
 * stored by Java-serializing them and saving the bytes as an uppercase hex string, which
 * readObject reverses. Date-based helpers decide whether a dialog or guide belongs to a new day by
 * comparing a stored day string or timestamp with the current clock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppPrefs {

    /**
     * Name of the single preferences file that getPreferences opens; every key below lives in it.
     */
    public static final String PREFS_NAME = "share_data";

    public static final String KEY_ORIGINAL_CHANNEL = "key_original_channel"; //渠道号
    /**
     * 是否是新用户
     */
    public static final String KEY_FIRST_LAUNCH = "key_first_launch";
    /**
     * 是否展示主题选择引导
     */
    public static final String KEY_SHOW_THEME_SELECT_GUIDE = "key_show_theme_select_guide";
    /**
     * 清理弹窗上次展示的日期
     */
    public static final String KEY_SHOW_CLEAN_DIALOG = "key_show_clean_dialog";
    /**
     * 是否展示主题通讯录引导
     */
    public static final String KEY_SHOW_THEME_CONTACT_GUIDE = "key_show_theme_contact_guide";
    /**
     * 是否展示锁屏广告
     */
    public static final String KEY_LOCK_SCREEN_AD = "key_lock_screen_ad";
    /**
     * 关闭保留弹窗的次数
     */
    public static final String KEY_CLOSE_RETAIN_COUNT = "key_close_retain_count";
    /**
     * 一键修复执行的次数
     */
    public static final String KEY_ONR_KEY_FIX_COUNT = "key_onr_key_fix_count";
    /**
     * 是否使用来电秀
     */
    public static final String KEY_USE_CALLSHOW = "key_use_callshow";
    /**
     * 首次进入主题详情页
     */
    public static final String KEY_FIRST_THEME_DETAIL = "key_first_theme_detail";
    /**
     * 主题首次进入初始页
     */
    public static final String KEY_THEME_FIRST_PAGE = "key_theme_first_page";
    /**
     * 是否首次通话结束
     */
    public static final String KEY_FIRST_CALL_COMPLETE = "key_first_call_complete";
    /**
     * 修复引导记录的时间，用于判断是否是新的一天
     */
    public static final String KEY_MINE_FIX_GUIDE = "key_mine_fix_guide";
    /**
     * 页面滑动引导
     */
    public static final String KEY_SHOW_PAGE_SCROLL_GUIDE = "key_show_page_scroll_guide";
    /**
     * 是否展示新用户弹窗
     */
    public static final String KEY_NEW_USER_DIALOG = "key_new_user_dialog";

    /**
     * 本地视频引导
     */
    public static final String KEY_SHOW_LOCAL_VIDEO_GUIDE = "key_show_local_video_guide";

    /**
     * 修复工具FAQ引导
     */
    public static final String KEY_FIXTOOL_FAQ_GUIDE = "key_fixtool_faq_guide";

    /**
     * 修复工具一键修复是否展示
     */
    public static final String KEY_FIXTOOL_ONEKEY_SHOW = "key_fixtool_onekey_show";


    /**
     * Deletes the key asynchronously via apply; later getters then fall back to their defaults.
     */
    public static void removeKey(String key) {
        SharedPreferences sharedPreferences = getPreferences();
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Falls back to 0; the two-argument overload further down lets callers choose another default.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    /**
     * A missing key reads as 0, which isNewDay treats as never recorded.
     */
    public static long getLong(String key) {
        return getPreferences().getLong(key, 0l);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Defaults to false, unlike most flag getters below, which pass true through getBoolean(key,
     * defValue).
     */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void saveString(String key, String data) {
        getPreferences().edit().putString(key, data).apply();
    }

    /**
     * Missing keys read as an empty string, which shouldShowCleanDialog relies on to spot the
     * first run.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * 保存对象
     */
    public static void saveObject(String key, Object object) {
        // The object must be Serializable; otherwise writeObject throws NotSerializableException,
        // an IOException, which is logged below and nothing is stored.
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建字节对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 然后通过writeObject方法将对象写入到输出流中
            oos.writeObject(object);
            // 最后，将字节数组转为16进制字符串,再存放在SharedPreferences中
            editor.putString(key, bytesToHex(baos.toByteArray()));
            // commit blocks until the write finishes, unlike the apply used by every other setter
            // in this class.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 读取对象
     */
    public static Object readObject(String key) {
        // Returns null when the key is absent, holds an empty string, or fails to deserialize, so
        // callers cannot tell these cases apart.
        try {
            SharedPreferences sharedPreferences = getPreferences();
            if (sharedPreferences.contains(key)) {
                String hex = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(hex)) {
                    return null;
                } else {
                    // 将16进制字符串还原为字节流
                    byte[] bytes = hexToBytes(hex);
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    // The stored class must be loadable at runtime; otherwise
                    // ClassNotFoundException is caught below and null is returned.
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a constant false; no stored value is read for it.
     */
    public static boolean isDisabled() {
        return false;
    }

    public static void setOriginalChannel(String originalChannel) {
        saveString(KEY_ORIGINAL_CHANNEL, originalChannel);
    }

    public static void setShowThemeContactGuide(boolean showThemeContactGuide) {
        putBoolean(KEY_SHOW_THEME_CONTACT_GUIDE, showThemeContactGuide);
    }

    public static void setShowThemeSelectGuide(boolean showThemeSelectGuide) {
        putBoolean(KEY_SHOW_THEME_SELECT_GUIDE, showThemeSelectGuide);
    }

    public static void setNewUserDialog(boolean value) {
        putBoolean(KEY_NEW_USER_DIALOG, value);
    }

    public static void setUseCallshow(boolean useCallshow) {
        putBoolean(KEY_USE_CALLSHOW, useCallshow);
    }

    /**
     * Defaults to true, so a fresh install counts as a first launch until setFirstLaunch(false) is
     * stored.
     */
    public static boolean isFirstLaunch() {
        return getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static boolean isFirstThemeDetail() {
        return getBoolean(KEY_FIRST_THEME_DETAIL, true);
    }

    public static boolean isUseCallshow() {
        return getBoolean(KEY_USE_CALLSHOW, true);
    }

    /**
     * 是否应该显示清理弹窗
     */
    public static boolean shouldShowCleanDialog() {
        // The first ever call finds no date, records today and returns false, so the dialog never
        // shows on that first day. Afterwards it returns true whenever the stored day differs from
        // today, and since it does not update the stored day itself, it keeps returning true until
        // saveCleanDialogDate runs.
        String date = getString(KEY_SHOW_CLEAN_DIALOG);
        if ("".equals(date)) {
            saveCleanDialogDate();
            return false;
        } else {
            // Same pattern and locale as saveCleanDialogDate, so the two strings match only within
            // the same calendar day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            String now = simpleDateFormat.format(System
                    .currentTimeMillis());
            // Tests inequality, not order, so a clock moved back to an earlier day also counts as
            // a different day.
            return !date.equals(now);
        }
    }

    /**
     * True when no fix-guide time was ever saved (0 or negative) or the current calendar day in
     * the default time zone is later than the saved one.
     */
    public static boolean isNewDay() {
        long mineFixGuideTime = getMineFixGuideTime();
        if (mineFixGuideTime <= 0) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMineFixGuideTime());
        int saveYear = calendar.get(Calendar.YEAR);
        int saveDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        // Year is compared first because day-of-year restarts at 1: saved day 365 of one year
        // against day 1 of the next gives currentYear > saveYear and so true, while the same day
        // of the same year gives false.
        return currentYear > saveYear || (currentYear == saveYear && currentDay > saveDay);
    }

    /**
     * True only while the scroll-guide flag is still true (its default) and the theme-detail
     * first-visit flag has been set to false.
     */
    public static boolean shouldShowPageScrollGuide() {
        return (getBoolean(KEY_SHOW_PAGE_SCROLL_GUIDE, true)
                && !isFirstThemeDetail());
    }

    public static boolean shouldShowThemeContactGuide() {
        return getBoolean(KEY_SHOW_THEME_CONTACT_GUIDE, true);
    }

    public static boolean isNewUserDialog() {
        return getBoolean(KEY_NEW_USER_DIALOG, true);
    }

    /**
     * Records today as yyyyMMdd in the default time zone; calling it after the clean dialog is
     * shown makes shouldShowCleanDialog return false for the rest of that day.
     */
    public static void saveCleanDialogDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
        String date = simpleDateFormat.format(System
                .currentTimeMillis());
        saveString(KEY_SHOW_CLEAN_DIALOG, date);
    }

    /**
     * Default-aware read used by the is... helpers; the one-argument overload always falls back to
     * false.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean val) {
        getPreferences().edit().putBoolean(key, val).apply();
    }

    public static boolean isLockScreenAd() {
        return getBoolean(KEY_LOCK_SCREEN_AD, true);
    }

    /**
     * Returns 0 when never set, through getLong's default.
     */
    public static long getMineFixGuideTime() {
        return getLong(KEY_MINE_FIX_GUIDE);
    }

    public static void setLockScreenAd(boolean lockScreenAd) {
        putBoolean(KEY_LOCK_SCREEN_AD, lockScreenAd);
    }

    public static void setShowPageScrollGuide(boolean showPageScrollGuide) {
        putBoolean(KEY_SHOW_PAGE_SCROLL_GUIDE, showPageScrollGuide);
    }

    public static boolean isFixtoolFaqGuide() {
        return getBoolean(KEY_FIXTOOL_FAQ_GUIDE, true);
    }

    public static boolean isFixtoolOnekeyShow() {
        return getBoolean(KEY_FIXTOOL_ONEKEY_SHOW, true);
    }

    public static boolean isShowLocalVideoGuide() {
        return getBoolean(KEY_SHOW_LOCAL_VIDEO_GUIDE, true);
    }

    public static boolean isFirstCallComplete() {
        return getBoolean(KEY_FIRST_CALL_COMPLETE, true);
    }

    public static int getInt(String key, int defval) {
        return getPreferences().getInt(key, defval);
    }

    public static void putInt(String key, int val) {
        getPreferences().edit().putInt(key, val).apply();
    }

    public static void setFirstThemeDetail(boolean value) {
        putBoolean(KEY_FIRST_THEME_DETAIL, value);
    }

    public static void setFixtoolFaqGuide(boolean value) {
        putBoolean(KEY_FIXTOOL_FAQ_GUIDE, value);
    }

    public static String getOriginalChannel() {
        return getString(KEY_ORIGINAL_CHANNEL);
    }

    public static void setShowLocalVideoGuide(boolean value) {
        putBoolean(KEY_SHOW_LOCAL_VIDEO_GUIDE, value);
    }

    /**
     * Defaults to 1 rather than 0 when the key is missing.
     */
    public static int getThemeFirstPage() {
        return getInt(KEY_THEME_FIRST_PAGE, 1);
    }

    public static void setFirstCallComplete(boolean value) {
        putBoolean(KEY_FIRST_CALL_COMPLETE, value);
    }

    /**
     * The context argument is not used; the file from getPreferences is cleared, removing every
     * key including the channel, so all flags return to their defaults.
     */
    public static void clearAll(Context context) {
        getPreferences().edit().clear().apply();
    }

    public static int getCloseRetainCount() {
        return getInt(KEY_CLOSE_RETAIN_COUNT, 0);
    }

    public static void setThemeFirstPage(int value) {
        putInt(KEY_THEME_FIRST_PAGE, value);
    }

    public static int getOnrKeyFixCount() {
        return getInt(KEY_ONR_KEY_FIX_COUNT, 0);
    }

    public static void setFirstLaunch(boolean isFirstLaunch) {
        putBoolean(KEY_FIRST_LAUNCH, isFirstLaunch);
    }

    public static void setFixtoolOnekeyShow(boolean value) {
        putBoolean(KEY_FIXTOOL_ONEKEY_SHOW, value);
    }

    /**
     * Starts from 0 when unset, so the first call stores 1; the read and the write are two
     * separate steps.
     */
    public static void incrementOnrKeyFixCount() {
        putInt(KEY_ONR_KEY_FIX_COUNT, getOnrKeyFixCount() + 1);
    }

    public static void setCloseRetainCount(int value) {
        putInt(KEY_CLOSE_RETAIN_COUNT, value);
    }

    public static void setMineFixGuideTime(long value) {
        putLong(KEY_MINE_FIX_GUIDE, value);
    }

    //由于在进行数据传递时用的String，所以字节数组转16进制字符串
    public static String bytesToHex(byte[] bytes) {
        // Null input gives null and an empty array gives an empty string, before any buffer is
        // made.
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        StringBuffer hexStringBuffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
            // prints as FF instead of ffffffff.
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            // Values below 16 produce one digit and get a leading 0, so byte 10 becomes 0A and
            // every byte takes exactly two characters.
            if (hexString.length() < 2) {
                hexStringBuffer.append(0);
            }
            hexStringBuffer.append(hexString.toUpperCase());
        }
        return hexStringBuffer.toString();
    }

    //16进制转byte
    public static byte[] hexToBytes(String hex) {
        // Accepts lowercase through toUpperCase and ignores surrounding whitespace; an odd-length
        // string gives null.
        String hexStr = hex.toUpperCase().trim();
        if (hexStr.length() % 2 != 0)
            return null;

        byte[] bytes = new byte[hexStr.length() / 2];
        // Each pass consumes two characters: i points at the high digit, ++i below moves to the
        // low digit, and the loop's i++ steps past the pair.
        for (int i = 0; i < hexStr.length(); i++) {
            int val = 0;
            char ba = hexStr.charAt(i);
            // 48..57 are the characters 0..9 and 65..70 are A..F; subtracting 55 maps A to 10.
            if (ba >= 48 && ba <= 57) {//[0-9]
                val += (ba - 48) * 16;
            } else if (ba >= 65 && ba <= 70) {//[A-F]
                val += (ba - 55) * 16;
            } else {
                // Any other character makes the whole call return null, not a partial array.
                return null;
            }
            ba = hexStr.charAt(++i);
            if (ba >= 48 && ba <= 57) {//[0-9]
                val += ba - 48;
            } else if (ba >= 65 && ba <= 70) {//[A-F]
                val += ba - 55;
            } else {
                return null;
            }
            // i is odd here, so i / 2 is the pair index; for 0A1F this stores bytes[0] = 10 and
            // bytes[1] = 31.
            bytes[i / 2] = (byte) val;
        }
        return bytes;
    }

    /**
     * Opens the file on every call rather than caching it, with MODE_MULTI_PROCESS, which asks the
     * framework to reload the file when another process has changed it.
     */
    public static SharedPreferences getPreferences() {
        return AppContextProvider.getInstance().getContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }
}
