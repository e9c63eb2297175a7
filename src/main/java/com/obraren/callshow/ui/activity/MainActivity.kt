/*
 * Hosts the app's bottom-tab main screen. createTabs builds either server-provided tabs or a fixed
 * three-tab set, chosen by an audit flag from remote config. initData runs a permission request
 * and then an update check on a background coroutine. Lifecycle callbacks toggle a foreground flag
 * and the main-page-shown state, and EventBus events trigger permission-status reporting or a
 * success toast. Back press opens an exit dialog whose exit button either starts the GDT install
 * flow at most once per calendar day or reports permission states and finishes.
 */
package com.obraren.callshow.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.soldafen.AppUpdateManager
import com.base.AppCore
import com.base.base.MainTabActivity
import com.base.channel.ChannelConfig
import com.base.util.DateTimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.huawei.android.hms.agent.HMSAgent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.callshow.App
import com.obraren.callshow.R
import com.obraren.callshow.common.AdManager
import com.obraren.callshow.data.model.CheckUpdateData
import com.obraren.callshow.data.model.TopTab
import com.obraren.callshow.ui.dialog.ExitSceneSdkDialog
import com.obraren.callshow.ui.fragment.CustomSettingFragment
import com.obraren.callshow.ui.fragment.HomeFragment
import com.obraren.callshow.ui.fragment.MineFragment
import com.obraren.callshow.ui.fragment.ShowMineFragment
import com.obraren.callshow.ui.fragment.TrialHomeFragment
import com.obraren.callshow.ui.fragment.TrialMineFragment
import com.obraren.callshow.ui.fragment.TrialWallpaperFragment
import com.obraren.callshow.util.SystemUtil
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType
import org.greenrobot.eventbus.Subscribe
import unnamed.ApiResponse
import unnamed.AppConfig
import unnamed.AppDispatchers
import unnamed.AppPrefs2
import unnamed.ColorHelper
import unnamed.Coroutines
import unnamed.DimenHelper
import unnamed.EventBusHelper
import unnamed.FeatureHelper
import unnamed.Flows
import unnamed.GdtApkListener
import unnamed.GdtApkManager
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.NetworkUtil
import unnamed.PackageUtil
import unnamed.PageRouter
import unnamed.PermissionUtil
import unnamed.RemoteSource
import unnamed.StatsHelper
import unnamed.SystemSettings
import unnamed.TabConfig
import unnamed.TabItem
import unnamed.ValueHolder

class MainActivity : MainTabActivity() {
    /**
     * Lazy, so the RemoteSource is only created when checkUpdate first runs.
     */
    private val remoteSource by lazy { RemoteSource() }
    /**
     * Starts as true but is overwritten in createTabs from remote config and copied into
     * ChannelConfig.marketAudit, which checkAddWidgetIntent later reads.
     */
    private var marketAudit = true

    companion object {
        /**
         * Receives the result of the permission request made in onResume; the body is empty, so
         * the result has no effect.
         */
        fun onStateChanged(isGranted: Boolean) {}

        /**
         * connectResult is not read: the token is requested whatever the connect code was, and the
         * token callback's code is only logged.
         */
        private fun requestHmsToken(connectResult: Int) {
            HMSAgent.Push.getToken { code -> logHmsConnect(code) }
        }

        private fun logHmsConnect(code: Int) {
            Logger.debug("华为推送 connect = $code")
        }
    }

    /**
     * Acts when either the persisted widget flag is set or the current intent carries the tool
     * extra; both cases route to the home page.
     */
    private fun checkAddWidgetIntent() {
        if (AppPrefs2.getBoolean(
                "isMainRequestAddAppWidget",
                false
            ) || (intent != null && intent.hasExtra("toMainFromFitTool"))
        ) {
            // A tool-page launch keeps the persisted flag below, so it survives for the next call.
            val isFromToolIntent = intent.getBooleanExtra("toMainFromFitTool", false)
            // Cleared before routing; onResume sets it back to true when this screen is shown
            // again.
            App.getInstance()
                .setMainPageShown(false)
            PageRouter.goToPage(this, "首页")
            // The theme-details guideline flag is only preset in audit mode.
            if (ChannelConfig.marketAudit) {
                AppPrefs2.putBoolean(
                    "key_ThemeDetailsGuidelines",
                    true
                )
            }
            //这里为true 说明是从工具页面跳转过来 不移除
            if (!isFromToolIntent) {
                // After clearing, later calls (initData, onNewIntent) do not route again unless
                // the flag is set again or the intent carries the extra.
                AppPrefs2.putBoolean(
                    "isMainRequestAddAppWidget",
                    false
                )
            }
        }
    }

