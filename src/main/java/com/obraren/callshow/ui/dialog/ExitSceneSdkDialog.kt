package com.obraren.callshow.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.obraren.callshow.R

/**
 * Asks whether to leave the app: stay or exit. The caller sets what the buttons do.
 */
class ExitSceneSdkDialog(activity: Activity) : AppCompatDialog(activity) {
    val binding = Binding(LayoutInflater.from(activity).inflate(R.layout.dialog_exit_scene, null))

    class Binding(val root: View) {
        val stayButton: TextView = root.findViewById(R.id.stay_button)!!
        val exitButton: TextView = root.findViewById(R.id.exit_button)!!
    }

    init {
        setContentView(binding.root)
    }
}
