/*
 * GdtApkManager.start calls exactly one of these methods, and always passes
 * GdtApkType.Type.INSTALL.
 */
package unnamed

import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType

interface GdtApkListener {
    /** Nothing was offered, or the user turned the offer down. */
    fun onCancel(type: GdtApkType.Type)

    /** The user took the offer. */
    fun onActivation(type: GdtApkType.Type)
}
