/*
 * Static helpers that keep counters, timestamps and a boolean flag in preferences through
 * SharedPrefsHelper, opening a new helper on every call. The day count is set, read and
 * decremented, and isEmpty is true once it is at or below zero. resetFlagIfNewDay formats the
 * first-use time and the current time as date strings and clears the flag when they differ.
 * setFlag also stamps the current time through set.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class UsageTracker {
    public static void setDayCount(Context context, int count) {
        new SharedPrefsHelper(context, StringDecoder.decode("")).putInt(StringDecoder.decode(""), count);
    }

    public static void setIntervalSeconds(Context context, int count) {
        new SharedPrefsHelper(context, StringDecoder.decode("")).putInt(StringDecoder.decode(""), count);
    }

    public static long getSavedTime(Context context) {
        return new SharedPrefsHelper(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static long getUpdateTime(Context context) {
        return new SharedPrefsHelper(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }

    public static long getLastUseTime(Context context) {
        long lastUseTime = new SharedPrefsHelper(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        // Stored values at or below zero are reported as 0, which makes getHoursSinceLastUse
        // return 0.
        return lastUseTime > 0 ?  lastUseTime : 0;
    }

    public static int getHoursSinceLastUse(Context context) {
        long lastUseTime = getLastUseTime(context);
        if (lastUseTime <= 0) {
            return 0;
        }
        // Counts whole hours, truncated: 5,400,000 ms (1.5 h) gives 1. A stored time in the future
        // gives a negative result.
        long useDurationMillis =  (System.currentTimeMillis() - lastUseTime);
        return  (int) (useDurationMillis / 1000 / 3600);
    }

    public static int getDayCount(Context context) {
        return new SharedPrefsHelper(context, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
    }

    public static int getIntervalSeconds(Context context) {
        int count = new SharedPrefsHelper(context, StringDecoder.decode("")).getInt(StringDecoder.decode(""));
        // 未设置时默认为一天（秒）
        if (count <= 0) {
            count = 60 * 60 * 24;
        }
        return count;
    }

    public static boolean isFlagSet(Context context) {
        return new SharedPrefsHelper(context, StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
    }

    public static boolean isEmpty(Context context) {
        return getDayCount(context) <= 0;
    }

    public static void resetFlagIfNewDay(Context context) {

        long firstUseTimeRaw = getFirstUseTime(context);

        // Without a stored first-use time, the flag is cleared at once, which through setFlag also
        // stamps the current time.
        if (firstUseTimeRaw <= 0) {
            setFlag(context, false);
            return;
        }
        // 记录的日期与今天不同则重置标记
        try {
            // The date pattern comes from StringDecoder. Any formatting error is swallowed and the
            // flag is left as it was.
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
            String first = format.format(Long.valueOf(firstUseTimeRaw));
            String now = format.format(Long.valueOf(System.currentTimeMillis()));
            if (!first.equals(now)) {
                setFlag(context, false);
            }
        } catch (Exception ignore) {
        }
    }

    public static void set(Context context) {
        new SharedPrefsHelper(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void saveCurrentTime(Context context) {
        new SharedPrefsHelper(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void updateTime(Context context) {
        new SharedPrefsHelper(context, StringDecoder.decode("")).putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    public static void saveFirstUseTime(Context context) {
        SharedPrefsHelper helper = new SharedPrefsHelper(context, StringDecoder.decode(""));
        long firstUseTime = helper.getLong(StringDecoder.decode(""));
        // Only a call that finds no positive stored value writes the time; later calls keep the
        // original.
        if (firstUseTime <= 0) {
            helper.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    /**
     * Every flag write also records the current time through set, so clearing the flag in
     * resetFlagIfNewDay updates that timestamp too.
     */
    public static void setFlag(Context context, boolean flag) {
        new SharedPrefsHelper(context, StringDecoder.decode("")).putBoolean(StringDecoder.decode(""), flag);
        set(context);
    }


    public static long getFirstUseTime(Context context) {
        return new SharedPrefsHelper(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
    }


    public static void decrementDayCount(Context context) {
        // There is no lower bound: calling this at 0 stores -1, which isEmpty still reports as
        // empty.
        int count = getDayCount(context) - 1;
        setDayCount(context, count);
    }
}