    override fun initData() {
        checkAddWidgetIntent()
        // Runs on the IO dispatcher. The permission request for feature 54 is issued first, then
        // checkUpdate suspends this coroutine until its flow completes.
        Coroutines.launch(this, AppDispatchers.io()) {
            FeatureHelper.requestPermission(
                54,
                this@MainActivity
            ) { _: Boolean ->
            }
            checkUpdate()
        }
    }

    @SuppressLint("Range")
    override fun createTabs(): List<TabItem> {
        // May be null or empty, in which case the fixed tab set below is used even outside audit
        // mode.
        val urlTabList: List<TopTab>? = TabConfig.getTabs()
        // The remote config value wins; the channel check only supplies the default.
        marketAudit = AppConfig.getBoolean("is_market_audit", ChannelConfig.isAuditChannel())
        ChannelConfig.marketAudit = marketAudit
        return when {
            !marketAudit && !urlTabList.isNullOrEmpty() -> {
                setBottomBarColor(ContextCompat.getColor(this, R.color.real_bottom_bg))
                var beforeTextColor = ""
                var afterTextColor = ""
                // jumpType mapping: 7 is home, 9 is mine, 104 is custom settings, and any other
                // value gets ShowMineFragment.
                urlTabList.indices.map { index ->
                    val fragment: Fragment = when (urlTabList[index].jumpType) {
                        7 -> HomeFragment()
                        9 -> MineFragment.newInstance()
                        104 -> CustomSettingFragment()
                        else -> ShowMineFragment.newInstance()
                    }
                    // Colors are picked once, from the first tab with a non-empty beforeFontColor,
                    // and shared by all tabs. Example: tabs A (empty color) and B ("#333333") both
                    // use B's colors.
                    if (beforeTextColor.isEmpty()) {
                        val colorTab = urlTabList.firstOrNull { it.beforeFontColor.isNotEmpty() } ?: urlTabList[index]
                        beforeTextColor = colorTab.beforeFontColor
                        afterTextColor = colorTab.afterFontColor
                    }
                    // Color.parseColor needs a string such as "#RRGGBB" or "#AARRGGBB". Padding is
                    // converted from dp to pixels.
                    TabItem(
                        api = fragment::class.java.simpleName,
                        title = urlTabList[index].tabName,
                        iconUnselectedUrl = urlTabList[index].unselecteIcon,
                        iconSelectedUrl = urlTabList[index].selecteIcon,
                        itemTextbeforeColor = Color.parseColor(beforeTextColor),
                        itemTextAfterColor = Color.parseColor(afterTextColor),
                        fragment = fragment,
                        bottomPadding = DimenHelper.dp(dpValue = 8F),
                        topPadding = DimenHelper.dp(dpValue = 26F)
                    )
                }
            }

            else -> {
                // Fixed tabs outside audit mode still get the real bottom background; audit mode
                // keeps the default bar color.
                if (!marketAudit) {
                    setBottomBarColor(ContextCompat.getColor(this, R.color.real_bottom_bg))
                }
                // Icons, titles and fragments are index-aligned arrays of three. The loop below
                // runs over fragments.indices, so all four arrays must stay the same length.
                val selectIcons = if (marketAudit) arrayOf(
                    R.drawable.ic_trial_tab_home_select,
                    R.drawable.ic_trial_tab_wallpaper_select,
                    R.drawable.ic_trial_tab_mine_select
                ) else arrayOf(
                    R.mipmap.ic_tab_main_select,
                    R.mipmap.ic_tab_ring_select,
                    R.mipmap.ic_tab_mine_select
                )
                val unselectIcons = if (marketAudit) arrayOf(
                    R.drawable.ic_trial_tab_home_unselect,
                    R.drawable.ic_trial_tab_wallpaper_unselect,
                    R.drawable.ic_trial_tab_mine_unselect,
                ) else arrayOf(
                    R.mipmap.ic_tab_main_unselect,
                    R.mipmap.ic_tab_ring_unselect,
                    R.mipmap.ic_tab_mine_unselect,
                )

                val tabTitles = if (marketAudit) arrayOf(
                    "首页",
                    "设壁纸",
                    "我的",
                ) else arrayOf(
                    "首页",
                    "个性化",
                    "我的",
                )
                val fragments = if (marketAudit) arrayOf<Fragment>(
                    TrialHomeFragment(),
                    TrialWallpaperFragment(),
                    TrialMineFragment()
                ) else arrayOf<Fragment>(
                    HomeFragment(),
                    CustomSettingFragment(),
                    MineFragment.newInstance()
                )
                // The tab api key is the fragment's simple class name, so two tabs using the same
                // fragment class share a key.
                fragments.indices.map { index ->
                    TabItem(
                        api = fragments[index]::class.java.simpleName,
                        title = tabTitles[index],
                        iconUnselectedRes = unselectIcons[index],
                        iconSelectedRes = selectIcons[index],
                        itemTextbeforeColor = if (marketAudit) ColorHelper.getColor(R.color.cl_777E96) else ColorHelper.getColor(
                            R.color.bottom_tab_textcolor_unselect_origin
                        ),
                        itemTextAfterColor = if (marketAudit) ColorHelper.getColor(R.color.cl_499BF3) else ColorHelper.getColor(
                            R.color.bottom_tab_textcolor_select_origin
                        ),
                        fragment = fragments[index],
                        bottomPadding = DimenHelper.dp(dpValue = 8F),
                        topPadding = DimenHelper.dp(dpValue = 26F)
                    )
                }
            }
        }
    }

