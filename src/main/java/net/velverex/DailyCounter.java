/*
 * Keeps a daily count under a caller-given prefix: the count is written together with today's day
 * of year, and reads return 0 unless the written day equals today.
 */
package net.velverex;

import android.content.Context;

import java.util.Calendar;

import unnamed.ix2;

public class DailyCounter{
    public static final String TAG = "DailyCounter";
    public final String prefix;
    public final static String KEY_COUNT = "_dcount";
    public final static String KEY_DATE = "_ddate";
    public final Context context;
    /**
     * globeKey prefixes both keys, so counters with different prefixes stay apart.
     */
    public DailyCounter(Context ctx, String globeKey){
        this.prefix = globeKey;
        context = ctx;
    }

    /**
     * @return day_of_year
     */
    public static int getDayIndexOfYear(){
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public int getTodayCount(){
        int today = getDayIndexOfYear();
        int day = ix2.a(context, prefix+KEY_DATE,0);
        // Only the day of year is compared, so a count from the same date one year earlier also
        // matches.
        if (today == day) {
            return ix2.a(context, prefix+KEY_COUNT, 0);
        }
        return 0;
    }

    /**
     * Example: a count of 3 from today gives 4, while a count from an earlier day gives 1.
     */
    public int increaseTodayCount() {
        int count = getTodayCount();
        count++;
        setTodayCount(count);
        return count;
    }

    /**
     * Today's day is written after the count, so any value set here is read back as today's.
     */
    public void setTodayCount(int count){
        ix2.b(context, prefix+KEY_COUNT, count);
        int day = getDayIndexOfYear();
        ix2.b(context, prefix+KEY_DATE, day);
    }
}
