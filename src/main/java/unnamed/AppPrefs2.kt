/*
 * Keeps app flags, counters, timestamps and strings in one MMKV store, which is opened lazily by
 * the first accessor that runs. Private typed helpers wrap MMKV encode and decode with fixed
 * fallbacks. Each public getter and setter pairs a private key constant with its own default, so
 * an unset key reads as that default. A few accessors derive values: counters are read and
 * rewritten plus one, the lockscreen jump count resets when the last jump time is not today, and a
 * gift-ad cooldown stores a deadline three hours ahead. clearAll and removeKey return keys to
 * those defaults.
 */
package unnamed

import com.base.util.DateTimeUtils
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

/**
 * As a Kotlin object there is one instance per process, and every accessor shares the single
 * lazily opened mmkv handle.
 */
object AppPrefs2 {
    /**
     * MMKV must be initialized before this object is first read or written. The store is opened
     * on first use, so the file name key declared below is set by then.
     */
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(shareDataFileName)!! }

    //<editor-fold desc="key">
    private const val keyShowWallpaperRingGuide = "key_show_wallpaper_ring_guide"

    /*是否第一次设置壁纸*/
    private const val keyIsFirstSetWallpaper = "key_is_first_set_wallpaper"

    /*是否第一次设置铃声*/
    private const val keyIsFirstSetRing = "key_is_first_set_ring"

    /*是否首次模板曝光*/
    private const val keyIsFirstTemplateExposure = "key_is_first_template_exposure"

    /**
     * Holds an Int count, not a flag; setStrongPermissionDialogShow treats a negative argument as
     * an increment of this count.
     */
    private const val keyStrongPermissionDialogShow = "key_strong_permission_dialog_show"

    /* 是否首次滑动 */
    private const val keyIsFirstFling = "key_is_first_fling"

    /* 今日视频滑屏次数 */
    private const val keyTodayVideoFlingCount = "key_today_video_fling_count"

    /* 今日刷短视频时间 */
    private const val keyTodayVideoBrowseTime = "key_today_video_browse_time"


    /* 今日视频加金币次数 */
    private const val keyTodayVideoAddCoinCount = "key_today_video_add_coin_count"

    /* 今日视频获取金币数量 */
    private const val keyTodayVideoAddCoinAmount = "key_today_video_add_coin_amount"

    /* 上次播放视频的时间 */
    private const val keyTodayVideoLastTime = "key_today_video_last_time"


    private const val keyIsFirstSetCallshow = "key_is_first_set_callshow"


    private const val keyIsFirstSetCallshowAd = "key_is_first_set_callshow_ad"


    /* 上次播放视频的时间 */
    private const val keyTodayVideoLastTimeDup = "key_today_video_last_time"


    /* 今日来电秀加金币次数 */
    private const val keyTodayCallshowAddCoinCount = "key_today_callshow_add_coin_count"

    /* 今日来电秀获取金币数量 */
    private const val keyTodayCallshowAddCoinAmount = "key_today_callshow_add_coin_amount"

    private const val keyNeedTaskCenterGuide = "key_need_task_center_guide"

    //是否首次播放短视频
    private const val keyIsFirstBrowseShortVideo = "key_is_first_browse_short_video"

    //是否展示新人奖励弹窗
    private const val keyNeedNewUserRewardDialog = "key_need_new_user_reward_dialog"

    private const val keyShowRingGuide = "key_show_ring_guide"

    private const val keyShowWallpaperGuide = "key_show_wallpaper_guide"
    private const val keyShowVideoWatchGuide = "key_show_video_watch_guide"
    private const val keyShowKsvideoWatchGuide = "key_show_ksvideo_watch_guide"
    /**
     * Stores an Int count despite its flag-like name; the guide shows only while the count is
     * below 2.
     */
    private const val keyShowVideoScrollPageGuide = "key_show_video_scroll_page_guide"


    private const val keyAuditShowLockscreen = "key_audit_show_lockscreen"

    //关闭广告的新手免广告信息
    private const val keyNewUserNoShowGiftad = "key_new_user_no_show_giftad"
    /**
     * Holds an absolute deadline in epoch milliseconds, set by startNewUserGiftAdCooldown, rather
     * than the time an ad was last shown.
     */
    private const val keyNewUserNoShowGiftadTime = "key_new_user_no_show_giftad_time"
    /**
     * Names the MMKV store opened by mmkv; stored values are found by these exact strings, so
     * editing this or any key string makes existing data unreachable and its getters fall back to
     * their defaults.
     */
    private const val shareDataFileName = "share_data"
    private const val keyHasInitDangerSdk = "key_has_init_danger_sdk"
    private const val keyUploadGtTime = "key_upload_gt_time"

    private const val keyUseCallshow = "key_use_callshow"
    private const val keyUserIsLogout = "key_user_is_logout"
    private const val keyFirstLaunch = "key_first_launch"
    private const val keyGetMoneyToken = "key_get_money_token"
    private const val keyNewUserDialog = "key_new_user_dialog"//新人奖励弹窗
    private const val keyGetGuideMoney = "key_get_guide_money" //新人奖励
    private const val keyLockScreenAd = "key_lock_screen_ad"  //锁屏页广告
    private const val keyIsShowPermissionRepairGuide = "key_is_show_permission_repair_guide"

    /**
     * 展示主题选择页的引导
     */
    private const val keyShowThemeSelectGuide = "key_show_theme_select_guide"

    //当前累计跳出次数
    private const val keyLockscreenJumpCount = "key_lockscreen_jump_count"

    /**
     * 一键修复次数
     */
    private const val keyOnekeyFixCount = "key_onr_key_fix_count"

    /**
     * 最后一次锁屏跳出的时间
     */
    private const val keyLastLockscreenJumpTime = "key_last_lockscreen_jump_time"


    /**
     * 是否第一次呼叫完毕
     */
    private const val keyFirstCallComplete = "key_first_call_complete"
    private const val keyHideIconConfig = "KEY_HIDE_ICON_CONFIG"

    /**
     * 展示主题联系人引导
     */
    private const val keyShowThemeContactGuide = "key_show_theme_contact_guide"
    private const val keyHideIconConfigTimer = "KEY_HIDE_ICON_CONFIG_TIMER"

    //后退保留次数
    private const val keyCloseRetainCount = "key_close_retain_count"

    //是否首次启动app
    private const val keyFirstStartApp = "key_first_start_app"

    /**
     * 原始渠道id
     */
    private const val keyOriginalChannel = "key_original_channel"

    private const val keyFirstDayUserTime = "key_first_day_user_time"

    /**
     * 展示短视频页上划引导
     */
    private const val keyShowPageScrollGuide = "key_show_page_scroll_guide"

    /**
     * 存储权限被拒绝
     */
    private const val keyStoreDeniedPermission = "key_store_denied_permission"

    /**
     * 是否第一次进入主题详情页面
     */
    private const val keyFirstThemeDetail = "key_first_theme_detail"

    /**
     * 设置铃声的时候权限被拒绝
     */
    private const val keySetRingDeniedPermission = "key_set_ring_denied_permission"

    /**
     * 我的页面，保存最后一次修复引导时间
     */
    private const val keyMineFixGuide = "key_mine_fix_guide"

    private const val keyHasRealJudge = "key_has_real_judge"

    /* 是否显示清理提示 */
    private const val keyShowCleanDialog = "key_show_clean_dialog"

    /* 是否已检查审核 */
    private const val keyHasCheckAudit = "key_has_check_audit"

    /* 主题专题页显示第几页 */
    private const val keyThemeFirstPage = "key_theme_first_page"

    /* 是否设置关闭推送 */
    private const val keyHasClosePush = "key_has_close_push"

    /* 是否显示本地视频引导 */
    private const val keyShowLocalVideoGuide = "key_show_local_video_guide"

    /* 是否已经检查过首次设置 */
    private const val keyHasCheckFirstSet = "key_has_check_first_set"

    /* 是否需要提示一键修复 */
    private const val keyFixtoolOnekeyShow = "key_fixtool_onekey_show"

    /* 是否需要用户引导 */
    private const val keyNeedUserGuide = "key_need_user_guide"

    /* 修复工具-常见问题引导 */
    private const val keyFixtoolFaqGuide = "key_fixtool_faq_guide"

    private const val lastShowGdtInstallTime = "lastShowGDTInstallTime"

    private const val keyDeviceId = "key_device_id"

    private const val keyIsNewUser = "key_is_new_user"

    private const val keyChannelId = "key_channel_id"

    private const val keyVersionCode = "key_version_code"

    private const val keyReleaseEnvironment = "key_release_environment"

    private const val keyClickLikeNum = "key_click_like_num"
    //</editor-fold>

    /**
     * 设置 bool 类型的值
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean): Boolean {
        // Public so callers can store flags under their own key strings; returns MMKV's encode
        // result, which the setters in this object discard.
        return mmkv.encode(key, value)
    }

    /**
     * 获取 bool 类型的值
     */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Returns defaultValue when the key is absent, which is how each isX accessor below
        // decides its first-run answer.
        return mmkv.decodeBool(key, defaultValue)
    }

    /**
     * Unlike getInt, lets the caller pick the value for an absent key, as getThemeFirstPage does
     * with 1.
     */
    @JvmStatic
    private fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    @JvmStatic
    fun getBooleanDefaultFalse(key: String): Boolean {
        return mmkv.decodeBool(key, false)
    }

    @JvmStatic
    private fun putLong(key: String, value: Long): Boolean {
        return mmkv.encode(key, value)
    }

    /**
     * An absent timestamp reads as 0, so time comparisons see the epoch start until a value is
     * stored.
     */
    @JvmStatic
    private fun getLong(key: String): Long {
        return mmkv.decodeLong(key, 0)
    }

    @JvmStatic
    private fun getInt(key: String): Int {
        return mmkv.decodeInt(key, 0)
    }

    @JvmStatic
    private fun putInt(key: String, value: Int): Boolean {
        return mmkv.encode(key, value)
    }

    @JvmStatic
    private fun putString(key: String, value: String): Boolean {
        return mmkv.encode(key, value)
    }

    /**
     * The !! turns a null from decodeString into a NullPointerException, so every String getter
     * built on this returns a non-null String.
     */
    @JvmStatic
    private fun getString(key: String): String {
        return mmkv.decodeString(key, "")!!
    }


    /**
     * Defaults to true, so a fresh install counts as first until setFirstSetWallpaper(false) is
     * stored; most first/show flags below follow the same pattern.
     */
    @JvmStatic
    fun isFirstSetWallpaper(): Boolean = getBoolean(keyIsFirstSetWallpaper, true)

    @JvmStatic
    fun setFirstSetWallpaper(firstSetWallpaper: Boolean) {
        putBoolean(keyIsFirstSetWallpaper, firstSetWallpaper)
    }

    @JvmStatic
    fun isFirstSetRing(): Boolean = getBoolean(keyIsFirstSetRing, true)

    @JvmStatic
    fun setFirstSetRing(firstSetRing: Boolean) {
        putBoolean(keyIsFirstSetRing, firstSetRing)
    }


    @JvmStatic
    fun isUseCallshow() = getBoolean(keyUseCallshow, true)
    fun setUseCallshow(useCallshow: Boolean) {
        putBoolean(keyUseCallshow, useCallshow)
    }

    @JvmStatic
    fun isUserLogout(): Boolean = getBoolean(keyUserIsLogout, false)

    @JvmStatic
    fun setUserLogout(userLogout: Boolean) {
        putBoolean(keyUserIsLogout, userLogout)
    }

    @JvmStatic
    fun isFirstLaunch(): Boolean {
        return getBoolean(keyFirstLaunch, true)
    }

    /**
     * 第一次进入是 true
     */
    @JvmStatic
    fun setFirstLaunch(first: Boolean) {
        putBoolean(keyFirstLaunch, first)
    }

    /**
     * 令牌
     */
    @JvmStatic
    fun getMoneyToken(): String {
        // Reads through getString, so an unset token comes back as that helper's fallback, not
        // null.
        return getString(keyGetMoneyToken)
    }

    @JvmStatic
    fun setMoneyToken(moneyToken: String) {
        putString(keyGetMoneyToken, moneyToken)
    }


    /**
     * 是否领取了引导的金币
     */
    @JvmStatic
    fun isGetGuideMoney(): Boolean {
        return getBooleanDefaultFalse(keyGetGuideMoney)
    }

    /**
     * 设置领取引导的金币
     */
    @JvmStatic
    fun setGetGuideMoney(guide: Boolean) {
        putBoolean(keyGetGuideMoney, guide)
    }

    /**
     * 展示和关闭新人领红包弹窗
     */
    @JvmStatic
    fun isNewUserDialog(): Boolean {
        return getBoolean(keyNewUserDialog, true)
    }

    @JvmStatic
    fun setNewUserDialog(userDialog: Boolean) {
        putBoolean(keyNewUserDialog, userDialog)
    }

    /**
     * 锁屏是否有广告
     */
    @JvmStatic
    fun isLockScreenAd(): Boolean {
        return getBoolean(keyLockScreenAd, true)
    }

    @JvmStatic
    fun setLockScreenAd(lockScreenAd: Boolean) {
        putBoolean(keyLockScreenAd, lockScreenAd)
    }


    @JvmStatic
    fun setPermissionRepairGuide(showPermissionRepair: Boolean) {
        putBoolean(keyIsShowPermissionRepairGuide, showPermissionRepair)
    }

    @JvmStatic
    fun isPermissionRepairGuide(): Boolean {
        // Defaults to false, unlike most guide flags in this object, which start true.
        return getBoolean(keyIsShowPermissionRepairGuide, false)
    }


    @JvmStatic
    fun setShowThemeSelectGuide(showThemeSelectGuide: Boolean) {
        putBoolean(keyShowThemeSelectGuide, showThemeSelectGuide)
    }


    /**
     * 是否初始化过检测SDK
     */
    @JvmStatic
    fun setHasInitDangerSdk(dangerSdk: Boolean) {
        putBoolean(keyHasInitDangerSdk, dangerSdk)
    }

    @JvmStatic
    fun isHasInitDangerSdk(): Boolean {
        return getBoolean(keyHasInitDangerSdk, false)
    }

    /**
     * 获取短视频上次记录的时间
     */
    @JvmStatic
    fun getTodayVideoLastTime() = getLong(keyTodayVideoLastTime)

    /**
     * Reads the same key as getTodayVideoLastTime; both return 0 until a time is written by
     * setLastVideoTime, setTodayVideoLastTime or one of the count setters.
     */
    @JvmStatic
    fun getLastVideoTime(): Long {
        return getLong(keyTodayVideoLastTime)
    }

    @JvmStatic
    fun setLastVideoTime(time: Long) {
        putLong(keyTodayVideoLastTime, time)
    }


    @JvmStatic
    fun isFirstCallComplete(): Boolean {
        return getBoolean(keyFirstCallComplete, true)
    }

    @JvmStatic
    fun setFirstCallComplete(isFirstCallComplete: Boolean) {
        putBoolean(keyFirstCallComplete, isFirstCallComplete)
    }

    @JvmStatic
    fun isFirstFling(): Boolean {
        return getBoolean(keyIsFirstFling, true)
    }

    @JvmStatic
    fun setFirstFling(isFirstFling: Boolean) {
        putBoolean(keyIsFirstFling, isFirstFling)
    }

    /**
     * Also stamps the current time into the shared last-video-time key, so getLastVideoTime
     * reflects the most recent count update.
     */
    @JvmStatic
    fun setTodayVideoFlingCount(flingCount: Int) {
        putInt(keyTodayVideoFlingCount, flingCount)
        setTodayVideoLastTime(System.currentTimeMillis())
    }

    /**
     * Like setTodayVideoFlingCount, this writes the count and then refreshes the shared
     * last-video-time stamp.
     */
    @JvmStatic
    fun setTodayVideoAddCoinCount(addCoinCount: Int) {
        putInt(keyTodayVideoAddCoinCount, addCoinCount)
        setTodayVideoLastTime(System.currentTimeMillis())
    }

    /**
     * keyTodayVideoLastTimeDup holds the same string as keyTodayVideoLastTime, so this writes the
     * very entry that getTodayVideoLastTime and getLastVideoTime read, same as setLastVideoTime.
     */
    @JvmStatic
    fun setTodayVideoLastTime(time: Long) {
        putLong(keyTodayVideoLastTimeDup, time)
    }

    @JvmStatic
    fun isFirstSetCallshow(): Boolean {
        return getBoolean(keyIsFirstSetCallshow, true)
    }

    @JvmStatic
    fun setFirstSetCallshow(isFirstSetCallshow: Boolean) {
        putBoolean(keyIsFirstSetCallshow, isFirstSetCallshow)
    }

    @JvmStatic
    fun isNeedTaskCenterGuide() = getBoolean(keyNeedTaskCenterGuide, false)

    @JvmStatic
    fun setNeedTaskCenterGuide(needTaskCenterGuide: Boolean) {
        putBoolean(keyNeedTaskCenterGuide, needTaskCenterGuide)
    }

    /**
     * 是否展示/首次播放短视频
     */
    @JvmStatic
    fun isFirstBrowseShortVideo() = getBoolean(keyIsFirstBrowseShortVideo, true)

    @JvmStatic
    fun setIsFirstBrowseShortVideo(isFirstBrowseShortVideo: Boolean) {
        putBoolean(keyIsFirstBrowseShortVideo, isFirstBrowseShortVideo)
    }


    /**
     * 是否展示新用户奖励弹窗
     */
    @JvmStatic
    fun isNeedNewUserRewardDialog() = getBoolean(keyNeedNewUserRewardDialog, true)

    @JvmStatic
    fun setNeedNewUserRewardDialog(needNewUserRewardDialog: Boolean) {
        putBoolean(keyNeedNewUserRewardDialog, needNewUserRewardDialog)
    }


    /*
    * 是否展示铃声引导
    * */
    @JvmStatic
    fun isShowRingGuide() = getBoolean(keyShowRingGuide, true)

    @JvmStatic
    fun setShowRingGuide(show: Boolean) {
        putBoolean(keyShowRingGuide, show)
    }

    @JvmStatic
    fun isShowWallpaperGuide() = getBoolean(keyShowWallpaperGuide, true)

    @JvmStatic
    fun setShowWallpaperGuide(show: Boolean) {
        putBoolean(keyShowWallpaperGuide, show)
    }

    @JvmStatic
    fun setShowWallpaperRingGuide(show: Boolean) {
        putBoolean(keyShowWallpaperRingGuide, show)
    }

    /**
     * Defaults to false, whereas the separate wallpaper and ring guide flags default to true.
     */
    @JvmStatic
    fun isShowWallpaperRingGuide() = getBoolean(keyShowWallpaperRingGuide, false)

    @JvmStatic
    fun isShowVideoWatchGuide() = getBoolean(keyShowVideoWatchGuide, true)

    @JvmStatic
    fun setShowVideoWatchGuide(show: Boolean) {
        putBoolean(keyShowVideoWatchGuide, show)
    }

    @JvmStatic
    fun isShowKsvideoWatchGuide() = getBoolean(keyShowKsvideoWatchGuide, true)

    @JvmStatic
    fun setShowKsvideoWatchGuide(show: Boolean) {
        putBoolean(keyShowKsvideoWatchGuide, show)
    }

    @JvmStatic
    fun shouldShowVideoScrollPageGuide(): Boolean {
        // An absent count reads as 0, so after successive increments the answer goes 0 → true, 1 →
        // true, 2 → false.
        return getInt(keyShowVideoScrollPageGuide) < 2
    }

    @JvmStatic
    fun incrementVideoScrollPageGuideCount() {
        // Reads and rewrites the counter with no cap, so further calls push it past 2 without
        // changing shouldShowVideoScrollPageGuide's answer.
        putInt(keyShowVideoScrollPageGuide, getInt(keyShowVideoScrollPageGuide) + 1)
    }

    /**
     * 新用户的关闭广告的冷却时间,是个布尔类型：true默认可以出广告，点了关闭按钮后变为false，并开始计时3个小时
     */
    @JvmStatic
    fun isNewUserGiftAdExpired(): Boolean {
        // An unset deadline reads as 0, so this returns true before any cooldown starts; after
        // startNewUserGiftAdCooldown it stays false until the stored deadline passes.
        val lastShowTime = getLong(keyNewUserNoShowGiftadTime)
        // Strict comparison: with a deadline of 11,800,000 ms, a check at exactly 11,800,000
        // returns false and one at 11,800,001 returns true.
        return System.currentTimeMillis() > lastShowTime
    }

    @JvmStatic
    fun startNewUserGiftAdCooldown() {
        // The flag starts true and is set false here, so only the first call ever sets a deadline;
        // later calls change nothing until clearAll or removeKey drops the flag.
        if (getBoolean(keyNewUserNoShowGiftad, true)) {
            // 60 × 60 × 3 = 10,800 s, times 1000L gives 10,800,000 ms; the L suffix makes the
            // product a Long.
            val threeHoursMillis = (60 * 60 * 3) * 1000L // 3个小时的毫秒数
            putBoolean(keyNewUserNoShowGiftad, false)
            // Stores now plus three hours, e.g. a start at 1,000,000 ms gives a deadline of
            // 11,800,000 ms.
            putLong(keyNewUserNoShowGiftadTime, System.currentTimeMillis() + threeHoursMillis)
        }
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        // Returns a constant false and reads no stored key.
        return false
    }


    //展示指引， true：展示后，false：遮罩消失
    @JvmStatic
    fun isShowThemeContactGuide(): Boolean {
        return getBoolean(keyShowThemeContactGuide, true)
    }

    //展示指引， true：展示后，false：遮罩消失
    @JvmStatic
    fun setShowThemeContactGuide(show: Boolean) {
        putBoolean(keyShowThemeContactGuide, show)
    }

    fun getHideIconConfigTimer() = getLong(keyHideIconConfigTimer)
    fun setHideIconConfigTimer(timer: Long) {
        putLong(keyHideIconConfigTimer, timer)
    }

    fun hasClosePush() = getBoolean(keyHasClosePush, false)
    fun setHasClosePush(hasClosePush: Boolean) {
        putBoolean(keyHasClosePush, hasClosePush)
    }

    fun isHideIconConfig() = getBoolean(keyHideIconConfig, false)
    fun setHideIconConfig(hideIconConfig: Boolean) {
        putBoolean(keyHideIconConfig, hideIconConfig)
    }

    fun getLastLockscreenJumpTime() = getLong(keyLastLockscreenJumpTime)
    fun setLastLockscreenJumpTime(time: Long) {
        putLong(keyLastLockscreenJumpTime, time)
    }

    fun getLockscreenJumpCount(): Int {
        // This read does not update the last jump time, so the reset repeats on every call until
        // setLastLockscreenJumpTime stores a time from today; recording a jump needs both setters.
        if (!DateTimeUtils.isToday(getLastLockscreenJumpTime())) {
            setLockscreenJumpCount(0)
        }
        return getInt(keyLockscreenJumpCount)
    }

    fun setLockscreenJumpCount(count: Int) {
        putInt(keyLockscreenJumpCount, count)
    }

    @JvmStatic
    fun isShowLocalVideoGuide() = getBoolean(keyShowLocalVideoGuide, true)

    @JvmStatic
    fun setShowLocalVideoGuide(showLocalVideoGuide: Boolean) {
        putBoolean(keyShowLocalVideoGuide, showLocalVideoGuide)
    }

    @JvmStatic
    fun getStrongPermissionDialogShow(): Int {
        return getIntOrDefault(keyStrongPermissionDialogShow, 0)
    }

    @JvmStatic
    fun setStrongPermissionDialogShow(strongPermissionDialogShow: Int) {
        val currentCount = getStrongPermissionDialogShow()
        // A negative argument increments the stored count, any other value replaces it: with 2
        // stored, -1 gives 3, 5 gives 5 and 0 resets to 0.
        if (strongPermissionDialogShow < 0) {
            putInt(keyStrongPermissionDialogShow, currentCount + 1)
        } else {
            putInt(keyStrongPermissionDialogShow, strongPermissionDialogShow)
        }
    }

    @JvmStatic
    fun isFirstTemplateExposure(): Boolean = getBoolean(keyIsFirstTemplateExposure, true)

    @JvmStatic
    fun setFirstTemplateExposure(isFirstTemplateExposure: Boolean) {
        putBoolean(keyIsFirstTemplateExposure, isFirstTemplateExposure)
    }


    fun setHasCheckFirstSet(hasCheckFirstSet: Boolean) {
        putBoolean(keyHasCheckFirstSet, hasCheckFirstSet)
    }

    fun hasCheckFirstSet() = getBoolean(keyHasCheckFirstSet, false)

    @JvmStatic
    fun getCloseRetainCount() = getIntOrDefault(keyCloseRetainCount, 0)

    @JvmStatic
    fun setCloseRetainCount(count: Int) {
        putInt(keyCloseRetainCount, count)
    }

    @JvmStatic
    fun setMineFixGuide(time: Long) {
        putLong(keyMineFixGuide, time)
    }

    @JvmStatic
    fun getMineFixGuide() = getLong(keyMineFixGuide)

    fun isFirstStartApp() = getBoolean(keyFirstStartApp, true)

    fun setFirstStartApp(first: Boolean) {
        putBoolean(keyFirstStartApp, first)
    }

    @JvmStatic
    fun getUploadGtTime(): Long {
        return getLong(keyUploadGtTime)
    }

    @JvmStatic
    fun setUploadGtTime(uploadGtTime: Long) {
        putLong(keyUploadGtTime, uploadGtTime)
    }

    @JvmStatic
    fun setOriginalChannel(channel: String) {
        putString(keyOriginalChannel, channel)
    }

    /**
     * Declared nullable, but getString returns a non-null String, so callers receive one;
     * getDeviceId behaves the same way.
     */
    @JvmStatic
    fun getOriginalChannel(): String? {
        return getString(keyOriginalChannel)
    }

    fun setFirstDayUserTime(firstDayUserTime: Long) {
        putLong(keyFirstDayUserTime, firstDayUserTime)
    }

    fun getFirstDayUserTime(): Long {
        return getLong(keyFirstDayUserTime)
    }

    @JvmStatic
    fun setShowPageScrollGuide(show: Boolean) {
        putBoolean(keyShowPageScrollGuide, show)
    }

    //展现短视频页上划提醒
    @JvmStatic
    fun shouldShowPageScrollGuide(): Boolean {
        // True only when the page-scroll flag (default true) is still set and
        // setFirstThemeDetail(false) has been stored; on a fresh install isFirstThemeDetail is
        // true, so this returns false.
        return getBoolean(keyShowPageScrollGuide, true) && !isFirstThemeDetail()
    }

    fun getStoreDeniedPermission(): Long {
        return getLong(keyStoreDeniedPermission)
    }

    /**
     * 设置存储权限被拒绝的时间
     */
    fun setStoreDeniedPermission(time:Long){
        putLong(keyStoreDeniedPermission,time)
    }

    @JvmStatic
    fun setFirstThemeDetail(isFirst: Boolean) {
        putBoolean(keyFirstThemeDetail, isFirst)
    }

    @JvmStatic
    fun isFirstThemeDetail(): Boolean {
        return getBoolean(keyFirstThemeDetail, true)
    }
    fun setNewUser(isNew: Boolean){
        putBoolean(keyIsNewUser, isNew)
    }

    fun isNewUser():Boolean{
        return getBoolean(keyIsNewUser,true)
    }

    @JvmStatic
    fun getThemeFirstPage(): Int {
        // Defaults to 1, not 0, when no page has been stored.
        return getIntOrDefault(keyThemeFirstPage, 1)
    }

    @JvmStatic
    fun setThemeFirstPage(page: Int) {
        putInt(keyThemeFirstPage, page)
    }
    @JvmStatic
    fun setDeviceId(deviceId: String) {
        putString(keyDeviceId, deviceId)
    }
    @JvmStatic
    fun getDeviceId():String?{
        return getString(keyDeviceId)
    }

    @JvmStatic
    fun setChannelId(channelId: String) {
        putString(keyChannelId, channelId)
    }

    @JvmStatic
    fun getChannelId(): String {
        return getString(keyChannelId)
    }

    fun isFirstSetCallshowAd() = getBoolean(keyIsFirstSetCallshowAd, true)

    fun setFirstSetCallshowAd(isFirstSetCallshowAd: Boolean) {
        putBoolean(keyIsFirstSetCallshowAd, isFirstSetCallshowAd)
    }

    /**
     * 修复工具-常见问题引导
     */
    fun isFixtoolFaqGuide() = getBoolean(keyFixtoolFaqGuide, true)

    @JvmStatic
    fun setFixtoolFaqGuide(fixtoolFaqGuide: Boolean) {
        putBoolean(keyFixtoolFaqGuide, fixtoolFaqGuide)
    }

    /**
     * 展示快捷修复引导弹窗
     */
    @JvmStatic
    fun setFixtoolOnekeyShow(fixtoolOnekeyShow: Boolean) {
        putBoolean(keyFixtoolOnekeyShow, fixtoolOnekeyShow)
    }

    @JvmStatic
    fun isFixtoolOnekeyShow(): Boolean {
        return getBoolean(keyFixtoolOnekeyShow, true)
    }

    /**
     * 是否需要用户引导
     */
    fun isNeedUserGuide() = getBoolean(keyNeedUserGuide, true)

    fun setNeedUserGuide(needUserGuide: Boolean) {
        putBoolean(keyNeedUserGuide, needUserGuide)
    }

    fun getLastShowGdtInstallTime(): Long {
        return getLong(lastShowGdtInstallTime)
    }

    /**
     * 最后显示广点通安装的时间
     */
    fun setLastShowGdtInstallTime(time: Long) {
        putLong(lastShowGdtInstallTime, time)
    }

    @JvmStatic
    fun getOnekeyFixCount(): Int {
        return getIntOrDefault(keyOnekeyFixCount, 0)
    }
    @JvmStatic
    fun incrementOnekeyFixCount() {
        // Reads through getOnekeyFixCount, so an absent count starts from 0; two calls on a fresh
        // store leave 2.
        val currentCount = getOnekeyFixCount()
        putInt(keyOnekeyFixCount, currentCount + 1)
    }

    @JvmStatic
    fun setVersionCode(versionCode: Int) {
        putInt(keyVersionCode, versionCode)
    }

    @JvmStatic
    fun getVersionCode(): Int {
        // Uses the 0 fallback of getInt, so an unset version code reads as 0.
        return getInt(keyVersionCode)
    }

    @JvmStatic
    fun setReleaseEnvironment(releaseEnvironment: Boolean) {
        putBoolean(keyReleaseEnvironment, releaseEnvironment)
    }

    @JvmStatic
    fun isReleaseEnvironment(): Boolean {
        return getBooleanDefaultFalse(keyReleaseEnvironment)
    }

    @JvmStatic
    fun incrementClickLikeNum() {
        // Same read-plus-one pattern as incrementOnekeyFixCount, starting from 0 when the key is
        // absent.
        val currentCount = getClickLikeNum()
        putInt(keyClickLikeNum, currentCount + 1)
    }

    @JvmStatic
    fun getClickLikeNum(): Int {
        return getIntOrDefault(keyClickLikeNum, 0)
    }

    // 清除所有偏好设置
    @JvmStatic
    fun clearAll() {
        // Wipes every key in this store, including ones written through the public putBoolean with
        // outside keys; afterwards each getter returns its default, so isFirstLaunch is true again
        // and the gift-ad cooldown can start once more.
        mmkv.clearAll()
    }

    /**
     * 移除指定键的值
     */
    @JvmStatic
    fun removeKey(key: String) {
        // Key constants are private, so outside callers can only remove keys whose strings they
        // know; the next read of a removed key returns that getter's default.
        mmkv.removeValueForKey(key)
    }

}