    private fun initTabs() {
    }

    /**
     * Fetches on the computation dispatcher and collects in the calling coroutine. The update
     * dialog is shown on the main dispatcher from inside the flow.
     */
    private suspend fun checkUpdate() {
        Flows.flowOn(Flows.flow<Void?> {
            val result = remoteSource.fetchUpdate()
            // Returning here skips the emit, so the collector receives nothing and collect simply
            // completes.
            if (result !is ApiResponse.Success) {
                return@flow
            }
            val value: CheckUpdateData? = result.data
            if (value != null) {
                val updateData = value.data
                // The dialog is shown only when the response body, its nested data and updateFlag
                // are all present and true.
                if (updateData != null && updateData.updateFlag) {
                    Coroutines.with(AppDispatchers.main()) {
                        // Falls back to a fixed app name when the package lookup gives null.
                        val appName = PackageUtil.getAppName(AppCore.getContext(), AppCore.getContext().packageName)
                        AppUpdateManager.showUpdate(
                            activity = this@MainActivity,
                            appIconResId = R.mipmap.ic_launcher,
                            appName = appName ?: "幸运来电",
                            versionName = updateData.config.versionName,
                            versionInfo = updateData.config.description,
                            apkUrl = updateData.config.downUrl,
                            forceUpdate = updateData.config.forceUpdate,
                        )
                    }
                }
            }
            // The single null emission only lets collect finish; its value is ignored.
            emit(null)
        }, AppDispatchers.computation())
            .collect { _: Void? -> }
    }

    override fun isBottomBarVisible(): Boolean {
        return true
    }


    /**
     * Reports permission states to StatsHelper by category: 1 for grouped runtime permissions, 2
     * for other and special permissions, and 3 for default-app status, followed by two summary
     * statuses.
     */
    private fun syncPermissionStates() {
        //1.sync grouped perms
        val permGroups = PermissionUtil.getPermissionGroups()
        val allPerms = mutableListOf<String>()
        // Flattens every group into one list. The non-null assertion holds because each key comes
        // from the same map's key set.
        permGroups.keys.forEach { key -> allPerms.addAll(permGroups[key]!!) }

        // Covers grouped permissions only; it feeds the category-1 summary.
        var allGranted = true
        allPerms.forEach { perm ->
            val granted = PermissionUtil.isGranted(perm, this)
            if (!granted) allGranted = false
            StatsHelper.report(perm, 1, granted)
        }
        StatsHelper.report("设置为默认应用", 3, SystemUtil.isDefaultApp(this))
        StatsHelper.reportStatus(1, allGranted)

        //2.sync other perms
        val otherPermState = PermissionUtil.getPermissionState(this)
        for ((k, v) in otherPermState.entries) {
            val key = StatsHelper.nameOf(k)
            StatsHelper.report(key, 2, v)
        }

        //3.sync special perms
        for (k in FixToolActivity.getSpecialPermissions().keys) {
            // Special permissions are not queried live. Their state comes from persisted
            // "permission_<key>" flags, which default to false.
            StatsHelper.report(
                StatsHelper.nameOf(k),
                2, AppPrefs2.getBooleanDefaultFalse(
                    "permission_$k"
                )
            )
        }
        // This summary uses PermissionUtil.isAllGranted rather than the values collected above.
        StatsHelper.reportStatus(
            2,
            PermissionUtil.isAllGranted()
        )
    }

