/*
 * Marks this library module for Glide's annotation processor; it registers nothing extra.
 */
package unnamed

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule

@GlideModule
class CommonGlideModule : LibraryGlideModule() {
}
