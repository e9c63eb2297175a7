/*
 * Previews a local video, whose path arrives as the "path" intent extra, on a TextureView, and
 * lets the user set it as a video wallpaper. initView builds the players and click handlers. The
 * surface listener attaches the player to the texture and starts playback once the surface exists.
 * onResume and onPause start and pause it, and onDestroy releases both players. When ads are
 * enabled, tapping set plays a loading animation and loads an ad, and the wallpaper is applied
 * only after that ad closes. onActivityResult reports success by checking whether a live wallpaper
 * is running.
 */
package com.obraren.callshow.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityTrialSetCustomWallpaperBinding
import com.obraren.callshow.vm.LocalVideoViewModel
import com.obraren.callshow.vm.RingViewModel
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.ActivityHelper
import unnamed.AdConfig
import unnamed.AudioPlayer
import unnamed.SimpleAudioPlayer
import unnamed.StatusBarUtils
import unnamed.ToastUtils
import unnamed.VideoPlayer
import unnamed.VideoPlayerFactory
import unnamed.WallpaperHelper
import unnamed.ZtStatisticsHelper

/**
 * 更换本地视频壁纸页面
 */
@SuppressLint("NonConstantResourceId")
class SetCustomWallpaperActivity : BaseLoadingActivity<ActivityTrialSetCustomWallpaperBinding>() {
    private val localVideoViewModel: LocalVideoViewModel by lazy {
        getViewModel(LocalVideoViewModel::class.java) as LocalVideoViewModel
    }
    private val ringViewModel: RingViewModel by lazy {
        getViewModel(RingViewModel::class.java) as RingViewModel
    }

    /**
     * Assigned only in initView; onResume, onPause and onDestroy dereference it, so reaching them
     * before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayer: VideoPlayer
    private lateinit var audioPlayer: AudioPlayer

    /**
     * Stays empty when the intent has no "path" extra; both wallpaper calls pass this value.
     */
    private var videoPath: String = ""

    /**
     * A new worker is built on each ad-enabled tap; the listener reads this field to show the ad
     * it just loaded.
     */
    private lateinit var adWorker: AdWorker

    override fun getLayoutId(): Int {
        return R.layout.activity_trial_set_custom_wallpaper
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, true)
        ZtStatisticsHelper.showShunShowPage("来电秀选中页", "")
        audioPlayer = SimpleAudioPlayer()
        audioPlayer.setLooping(true)

        videoPlayer = VideoPlayerFactory.create(this)
        videoPath = intent.getStringExtra("path") ?: ""
        videoPlayer.setDataSource(videoPath)

        // The player reports the decoded video dimensions here, and they are passed on to the
        // texture view's setVideoSize.
        videoPlayer.setOnVideoSizeChangedListener(object : VideoPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
                // post queues the resize on the view's UI thread, whichever thread the player
                // calls back on.
                mBinding.textureView.post {
                    mBinding.textureView.setVideoSize(videoWidth, videoHeight)
                }
            }
        })

        // The tip is hidden when ads are off, since the set button then skips the ad flow.
        if (!AdConfig.isAdEnabled()) {
            //如果不需要广告则隐藏文案
            mBinding.tvAdTip.visibility = View.GONE
        }
        mBinding.textureView.surfaceTextureListener = surfaceTextureListener
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.tvSet.setOnClickListener {
            // With ads on, the wallpaper is set later in onAdClosed rather than here.
            if (AdConfig.isAdEnabled()) {
                playLoadingAnimation()
                loadAd()
            } else {
                // The 1000 passed here is one of the request codes onActivityResult checks.
                WallpaperHelper.setVideoWallpaper(videoPath, true, this, 1000, null)
            }
        }
    }

    /**
     * 展示壁纸设置广告
     */
    private fun loadAd() {
        adWorker = AdWorker(
                this,
                SceneAdRequest("30003"),
                AdWorkerParams(),
                object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        // Drops the loaded ad when the activity is no longer valid, so nothing is
                        // shown over a closing screen.
                        if (ActivityHelper.getValidActivity(this@SetCustomWallpaperActivity) == null) return
                        adWorker.show(this@SetCustomWallpaperActivity)
                    }

                    override fun onAdShowed() {
                        super.onAdShowed()
                    }

                    // The animation stops before the validity check, so it is cleared even when
                    // the wallpaper step is skipped.
                    override fun onAdClosed() {
                        super.onAdClosed()
                        stopLoadingAnimation()
                        if (ActivityHelper.getValidActivity(this@SetCustomWallpaperActivity) == null) return
                        WallpaperHelper.setVideoWallpaper(videoPath, true, this@SetCustomWallpaperActivity, 1000, null)
                    }

                    // A failed show or load only stops the animation, so no wallpaper is set and
                    // the user must tap again.
                    override fun onAdShowFailed() {
                        super.onAdShowFailed()
                        stopLoadingAnimation()
                    }

                    override fun onAdFailed(msg: String?) {
                        super.onAdFailed(msg)
                        stopLoadingAnimation()
                    }
                }
        )
        adWorker.load()
    }

    private fun playLoadingAnimation() {
        mBinding.lottieLoading.setImageAssetsFolder("lottie/setshow")
        mBinding.lottieLoading.setAnimation("lottie/setshow_anim.json")
        mBinding.lottieLoading.visibility = View.VISIBLE
        mBinding.viewLoadingBg.visibility = View.VISIBLE
        mBinding.lottieLoading.playAnimation()
        // When the animation ends on its own, both loading views are hidden, but only if they are
        // still visible.
        mBinding.lottieLoading.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (mBinding.lottieLoading.visibility == View.VISIBLE) {
                    mBinding.lottieLoading.visibility = View.GONE
                    mBinding.viewLoadingBg.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The visibility check makes this a no-op when the animation has already ended or been
     * stopped.
     */
    private fun stopLoadingAnimation() {
        if (mBinding.lottieLoading.visibility == View.VISIBLE) {
            mBinding.lottieLoading.cancelAnimation()
            mBinding.viewLoadingBg.visibility = View.GONE
            mBinding.lottieLoading.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 matches the value passed to setVideoWallpaper; other request codes produce no
        // toast.
        if (requestCode == 1000 || requestCode == 2048) {
            // Success is judged only by whether a live wallpaper is running after the result
            // returns.
            if (WallpaperHelper.isLiveWallpaperRunning(this)) {
                ToastUtils.show("设置成功")
            } else {
                ToastUtils.show("设置失败，请重试")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
        audioPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only while playing; onResume restarts the player when it is not playing.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!videoPlayer.isPlaying()) {
            videoPlayer.start()
        }
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        //surfaceTexture初始化完成
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            //把画面输出到播放器并开始播放
            videoPlayer.reset()

            videoPlayer.setSurface(Surface(surface))
            videoPlayer.play()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

        }

        //surfaceTexture销毁
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }
    }
}
