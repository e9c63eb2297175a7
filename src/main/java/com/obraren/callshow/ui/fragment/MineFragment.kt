package com.obraren.callshow.ui.fragment

import androidx.fragment.app.Fragment

class MineFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MineFragment = MineFragment()
    }
}
