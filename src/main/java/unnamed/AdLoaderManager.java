/*
 * Builds the chain of loaders that requests ads for one ad position. createAdLoader picks a
 * concrete AdLoader for a source. loadLoaderForItem adds the session, request and cache settings
 * to it. buildStratifyChain places bidding configs into one best-loader or best-preloader group,
 * and places ordinary configs into priority tiers linked by setNext. Before a loader joins,
 * ShowLimitChecker compares show counts from AdShowCountManager with limits from
 * GlobalConfigManager, and cap rejections are reported with codes 1 to 4. The caller receives the
 * head tier, or null when nothing qualified.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * All members are static helpers and the class keeps no fields, so each call builds new loaders
 * only from the configs and listeners passed in.
 */
public class AdLoaderManager {
    /**
     * Tries AdLoaderProvider first and AdComponentLoaderFactory second, and returns the first
     * non-null loader. If both return null it builds a FailedAdLoader, so callers get no null from
     * here and must test instanceof FailedAdLoader to detect failure, as loadLoaderForItem does.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams adWorkerParams, String adPostionStyle){
        AdLoader loader = AdLoaderProvider.createLoader(context, adSource, positionConfig, listener, adWorkerParams, adPostionStyle);
        if (loader != null) return loader;
        loader = AdComponentLoaderFactory.createLoader(context, adSource, positionConfig, listener, adWorkerParams, adPostionStyle);
        if (loader != null) return loader;
        return new FailedAdLoader(context, adSource, positionConfig, listener, adWorkerParams, adPostionStyle);
    }

    /**
     * Runs two passes over the bean's configs. Bidding configs go first so that their shared best
     * loader or preloader exists before any priority tier is built and can be handed to each tier.
     * isPreload picks the preload or the normal loader type throughout.
     */
    public static StratifyAdLoader buildStratifyChain(String sessionId, boolean isPreload, Context context, AdWorker adWorker, String adPostionStyle, PositionConfigBean positionConfigBean, IAdListener listener, AdWorkerParams adWorkerParams, SceneAdRequest parentRequestQ, long loadConfigTime){
        //分层链的第一层
        PriorityChainLoader mainLoader = null;

        // Both groups are created lazily on the first eCPM-capable bidding loader of the matching
        // mode, so each stays null when the bidding pass keeps nothing.
        StratifyBestLoader bestLoader = null;
        StratifyBestPreloader bestPreloader = null;

        // chainLoader is the tier being filled now; lastChainLoader is the tier the previous kept
        // item went into, and its setNext links the next tier when one opens.
        PriorityChainLoader chainLoader = null;
        PriorityChainLoader lastChainLoader = null;
        //上一个广告源的优先级
        int lastPriority = -1;
        
        // Both values are read once per build from the global config for this position type. Field
        // a is passed to every loader as its cache expiry time, and field d becomes the max count
        // of the best group and of every tier.
        int positionType = positionConfigBean.getAdPositionType();
        GlobalConfigBean.b_2 globalAdPositionConfig = GlobalConfigManager.getInstance().getAdPositionConfig(positionType);
        int adCacheTime = globalAdPositionConfig.a;
        int bestLoaderMaxCount = globalAdPositionConfig.d;

        ArrayList<PositionConfigBean.PositionConfigItem> platformConfigs = positionConfigBean.getBidConfigs();
        // First pass: each bidding loader that survives joins only the best loader or preloader,
        // never a priority tier.
        for (PositionConfigBean.PositionConfigItem platformConfig : platformConfigs) {
            AdLoader loader = loadLoaderForItem(sessionId, context, platformConfig, listener, adWorkerParams, parentRequestQ, loadConfigTime, adPostionStyle, adWorker, adCacheTime);
            // Null means the platform was unknown or no factory built a loader; loadLoaderForItem
            // has already reported that case with 501 or 502, so here it is only logged and
            // skipped.
            if (loader == null) {
                String adPlatFormName = platformConfig.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + adPlatFormName);
                LogUtils.loge(null, adPlatFormName + StringDecoder.decode(""));
                continue;
            }


            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), platformConfig.getAdId());

            //进行一次展示次数的检查
            ShowLimitChecker showLimitChecker = new ShowLimitChecker();
            // The cap checks run in the order total, position, platform, and the first hit wins:
            // it reports code 1, 2 or 3 on the loader's statistics bean, then skips the item. The
            // same sequence repeats for ordinary configs below.
            if (showLimitChecker.isTotalCapped(platformConfig)){
                //reportStatistic
                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }else if (showLimitChecker.isPositionCapped(platformConfig)){
                //reportStatistic
                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }else if (showLimitChecker.isPlatformCapped(platformConfig)){
                //reportStatistic
                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 3);

                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // A bidding loader that cannot calculate eCPM is dropped without a report, because it
            // is added to no group here and the second pass only reads getAdConfig.
            if (loader.isSupportCalculateECPM()){
                AdLoaderParamsBuilder builder = new AdLoaderParamsBuilder();
                builder.setTargetWorker(adWorker);
                // The best-loader group is built with priority 0, not with an item priority.
                builder.setPriority(0);
                builder.setSceneId(adPostionStyle);
                builder.setListener(listener);
                builder.setContext(context);
                builder.setParams(adWorkerParams);
                builder.setStgId(positionConfigBean.getStgId());
                builder.setPositionType(positionType);
                builder.setSessionId(sessionId);
                if (isPreload){
                    // In the bidding pass the preload-support check comes after the cap checks, so
                    // a capped loader is still reported even when it could not preload.
                    if (!loader.isSupportPreLoad()) {
                        LogUtils.loge(null, StringDecoder.decode("") + platformConfig.getAdPlatform());
                       continue;
                    }else{
                        // Created once, at the first preload-capable bidding loader, and reused
                        // for all the ones after it.
                        if (bestPreloader == null){
                            bestPreloader = new StratifyBestPreloader(builder);
                            bestPreloader.setMaxCount(bestLoaderMaxCount);
                        }
                        bestPreloader.addLoader(loader);
                        // The group's waiting time is read when each loader is added and stored on
                        // that loader's statistics bean.
                        loader.getStatisticsAdBean().setStratifyBestWaiting(bestPreloader.getWaitingTime());
                    }
                }else{
                    if (bestLoader == null){
                        bestLoader = new StratifyBestLoader(builder);
                        bestLoader.setMaxCount(bestLoaderMaxCount);
                    }
                    bestLoader.addLoader(loader);
                    loader.getStatisticsAdBean().setStratifyBestWaiting(bestLoader.getWaitingTime());
                }
            }

        }


        //进入分层模式
        ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems = positionConfigBean.getAdConfig();
        // Second pass: list order decides the order of the tiers and also which items can share a
        // tier.
        for (PositionConfigBean.PositionConfigItem item : positionConfigItems) {
            Double thirdEcpm = item.getThirdEcpm();
            //填充模式的时候，如果当前请求的ecpm不高于竞价返回的最低ecpm，则跳过这个平台
            if (adWorker.isFillHighEcpmMode() && adWorker.getLowestEcmp() != null
                    && thirdEcpm != null && adWorker.getLowestEcmp() >= thirdEcpm) {
                // Reached only in fill-high-eCPM mode when both values exist and the bidding low
                // is not below the item's eCPM. For example, lowest 80 and thirdEcpm 80 skips the
                // item, while 81 keeps it. An item with no thirdEcpm is never skipped here.
                continue;
            }
            //加载平台
            AdLoader loader = loadLoaderForItem(sessionId, context, item, listener, adWorkerParams, parentRequestQ, loadConfigTime, adPostionStyle, adWorker, adCacheTime);
            if (loader == null){
                LogUtils.loge(null, StringDecoder.decode("") + item.getAdPlatform());
                continue;
            }
            // Unlike the bidding pass, the preload check here runs before the cap checks, so an
            // item that cannot preload is skipped without any cap report.
            if (isPreload){
                if (!loader.isSupportPreLoad()) {
                    LogUtils.loge(null, StringDecoder.decode("") + item.getAdPlatform());
                    continue;
                }
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), item.getAdId());

            //进行一次展示次数的检查
            ShowLimitChecker showLimitChecker = new ShowLimitChecker();
            if (showLimitChecker.isTotalCapped(item)){
                //reportStatistic
                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }else if (showLimitChecker.isPositionCapped(item)){
                //reportStatistic
                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }else if (showLimitChecker.isPlatformCapped(item)){
                //reportStatistic
                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            //不要记录展示次数的变量初始化
            loader.setNeedRecordShowCount(false);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Per-item eCPM show limit: counting turns on only for an item with a record key, a
            // position limit other than Integer.MAX_VALUE, and a thirdEcpm that reaches that
            // limit. Every other kept item loads with recording left off.
            String recordShowCountKey = item.getRecordShowCountKey();
            if (recordShowCountKey == null){
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }else{
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);
                // getEcpmLimit comes from the position bean, so one threshold applies to every
                // item in this pass that has a record key.
                int ecpmExtraPrice = positionConfigBean.getEcpmLimit();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + ecpmExtraPrice);
                // When the limit equals Integer.MAX_VALUE the item loads without show counting.
                if (ecpmExtraPrice == Integer.MAX_VALUE){
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                }else{
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    //平台的ecpm
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                    if (thirdEcpm != null){
                        // Example: limit 50 and thirdEcpm 60 turn recording on. With
                        // getMaxShowCount 3 and a stored count of 3 for the key, 3 >= 3, so code 4
                        // is reported and the item skipped; a stored count of 2 keeps it.
                        if (thirdEcpm >= ecpmExtraPrice){
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            int maxEcpmPositionShowTime = item.getMaxShowCount();
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + maxEcpmPositionShowTime);
                            // The count is looked up by the item's own record key, not by platform
                            // or position.
                            int currentEcmpShowTime = AdShowCountManager.getInstance().getShowCount(recordShowCountKey);
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + currentEcmpShowTime);
                            //是一个具有ecpm限制的平台
                            loader.setNeedRecordShowCount(true);
                            if (currentEcmpShowTime >= maxEcpmPositionShowTime){
                                AdStatisticsReporter.reportAdRequestWithCode(loader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                continue;
                            }
                        }else{
                            // An eCPM below the limit, like a missing thirdEcpm in the branch
                            // below, means the item loads with recording off.
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }else{
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            //优先级相同的广告源放在同一层
            int currentPriority = item.getPriorityS();
            // A new tier opens whenever this priority differs from the last kept item's. Equal
            // priorities therefore share a tier only when adjacent: priorities 1, 1, 2, 1 give
            // three tiers. Skipped items leave lastPriority unchanged.
            if (lastPriority != currentPriority){
                AdLoaderParamsBuilder adLoaderParamsBuilder = new AdLoaderParamsBuilder();
                adLoaderParamsBuilder.setTargetWorker(adWorker);
                adLoaderParamsBuilder.setPriority(currentPriority);
                adLoaderParamsBuilder.setSceneId(adPostionStyle);
                adLoaderParamsBuilder.setListener(listener);
                adLoaderParamsBuilder.setContext(context);
                adLoaderParamsBuilder.setParams(adWorkerParams);
                adLoaderParamsBuilder.setStgId(positionConfigBean.getStgId());
                adLoaderParamsBuilder.setSessionId(sessionId);
                adLoaderParamsBuilder.setPositionType(positionType);
                lastPriority = currentPriority;
                // Preload tiers get the shared best preloader and normal tiers get the best
                // loader; either may be null when the bidding pass kept nothing.
                if (isPreload) {
                    PreloadPriorityLoader preloadPriorityLoader = new PreloadPriorityLoader(adLoaderParamsBuilder);
                    preloadPriorityLoader.setBestPreloader(bestPreloader);
                    preloadPriorityLoader.setMaxCount(bestLoaderMaxCount);
                    chainLoader = preloadPriorityLoader;
                } else {
                    chainLoader = new PriorityLoader(adLoaderParamsBuilder);
                    chainLoader.setBestLoader(bestLoader);
                    chainLoader.setMaxCount(bestLoaderMaxCount);
                }
                //第一层作为链头，其余层接在上一层后面
                if (mainLoader == null){
                    // The first tier opened becomes the returned head; each later tier is linked
                    // after the previous tier.
                    mainLoader = chainLoader;
                }else{
                    lastChainLoader.setNext(chainLoader);
                }
            }
            // Adds the item to the tier opened by this item or by the earlier adjacent item with
            // the same priority. Then the tier's waiting time is recorded on the item's statistics
            // bean.
            chainLoader.addLoader(loader);
            loader.getStatisticsAdBean().setStratifyBestWaiting(chainLoader.getWaitingTime());
            lastChainLoader = chainLoader;
        }
        // When no ordinary item survived but a bidding group exists, a priority-0 head is built
        // only to carry that group, so bidding loaders are still reachable from the return value.
        if (mainLoader == null && (bestLoader != null || bestPreloader != null)){
            AdLoaderParamsBuilder adLoaderParamsBuilder = new AdLoaderParamsBuilder();
            adLoaderParamsBuilder.setTargetWorker(adWorker);
            adLoaderParamsBuilder.setPriority(0);
            adLoaderParamsBuilder.setSceneId(adPostionStyle);
            adLoaderParamsBuilder.setListener(listener);
            adLoaderParamsBuilder.setContext(context);
            adLoaderParamsBuilder.setParams(adWorkerParams);
            adLoaderParamsBuilder.setStgId(positionConfigBean.getStgId());
            adLoaderParamsBuilder.setSessionId(sessionId);
            adLoaderParamsBuilder.setPositionType(positionType);
            if (isPreload) {
                if (bestPreloader != null) {
                    mainLoader = new PreloadPriorityLoader(adLoaderParamsBuilder);
                    mainLoader.setBestPreloader(bestPreloader);
                }
            } else {
                if (bestLoader != null) {
                    mainLoader = new PriorityLoader(adLoaderParamsBuilder);
                    mainLoader.setBestLoader(bestLoader);
                }
            }
        }
        // Null when neither pass kept a loader.
        return mainLoader;
    }


    //加载平台
    public static AdLoader loadLoaderForItem(String sessionId, Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adWorkerParams, SceneAdRequest parentRequestQ, long loadConfigTime, String adPostionStyle, AdWorker adWorker, int adCacheTime) {
        //广告源加载器使用
        String platformName = item.getAdPlatform();
        // Looks the platform up by name in AdSourceManager. It returns a configured loader, or
        // null after reporting 501 for an unknown platform or 502 when createAdLoader fell back to
        // FailedAdLoader.
        AdSource adSource = AdSourceManager.getInstance().getAdSource(platformName);

        if (adSource == null) {
            //获取到的广告源为空，上报
            LogUtils.loge(null, StringDecoder.decode("") + platformName);
            // Wraps the unknown name in an UnknownAdSource so that a FailedAdLoader and its
            // statistics bean can be built for the 501 report.
            AdSource badSource = new UnknownAdSource(platformName);
            //上报
            FailedAdLoader failedAdLoader = new FailedAdLoader(context, badSource, item, listener, adWorkerParams, adPostionStyle);
            AdStatisticsReporter.reportSourceRequest(failedAdLoader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }
        AdLoader loader = createAdLoader(context, adSource, item, listener, adWorkerParams, adPostionStyle);
        loader.setSceneAdRequest(parentRequestQ);
        loader.setRequestConfigTimeCost(loadConfigTime);
        // Every loader built in one buildStratifyChain call points at the same AdWorker and
        // session id. The cache expiry is the position-wide value read from the global config.
        loader.setTargetWorker(adWorker);
        //设置当前的统计id和缓存时间
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(adCacheTime);
        //统计参数记录
        loader.getStatisticsAdBean().setSessionId(sessionId);
        // This check comes after the setup, so the statistics bean in the 502 report already has
        // the session id.
        if (loader instanceof FailedAdLoader) {
            AdStatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return loader;
    }


    /**
     * 展示次数上限检查
     */
    public static class ShowLimitChecker {

        //平台展示上限检查
        public boolean isPlatformCapped(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Compares the platform name with four decoded names, each tied to its own limit
            // field. Any other platform keeps -1 and is never capped here.
            String adPlatform = item.getAdPlatform();
            GlobalConfigBean.a_2 configBean = GlobalConfigManager.getInstance().getShowLimitConfig();
            // A missing show-limit config or a missing limit section means the platform is not
            // capped.
            if (configBean != null) {
                GlobalConfigBean.a_2.b_2 limitShowConfig = configBean.a();
                if (limitShowConfig != null) {
                    int maxShowCount = -1;
                    if (adPlatform.equals(StringDecoder.decode(""))) {
                        maxShowCount = limitShowConfig.b;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        maxShowCount = limitShowConfig.c;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        maxShowCount = limitShowConfig.d;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        maxShowCount = limitShowConfig.e;
                    }
                    // A limit of zero or less disables the check. Otherwise the item is capped
                    // once the platform's stored count reaches the limit: limit 5 with count 5
                    // returns true, count 4 returns false.
                    if (maxShowCount > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + maxShowCount);
                        int hasShowCount = AdShowCountManager.getInstance().getShowCountByPlatform(adPlatform);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + hasShowCount);

                        if (hasShowCount >= maxShowCount){
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        }else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            return false;
        }

        //广告位上限检查
        public boolean isPositionCapped(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = item.getAdPlatform();
            int positionType = item.getAdPositionType();
            // A platform matching one decoded name returns false before any config lookup.
            if (adPlatform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.a_2 limitAdCountInfo = GlobalConfigManager.getInstance().getShowLimitConfig();
            if (limitAdCountInfo != null) {
                GlobalConfigBean.a_2.b_2 limitAdCountInfoAdCount = limitAdCountInfo.a();
                if (limitAdCountInfoAdCount != null) {
                    // The per-position map is read only when c() returns true; otherwise no
                    // position cap applies.
                    if (limitAdCountInfo.c()) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        // The position type comes from the item itself, not the one
                        // buildStratifyChain read from the bean.
                        int totalCount = AdShowCountManager.getInstance().getShowCountByPosition(positionType);
                        Map<Integer, Integer> averageAdInfoHashMap = limitAdCountInfo.b();
                        // Keyed by position type. A missing key, a null value or a count of zero
                        // or less means no cap. Example: count 3 for type 2 with 3 recorded shows
                        // for type 2 returns true, and 2 shows returns false.
                        if (averageAdInfoHashMap.containsKey(positionType)) {
                            Integer count = averageAdInfoHashMap.get(positionType);
                            if (count != null) {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + count);
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + totalCount);
                                if (count > 0) {
                                    if (totalCount >= count) {
                                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                        return true;
                                    }
                                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                                }
                            }
                        }else{
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                        }
                    }else{
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

                    }
                }
            }
            return false;
        }

        //检查广告总上限
        public boolean isTotalCapped(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = item.getAdPlatform();
            // A platform matching a decoded name returns false before the total limit is read.
            if (adPlatform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.a_2 limitAdCountInfo = GlobalConfigManager.getInstance().getShowLimitConfig();
            if (limitAdCountInfo != null) {
                GlobalConfigBean.a_2.b_2 limitAdCountInfoAdCount = limitAdCountInfo.a();
                if (limitAdCountInfoAdCount != null) {
                    // Field a of the limit section is the total cap; zero or less turns the check
                    // off.
                    int configCount = limitAdCountInfoAdCount.a;
                    if (configCount > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + configCount);
                        int totalCount = AdShowCountManager.getInstance().getTotalShowCount();
                        int sceneCount = AdShowCountManager.getInstance().getShowCountByPlatform(StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalCount);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sceneCount);

                        // Shows counted under one decoded platform are taken out of the total
                        // before comparing, so they do not use up the cap. Example: cap 10, total
                        // 12 with 3 subtracted leaves 9, which is not capped; a total of 13 leaves
                        // 10 and caps.
                        totalCount -= sceneCount;
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalCount);

                        if (totalCount >= configCount) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        }else{
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }else{
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            return false;
        }
    }
}
