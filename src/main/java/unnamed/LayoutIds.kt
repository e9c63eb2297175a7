/*
 * Maps small numeric keys to layout resources; only key 55 is present.
 */
package unnamed

import android.util.SparseIntArray
import com.obraren.callshow.R

/**
 * The app's table of layout ids by number.
 */
object LayoutIds {
    private val ids = SparseIntArray().apply {
        put(55, R.layout.activity_main_tab)
    }

    @JvmStatic
    fun get(index: Int): Int = ids.get(index)
}
