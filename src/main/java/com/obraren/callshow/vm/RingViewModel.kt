package com.obraren.callshow.vm

import androidx.lifecycle.ViewModel

/**
 * ViewModel of the ringtone data.
 */
class RingViewModel : ViewModel()
