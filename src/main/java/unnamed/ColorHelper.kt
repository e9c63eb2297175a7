/*
 * Resolves a colour resource to its int value through AppCore's application context.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.base.AppCore

object ColorHelper {
    @JvmStatic
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(AppCore.getContext(), colorRes)
}
