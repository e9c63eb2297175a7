/*
 * Replaces placeholders in display text with a reward-unit label and with the host app's name, and
 * maps product ids to unit labels by numeric range. The reward unit is worked out once, from the
 * SDK params or else the product id, and kept in a static cache that every later replacement
 * reuses. The app name is cached the same way on first use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AdUnitTextUtils {
    /**
     * replaceAll treats this as a regular expression, so any regex metacharacters in it act as
     * pattern syntax and are not matched literally.
     */
    public static final String unitPlaceholder = StringDecoder.decode("");
    public static final String packageNamePlaceholder = StringDecoder.decode("");

    public static String unitFor15100 = StringDecoder.decode("");
    public static String unitFor14000 = StringDecoder.decode("");
    public static String unitFor15000 = StringDecoder.decode("");
    public static String unitFor1499 = StringDecoder.decode("");
    public static String unitFor17400 = StringDecoder.decode("");

    public static String cachedRewardUnit;
    public static String cachedPackageName;

    public static void replaceUnitInView(TextView view) {
        if (view == null) {
            return;
        }
        CharSequence text = view.getText();
        // Only plain String text is rewritten; a Spanned or other CharSequence is left as it is.
        if (text instanceof String) {
            view.setText(((String) text).replaceAll(unitPlaceholder, resolveRewardUnit()));
        }
    }

    public static String replaceUnit(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replaceAll(unitPlaceholder, resolveRewardUnit());
    }

    public static boolean isRewardPrdid() {
        try {
            // A non-numeric product id makes valueOf throw, and the catch turns that into a false
            // result.
            int prdid = Integer.valueOf(SceneAdSdk.getPrdid());
            return 14000 <= prdid && prdid <= 14499;
        } catch (NumberFormatException ignored) {

        }
        return false;
    }

    public static String resolveRewardUnit() {
        // Once the cache holds a non-empty value, it is returned for the rest of the process, even
        // if the SDK params change later.
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }
        String prdid = SceneAdSdk.getPrdid();
        String rewardUnit = SceneAdSdk.getParams() != null ? SceneAdSdk.getParams().getRewardUnit() : "";
        String ret;
        // A non-empty reward unit from the SDK params wins; otherwise the choice depends only on
        // whether the product id equals one fixed value.
        if (!TextUtils.isEmpty(rewardUnit)) {
            ret = rewardUnit;
        } else ret = StringDecoder.decode("").equals(prdid) ? StringDecoder.decode("") : StringDecoder.decode("");
        cachedRewardUnit = ret;
        return cachedRewardUnit;
    }

    public static String replacePackageName(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }
        // While the looked-up name is empty, the lookup runs again on every call.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = AppInfoUtils.getAppName(context, context.getPackageName());
        }
        return text.replaceAll(packageNamePlaceholder, cachedPackageName);
    }

    public static String mapUnitByPrdid(String prdid) {
        // Ranges are checked in order. For example, "15050" misses 14000–14499, 15100–15999 and
        // -1–1499, then matches 15000–15099. Blank, non-numeric or unmatched ids fall through and
        // are returned unchanged.
        if (!StringUtils.isTrimEmpty(prdid)) {
            try {
                int n = Integer.parseInt(prdid);
                if (14000 <= n && n <= 14499) {
                    return unitFor14000;
                } else if (15100 <= n && n <= 15999) {
                    return unitFor15100;
                } else if (-1 <= n && n <= 1499) {
                    return unitFor1499;
                }else if (15000 <=n && n<=15099){
                    return unitFor15000;
                }
                else if (17400 <= n && n <= 17499) {
                            return unitFor17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prdid;
    }
}
