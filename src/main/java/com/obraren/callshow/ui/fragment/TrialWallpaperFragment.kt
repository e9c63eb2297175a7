package com.obraren.callshow.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.obraren.callshow.R
import com.obraren.callshow.databinding.FragmentWallpaperTrialBinding
import com.obraren.callshow.ui.activity.SetCustomWallpaperActivity
import unnamed.FileUtils

/**
 * 审核模式壁纸页：选择本地视频后进入设置页
 */
class TrialWallpaperFragment : Fragment() {
    private lateinit var mBinding: FragmentWallpaperTrialBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper_trial, container, false)
        mBinding.ivTrialFrgCustomWallpaper.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
            startActivityForResult(intent, REQUEST_PICK_VIDEO)
        }
        return mBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != Activity.RESULT_OK) return
        val path = FileUtils.getPathFromUri(data?.data, requireContext()) ?: return
        startActivity(Intent(requireContext(), SetCustomWallpaperActivity::class.java).putExtra("path", path))
    }

    companion object {
        private const val REQUEST_PICK_VIDEO = 1001
    }
}
