package com.obraren.callshow.common

/**
 * The app's ads that outlive one screen. None is kept in this build, so destroy, called when the
 * main page ends, has nothing to release.
 */
object AdManager {
    fun destroy() {
    }
}