    /**
     * The first tab is selected by default.
     */
    override fun getDefaultTab(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return LayoutIds.get(55)
    }

    /**
     * Storing the new intent lets checkAddWidgetIntent read its extras; the tab bar is reset to
     * the first tab before that check.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.intent = intent
        this.intent.getIntExtra("tab", 7)
        binding.tabBar.setPosition(0)
        checkAddWidgetIntent()
        initTabs()
    }

    /**
     * Receives events only between registration in initView and unregistration in onDestroy.
     */
    @Subscribe
    fun handleSubscribe(event: ValueHolder<*>) {
        when (event.what) {
            1 -> syncPermissionStates()
            // Shows a toast only when the event data is a Boolean true and the feature's toast
            // switch is on.
            10 -> {
                if (event.data !is Boolean) return
                if (!(event.data as Boolean)) return
                if (!FeatureHelper.isToastEnabled()) return

                ToastUtils.showLong("添加成功")
            }
        }
    }

    /**
     * Posts event 603 on every resume. A deferred permission request is retried once: the pending
     * flag is cleared first, so it is not repeated on the next resume.
     */
    override fun onResume() {
        super.onResume()
        FeatureHelper.setForeground(true)
        EventBusHelper.postEvent(603)
        App.getInstance()
            .setMainPageShown(true)
        if (FeatureHelper.hasPendingRequest()) {
            FeatureHelper.setPendingRequest(false)
            FeatureHelper.requestPermission(
                54, this@MainActivity
            ) { isGranted: Boolean -> onStateChanged(isGranted) }
        }
    }

    /**
     * Every pause marks the app as no longer on its first start and clears the foreground flag.
     */
    override fun onPause() {
        AppPrefs2.setFirstStartApp(false)
        FeatureHelper.setForeground(false)
        super.onPause()
    }

    override fun onDestroy() {
        AdManager.destroy()
        EventBusHelper.unregisterEventBus(this)
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setStatusBarImmersive(true)
        // From here on, handleSubscribe can receive events.
        EventBusHelper.registerEventBus(this)
        connectHms()
        initTabs()
    }

    /**
     * Connects to HMS only when a network is available; no later retry is made in this class.
     */
    private fun connectHms() {
        if (NetworkUtil.isConnected()) {
            HMSAgent.connect(
                this
            ) { connectResult: Int ->
                requestHmsToken(
                    connectResult
                )
            }
        }
    }

    /**
     * super is never called, so the activity only finishes through the dialog's exit button.
     */
    override fun onBackPressed() {
        val dialog = ExitSceneSdkDialog(this)
        dialog.binding.stayButton.setOnClickListener { view: View? ->
            onStayClicked(
                dialog,
                view
            )
        }
        dialog.binding.exitButton.setOnClickListener { view: View? ->
            onExitClicked(
                view
            )
        }
        dialog.show()
    }

    /**
     * Records the stay choice, closes the dialog and reports the click.
     */
    private fun onStayClicked(dialog: ExitSceneSdkDialog, view: View?) {
        StatsHelper.reportAction("首页", 12, "继续留下")
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * On the first exit of a day, the timestamp is saved before the GDT flow starts, and finish
     * waits for the listener's onCancel or onActivation. Otherwise the method opens settings if
     * any permission is missing, reports and syncs the permission states, then finishes.
     */
    private fun onExitClicked(view: View?) {
        if (!DateTimeUtils.isToday(AppPrefs2.getLastShowGdtInstallTime())) {
            AppPrefs2.setLastShowGdtInstallTime(System.currentTimeMillis())
            GdtApkManager.start(object : GdtApkListener {
                override fun onCancel(type: GdtApkType.Type) {
                    Logger.info("GdtApkManager-cancel type = " + type.ordinal)
                    finish()
                }

                override fun onActivation(type: GdtApkType.Type) {
                    Logger.info("GdtApkManager-activation type = " + type.ordinal)
                    finish()
                }
            })
        } else {
            if (!PermissionUtil.isAllGranted()) {
                SystemSettings.openSettings(this)
            }
            StatsHelper.reportAction("首页", 12, "坚持退出")
            syncPermissionStates()
            finish()
        }
        // The click is reported after either branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
