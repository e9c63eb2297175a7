package com.obraren.callshow.ui.fragment

import androidx.fragment.app.Fragment

// TEMP: replaced by the wallpaper branch
class TrialWallpaperFragment : Fragment()
