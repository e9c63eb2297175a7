/*
 * Runs one level of an ad loading chain. load() starts every loader linked from firstLoader and
 * posts a main-thread timeout; the timeout either delivers a loader from the shared pool or moves
 * on to nextChain. Each loader result goes through handleLoader, which reports the first suitable
 * success at once, keeps the lowest-weight other success as fallbackLoader, stashes successes in
 * the pool, and starts the next level when every loader failed. When a parent is set, load,
 * destroy, request upload and result notification go to it, and the listener is not called here.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public abstract class BaseAdWorker extends BaseAdChain {
    /**
     * Only load() posts to this handler, so each removeCallbacksAndMessages(null) in this class
     * cancels the pending timeout.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once this level has delivered a loader through notifyLoaded. getLoadedLoader and
     * getSucceededLoader read firstLoader's result only while it is true.
     */
    public boolean succeed;
    //最后优先填充的loader
    public AdLoader fallbackLoader;

    //所属的父亲worker
    @Nullable
    public ParentAdWorker parent;

    /**
     * Keeps handleLoader from calling notifyLoaded more than once; after it is set, later
     * successes only go to the fallback and the pool.
     */
    public boolean bestReported;

    public BaseAdWorker(AdWorkerParams2 params) {
        super(params);
    }

    /**
     * 设置父亲worker
     */
    public void setParent(@Nullable ParentAdWorker parent) {
        this.parent = parent;
    }

    @Override
    public void destroy() {
        // The parent is destroyed first. The pending timeout is then cancelled so it cannot run on
        // a destroyed worker.
        if (parent != null) {
            parent.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    @Override
    public void onLoadFailed(AdLoader loader) {
        // Failures go through handleLoader as well, because a failure can release a stored
        // fallback or start the next level.
        LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + loader.getIndex() + StringCipher.decode("") + loader.getPositionId() + StringCipher.decode(""), logEnabled);
        handleLoader(loader);
        uploadRequest();
    }

    @Override
    public void onLoadSucceed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + loader.getIndex() + StringCipher.decode("") + loader.getPositionId() + StringCipher.decode(""), logEnabled);
        handleLoader(loader);
        uploadRequest();
    }

    @Override
    public AdLoader getLoadedLoader() {
        // When this level has not succeeded, the call walks down nextChain, so the result comes
        // from the first level that succeeded, or null after the last level.
        if (succeed && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        }
        if (nextChain != null) {
            return nextChain.getLoadedLoader();
        }
        return null;
    }

    @Override
    public void load() {
        // The parent is started, and this level still goes on to start its own loaders below.
        if (parent != null) {
            parent.load();
        }
        //节点配置发生不可恢复的错误
        if (hasFatalError()) {
            // The whole level is skipped: no loader is started and no timeout is posted.
            loadNextWorker();
            return;
        }
        AdLoader loader = firstLoader;
        // Every loader in the linked list is started in order, and each start is counted as one
        // unit request.
        while (loader != null) {
            LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + loader.getIndex() + StringCipher.decode("") + loader.getPositionId() + StringCipher.decode("") + loader.getSource().getSourceType() + StringCipher.decode(""), logEnabled);
            loader.load();
            getStatRecorder().addUnitRequestNum(adUnitId);
            loader = loader.getNextLoader();
        }
        //超时后从缓存池中取loader回调
        mainHandler.postDelayed(() -> {
            // timedOut is set before the pool lookup, so any success that arrives later goes
            // straight into the pool in handleLoader.
            timedOut = true;
            succeed = false;
            final AdLoader target = getLoader(cacheKey);
            if (target != null) {
                LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + target.getPositionId(), logEnabled);
                // A pooled loader found under cacheKey becomes this level's result in place of the
                // loaders that have not finished.
                selectLoader(target);
                succeed = true;
                notifyLoaded(target);
                uploadRequest();
            } else {
                LogUtils.logi(logTag, logPrefix + StringCipher.decode(""), logEnabled);
                //没有下级节点，直接上报
                if (nextChain == null) {
                    uploadRequest();
                }
                // With no pooled loader, the chain moves on; at the last level this ends in
                // notifyFailed.
                loadNextWorker();
            }
        }, timeoutMillis);
    }

    /**
     * 加载下一级别的worker
     */
    @Override
    public void loadNextWorker() {
        if (nextChain != null) {
            LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + level, logEnabled);
            nextChain.load();
        } else {
            // No lower level is left, so the failure is reported.
            notifyFailed();
        }
    }

    @Override
    public void uploadRequest() {
        // While a parent exists, it alone uploads, and this level uploads nothing.
        if (parent != null) {
            parent.uploadRequest();
            return;
        }
        // When all loaders have finished, only the last level uploads. Otherwise the last level
        // uploads if results exist but nothing succeeded. After the timeout, any level uploads if
        // the chain holds a loaded loader, and the last level always uploads. Without a timeout, a
        // level uploads whenever hasResult() is true.
        if (allLoadersFinished()) {
            if (nextChain == null) {
                getStatRecorder().uploadAdUnitRequestEvent(adUnitId);
            }
        } else {
            if (hasResult() && !succeed) {
                if (nextChain == null) {
                    getStatRecorder().uploadAdUnitRequestEvent(adUnitId);
                }
                return;
            }
            if (timedOut) {
                if (getLoadedLoader() != null) {
                    getStatRecorder().uploadAdUnitRequestEvent(adUnitId);
                    return;
                }
                if (nextChain == null) {
                    getStatRecorder().uploadAdUnitRequestEvent(adUnitId);
                    return;
                }
            }
            if (hasResult()) {
                getStatRecorder().uploadAdUnitRequestEvent(adUnitId);
            }
        }
    }

    /**
     * load中某些情况需要优先回调
     *
     * @param loader 广告的executor
     */
    public void handleLoader(AdLoader loader) {
        // After a fatal configuration error, every loader result is ignored.
        if (hasFatalError()) {
            return;
        }
        //加载成功
        if (loader.loadSucceed) {
            recordSucceed(loader);
            //定时器已触发，直接放入缓存池
            if (timedOut) {
                LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + loader.getIndex() + StringCipher.decode("") + loader.getPositionId() + StringCipher.decode("") + loader.getPositionId(), logEnabled);
                stashLoader(loader);
                addToPool(cacheKey, loader);
                return;
            }
            //判断是否为最优广告
            boolean suit = isSuitable(loader);
            //回调用户接口
            //1 loader到达最优逻辑
            //2 bestReported == false
            if (!bestReported && suit) {
                // A result is being delivered, so the timeout must not also deliver one or load
                // the next level.
                mainHandler.removeCallbacksAndMessages(null);
                succeed = true;
                LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + loader.getIndex() + StringCipher.decode("") + loader.getPositionId() + StringCipher.decode("") + loader.getPositionId(), logEnabled);
                notifyLoaded(loader);
                bestReported = true;
            } else {
                // The success with the smallest getWeightL is kept. For example, a fallback of
                // weight 5 is replaced by a new loader of weight 3 and kept against one of weight
                // 7.
                if (fallbackLoader == null || fallbackLoader.getWeightL() > loader.getWeightL()) {
                    fallbackLoader = loader;
                }
                LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + loader.getIndex() + StringCipher.decode("") + loader.getPositionId() + StringCipher.decode("") + loader.getPositionId(), logEnabled);
                stashLoader(loader);
                addToPool(cacheKey, loader);
            }
        } else {
            //目前存在最低优先填充的节点
            if (fallbackLoader != null && !bestReported && isSuitable(fallbackLoader)) {
                mainHandler.removeCallbacksAndMessages(null);
                succeed = true;
                LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + fallbackLoader.getIndex() + StringCipher.decode("") + fallbackLoader.getPositionId() + StringCipher.decode("") + fallbackLoader.getPositionId(), logEnabled);
                selectLoader(fallbackLoader);
                notifyLoaded(fallbackLoader);
                bestReported = true;
            } else if (allLoadersFinished() && fallbackLoader == null) {
                //当前节点未加载成功，且没有可以兜底的loader
                mainHandler.removeCallbacksAndMessages(null);
                succeed = false;
                settle(true);
                //定时器未触发时，直接进入下1个节点的调用
                if (!timedOut) {
                    LogUtils.logi(logTag, logPrefix + StringCipher.decode(""), logEnabled);
                    loadNextWorker();
                }
            }
        }
    }

    /**
     * 通知广告加载成功
     *
     * @param loader 加载成功的loader
     */
    public void notifyLoaded(final AdLoader loader) {
        // With a parent, only the parent is told about this child; the listener is not called from
        // this level.
        if (parent != null) {
            parent.notifyChildResult(this);
        } else {
            // Debug details are appended before onAdLoaded, on the UI thread.
            MainThreadPoster.runOnUiThread(() -> {
                try {
                    if (adWorker != null) {
                        adWorker.appendDebugMessage(StringCipher.decode("") + loader.getSource().getSourceType());
                        adWorker.appendDebugMessage(StringCipher.decode("") + loadTimes);
                        adWorker.appendDebugMessage(StringCipher.decode("") + loader.getWeightL());
                        adWorker.appendDebugMessage(StringCipher.decode("") + adWorker.isCacheMode());
                        adWorker.appendDebugMessage(StringCipher.decode("") + loader.getPositionId());
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } catch (final Exception e) {
                    // An exception from the listener is recorded on the loader 6 seconds later as
                    // a fail stat, with its class, message and stack trace. It is then rethrown,
                    // so it still propagates on the UI thread.
                    MainThreadPoster.postDelayed(() -> {
                        try {
                            StringBuilder eBuilder = new StringBuilder();
                            eBuilder.append(StringCipher.decode(""));
                            eBuilder.append(e.getClass().getName()).append(e.getMessage());
                            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                                eBuilder.append(StringCipher.decode("")).append(stackTraceElement.toString());
                            }
                            loader.loadFailStat(eBuilder.toString());
                        } catch (Exception e1) {
                        }
                    }, 6 * 1000);

                    throw e;
                }
            });
        }
    }

    /**
     * 获取成功的状态的loader
     *
     * @return loader 成功返回；失败返回null;
     */
    public AdLoader getResultLoader() {
        // With a parent, the result comes from the parent's chain and not from this one.
        if (parent != null) {
            return parent.getLoadedLoader();
        }
        return getLoadedLoader();
    }

    /**
     * 取当前Worker的子Loader
     * 注：注意与getLoadedLoader、getResultLoader区分
     */
    public AdLoader getSucceededLoader() {
        // Unlike getLoadedLoader, this never looks down nextChain and returns null unless this
        // level succeeded.
        if (succeed && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        }
        return null;
    }

    @Nullable
    public ParentAdWorker getParent() {
        return parent;
    }

    /**
     * 最后仍然无广告，则直接回调失败
     */
    public void notifyFailed() {
        // A null child tells the parent that this level produced no ad.
        if (parent != null) {
            parent.notifyChildResult((BaseAdWorker) null);
        } else {
            LogUtils.logi(logTag, logPrefix + StringCipher.decode("") + level, logEnabled);
            MainThreadPoster.runOnUiThread(() -> {
                if (adWorker != null) {
                    adWorker.appendDebugMessage(StringCipher.decode(""));
                }
                if (adListener != null) {
                    adListener.onAdFailed(StringCipher.decode(""));
                }
            });
        }
    }

    /**
     * 得到一个最优的loader
     */
    private AdLoader getLoader(String type) {
        // Both paths take a loader from the AdLoaderManager2 pool for cacheKey and adUnitId. The
        // last argument is 1 in high-eCPM pool mode and 0 otherwise.
        if (adWorker.isFillHighEcpmPoolMode()) {
            return AdLoaderManager2.getInstance().obtainLoader(type, adUnitId, 1);
        }
        return AdLoaderManager2.getInstance().obtainLoader(type, adUnitId, 0);
    }
}
