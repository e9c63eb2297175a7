/*
 * Wraps one private SharedPreferences file as a process-wide singleton that reads and writes
 * String values by key. The instance is built by getInstance(context) under a class lock with a
 * volatile field, and setInstance can replace or clear it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsManager private constructor(context: Context) {

    private val fileName = "share_date"

    private var preferences: SharedPreferences? = context.getSharedPreferences(
        fileName,
        Context.MODE_PRIVATE
    )?.apply {
        edit()
    }

    fun getString(key: String): String? {
        return preferences?.getString(
            key,
            ""
        )
    }



    fun putString(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }



    companion object {
        @Volatile
        private var instance: SharedPrefsManager? = null

        fun getInstance(): SharedPrefsManager? {
            return instance
        }

        /**
         * Double-checked: the second null test inside the lock stops two threads from both
         * constructing an instance; once one is set, later context arguments are ignored.
         */
        fun getInstance(context: Context): SharedPrefsManager {
            if (getInstance() == null) {
                synchronized(SharedPrefsManager::class.java) {
                    if (getInstance() == null) {
                        setInstance(SharedPrefsManager(context))
                    }
                }
            }
            return getInstance()!!
        }

        fun setInstance(manager: SharedPrefsManager?) {
            instance = manager
        }
    }

}
