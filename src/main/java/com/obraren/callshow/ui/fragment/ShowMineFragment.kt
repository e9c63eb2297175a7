package com.obraren.callshow.ui.fragment

import androidx.fragment.app.Fragment

class ShowMineFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): ShowMineFragment = ShowMineFragment()
    }
}
