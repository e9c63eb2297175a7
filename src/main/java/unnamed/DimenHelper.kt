/*
 * Converts a dp value to whole pixels by delegating to DensityUtils.dpToPx2.
 */
package unnamed

object DimenHelper {
    @JvmStatic
    fun dp(dpValue: Float): Int = DensityUtils.dpToPx2(dpValue)
}
