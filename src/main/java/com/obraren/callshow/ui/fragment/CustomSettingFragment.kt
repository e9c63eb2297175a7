package com.obraren.callshow.ui.fragment

import androidx.fragment.app.Fragment

class CustomSettingFragment : Fragment()
