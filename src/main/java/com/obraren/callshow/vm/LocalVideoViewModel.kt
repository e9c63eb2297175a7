package com.obraren.callshow.vm

import androidx.lifecycle.ViewModel

/**
 * ViewModel of the local video wallpaper page.
 */
class LocalVideoViewModel : ViewModel()
