/*
 * Checks the lock-screen module during debugging. When ServiceLocator returns the empty service,
 * it marks the module as not integrated under getName(). Otherwise it records whether the feature
 * is enabled and whether SceneAdSdk's params carry a lock-screen content id, scoring 100 when they
 * do and -1 otherwise. Titles, labels and messages come from StringDecoder.decode.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleLSService;
import com.obraren.sceneadsdk.base.services.function.FunctionLS;

public final class LockScreenDebugChecker extends BaseDebugChecker {

    public LockScreenDebugChecker(BaseDebugChecker checker) {
        // The given checker goes to the BaseDebugChecker constructor.
        super(checker);
    }

    @Override
    public void check(Context context) {
        FunctionLS iModuleLSService = ServiceLocator.getService(IModuleLSService.class);
        // An EmptyService result means no lock-screen module is present, and the check stops after
        // marking it.
        if (iModuleLSService instanceof IModuleLSService.EmptyService) {
            markNotIntegrated(getName());
            return;
        }
        if (iModuleLSService.isEnable()) {
            appendInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            SceneAdParams params = SceneAdSdk.getParams();
            // Null params count as a missing id, so both lead to the -1 result.
            String contentId = params == null ? "" : params.getLockScreenContentId();
            if (TextUtils.isEmpty(contentId)) {
                appendInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                appendResult(StringDecoder.decode(""), -1, StringDecoder.decode(""));
            } else {
                appendInfo(StringDecoder.decode(""), contentId);
                appendResult(StringDecoder.decode(""), 100, StringDecoder.decode(""));
            }
        } else {
            // A disabled feature also scores -1, without looking at the content id.
            appendInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            appendResult(StringDecoder.decode(""), -1, StringDecoder.decode(""));
        }
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode("");
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
