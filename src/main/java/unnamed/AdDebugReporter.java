/*
 * Runs a fixed series of ad debug checks and then logs the ad items they leave in the shared item
 * lists. The constructor registers seven checkers, each given this reporter as its parent. check()
 * runs them in registration order, but only in debug mode, after full or pre-only SDK init, and in
 * the main process. logAdItems then prints every item, then completed items whose code is
 * Integer.MIN_VALUE, then the other completed items, with a separator line before each group.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告调用检测，需要在调试模式下运行，非调试模式下直接return
 */
public class AdDebugReporter extends BaseDebugChecker {

    /**
     * Checkers run in the order they are added here, so reordering these adds changes the order of
     * their checks.
     */
    public final List<BaseDebugChecker> checkers = new ArrayList<>();

    public AdDebugReporter() {
        // The reporter has no parent of its own; each child checker gets this instance instead.
        super(null);

        checkers.add(new DebugCheckStepOne(this));
        checkers.add(new DebugCheckStepTwo(this));
        checkers.add(new LockScreenDebugChecker(this));
        checkers.add(new DebugCheckStepFour(this));
        checkers.add(new DebugCheckStepFive(this));
        checkers.add(new DebugCheckStepSix(this));
        checkers.add(new DebugCheckStepSeven(this));
    }

    public static AdDebugReporter create() {
        return new AdDebugReporter();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * 执行广告检查，打印日志
     */
    @Override
    public void check(Context context) {
        if (!SceneAdSdk.isDebug()) return;
        // The method stops here only when the SDK is neither fully initialized nor
        // pre-initialized.
        if (!SceneAdSdk.hasSdkInit() && !SceneAdSdk.isOnlyPreInit()) return;
        if (!SceneAdSdk.isMainProcess(context)) return;

        // Logging comes after every checker has run, so it sees all the items they recorded.
        for (BaseDebugChecker checker : checkers) checker.check(context);

        logAdItems();
    }

    /**
     * Returns the list itself, not a copy, so callers share and can change it.
     */
    public List<AdDebugItem> getPendingItems() {
        return pendingItems;
    }

    public List<AdDebugItem> getCompletedItems() {
        return completedItems;
    }

    public List<AdDebugItem> getAllItems() {
        return allItems;
    }

    public void logAdItems() {
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));

        //第一步、打印所有广告日志
        for (AdDebugItem item : allItems) {
            // TextUtils.isEmpty treats null and "" alike, so untagged items log the message alone.
            if (TextUtils.isEmpty(item.tag)) {
                LogUtils.logd(StringDecoder.decode(""), item.message);
            } else {
                LogUtils.logd(StringDecoder.decode(""), item.tag + StringDecoder.decode("") + item.message);
            }
        }

        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));

        //第二步、打印code为Integer.MIN_VALUE的日志
        for (AdDebugItem item : completedItems) {
            // This pass and the next split completedItems on the same test, so each completed item
            // is logged once, with the MIN_VALUE group first.
            if (item.code != Integer.MIN_VALUE) continue;

            if (TextUtils.isEmpty(item.tag)) {
                LogUtils.logd(StringDecoder.decode(""), item.message);
            } else {
                LogUtils.logd(StringDecoder.decode(""), item.tag + StringDecoder.decode("") + item.message);
            }
        }

        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));

        //第三步、打印其余日志
        for (AdDebugItem item : completedItems) {
            if (item.code == Integer.MIN_VALUE) continue;

            if (TextUtils.isEmpty(item.tag)) {
                LogUtils.logd(StringDecoder.decode(""), item.message);
            } else {
                LogUtils.logd(StringDecoder.decode(""), item.tag + StringDecoder.decode("") + item.message);
            }
        }
    }

}
