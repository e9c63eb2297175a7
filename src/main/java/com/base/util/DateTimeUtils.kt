package com.base.util

import java.util.Calendar

object DateTimeUtils {
    /**
     * Whether the time (milliseconds) falls on today's calendar date in the default time zone.
     */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
