package com.obraren.callshow.ui.fragment

import androidx.fragment.app.Fragment

class TrialHomeFragment : Fragment()
