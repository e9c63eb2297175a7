/*
 * Tracks whether this device's account is blocked by a stop notice or flagged for cancellation,
 * and answers callers through AccountCheckCallback. The flags are loaded from shared preferences
 * when the single instance is built and replaced by each successful device-activation response.
 * checkAccountStatus answers at once when the state is already known; otherwise the callback waits
 * in pendingCallbacks until handleActivateResponse releases it. When cancellation is allowed,
 * callbacks or an activity launch are parked until resolvePending decides whether to continue.
 * logoutHandled records that one of the two hint screens has been started.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AccountCancelManager {

    public static AccountCancelManager instance = null;

    public boolean isCancelAccount;

    public boolean isCanCancel;

    public boolean isNoticeShown;

    public boolean logoutHandled = false;

    public List<AccountCheckCallback> pendingCallbacks;

    public List<AccountCheckCallback> logoutCallbacks;

    public DeviceActivateBean activateBean;

    public Activity pendingActivity;

    public LaunchCallback pendingCallback;

    public AccountCancelManager() {
        // Each flag defaults to false when no value is stored, so the account counts as unlocked
        // until an activation response says otherwise.
        isNoticeShown = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
        SharedPrefsHelper prefsHelper = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        isCancelAccount = prefsHelper.getBoolean(StringDecoder.decode(""), false);
        isCanCancel = prefsHelper.getBoolean(StringDecoder.decode(""), false);
        // Both lists are synchronized wrappers because checkAccountStatus can add to them while a
        // response is being handled; loops over them still lock the list explicitly.
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        logoutCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Lazily creates the shared instance, checking again inside the class lock so that only one is
     * built.
     */
    public static AccountCancelManager getInstance() {
        if (null == instance) {
            synchronized (AccountCancelManager.class) {
                if (null == instance) {
                    instance = new AccountCancelManager();
                }
            }
        }
        return instance;
    }

    /**
     * The checks run in a fixed order: stop notice, then cancellation, then known-ready state,
     * otherwise defer. For example, with both isNoticeShown and isCancelAccount true, only the
     * stop screen is started and the callback gets true.
     */
    public void checkAccountStatus(AccountCheckCallback callback) {
        LogUtils.logi(TAG, StringDecoder.decode("") + isNoticeShown);
        if (isNoticeShown) {
            showAppStopOperation();
            callback.onChecked(true);
        } else if (isCancelAccount) {
            if (isCanCancel) {
                // The callback is parked only when cancellation is allowed, so a later
                // resolvePending(true) can call onContinue on it; it still receives
                // onChecked(true) right away.
                logoutCallbacks.add(callback);
            }
            showLogoutHint();
            callback.onChecked(true);
        } else if (activateBean != null || PrivacyManager.getInstance().isReady()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            // Activation data or a ready privacy state with neither flag set means the account is
            // not locked.
            callback.onChecked(false);
        } else {
            // Nothing is known yet; notifyPendingCallbacks answers this callback once a response
            // arrives.
            pendingCallbacks.add(callback);
            LogUtils.logi(TAG, StringDecoder.decode(""));
        }
    }

    public void setLogoutHandled(boolean logoutHandled) {
        this.logoutHandled = logoutHandled;
    }

    public boolean isLogoutHandled() {
        return logoutHandled;
    }

    private void showAppStopOperation() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        logoutHandled = true;
        AppStopOperationActivity.b(SceneAdSdk.getApplication());
    }

    private void showLogoutHint() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        logoutHandled = true;
        LogoutHintActivity.c(SceneAdSdk.getApplication());
    }

    /**
     * A null bean or any code other than 200 releases every waiting callback with false and leaves
     * all stored state unchanged.
     */
    public void handleActivateResponse(DeviceActivateBean bean) {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        if (bean == null || bean.code != 200) {
            notifyPendingCallbacks(false);
            LogUtils.logi(TAG, StringDecoder.decode("") + (bean == null ? null : bean.code));
            return;
        }
        // activateBean must be assigned before saveNoticeFlag, which reads its notice title and
        // content.
        activateBean = bean;
        saveNoticeFlag(bean.isShowNotice);
        applyCancelState(bean);
        // Screens are started only when callers are waiting; with no waiting callbacks the
        // response only updates stored state.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            if (bean.isShowNotice) {
                showAppStopOperation();
            } else if (bean.isCancelAccount) {
                // isCanCancel here already holds the value applyCancelState just wrote from this
                // bean.
                if (isCanCancel) {
                    synchronized (pendingCallbacks) {
                        for (AccountCheckCallback callback : pendingCallbacks) {
                            logoutCallbacks.add(callback);
                        }
                    }
                }
                showLogoutHint();
            }
            // For example, isShowNotice false and isCancelAccount true give every waiting callback
            // true.
            notifyPendingCallbacks(bean.isShowNotice || bean.isCancelAccount);
        }
    }

    public boolean isAccountLocked() {
        return isNoticeShown || isCancelAccount;
    }

    /**
     * Updates the in-memory flags and persists them, with the time, through CancelStateStore.
     */
    public void saveCancelState(boolean isCancelAccount, boolean isCanCancel, long time) {
        this.isCancelAccount = isCancelAccount;
        this.isCanCancel = isCanCancel;
        CancelStateStore.getInstance(SceneAdSdk.getApplication()).save(isCancelAccount, isCanCancel, time);
    }

    /**
     * The target is ignored while the stop notice is shown or cancellation is not allowed.
     */
    public void setPendingTarget(Activity activity, LaunchCallback callback) {
        if (isNoticeShown) {
            return;
        }
        if (!isCanCancel) {
            return;
        }
        pendingActivity = activity;
        pendingCallback = callback;
    }

    /**
     * When proceeding, a stored activity wins: it is launched through PrivacyManager and the
     * parked callbacks are not called; otherwise each parked callback gets onContinue. Either way
     * everything parked is cleared, so a second call does nothing.
     */
    public void resolvePending(boolean proceed) {
        if (proceed) {
            if (pendingActivity != null) {
                PrivacyManager.getInstance().launch(pendingActivity, pendingCallback);
            } else {
                for (AccountCheckCallback callback : logoutCallbacks) {
                    callback.onContinue();
                }
            }
        }
        logoutCallbacks.clear();
        pendingActivity = null;
        pendingCallback = null;
    }

    private void notifyPendingCallbacks(boolean skipped) {
        List<AccountCheckCallback> callbacks;
        // The list is copied and emptied under its lock and the callbacks run outside it, so a
        // callback that calls checkAccountStatus again is queued for the next response rather than
        // this batch.
        synchronized (pendingCallbacks) {
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        Iterator<AccountCheckCallback> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            AccountCheckCallback callback = iterator.next();
            callback.onChecked(skipped);
        }
    }

    /**
     * Persists the notice flag together with the notice title and content from activateBean.
     */
    private void saveNoticeFlag(boolean isShowNotice) {
        isNoticeShown = isShowNotice;
        SharedPrefsHelper prefsHelper = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        prefsHelper.putBoolean(StringDecoder.decode(""), isShowNotice);
        prefsHelper.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        prefsHelper.putString(StringDecoder.decode(""), activateBean.noticeContent);
    }

    private void applyCancelState(DeviceActivateBean bean) {
        boolean isCancelAccount = bean.isCancelAccount;
        boolean isCanCancel = bean.isCanCancel;
        // A missing apply time is stored as 0.
        long time = bean.applyCancelTime != null ? bean.applyCancelTime : 0;
        saveCancelState(isCancelAccount, isCanCancel, time);
    }

    public static final String TAG = StringDecoder.decode("");
}
