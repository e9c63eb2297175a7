/*
 * Handles a JSON action string by reading an action name and a params object. For one matching
 * action name, it calls a static method found by reflection and passes it the activity plus an ad
 * id and a reward orientation taken from params. When the context is not an Activity, it logs and
 * tracks a statistics event instead. Any exception, including a parse failure or a missing class
 * or method, ends in false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native method call action handler.
 * <p>
 * Uses reflection to invoke a static method of a class loaded by name.
 */
public class NativeCallHandler extends ActionHandler {
    @Override
    public boolean handle(Context context, String action) {
        try {
            JSONObject json = new JSONObject(action);
            String actionName = json.optString(StringDecoder.decode(""));
            JSONObject params = json.optJSONObject(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringDecoder.decode(""))) {
                // The reflected method takes an Activity, so a plain Context cannot be passed on;
                // the action is still reported as handled with true.
                if (!(context instanceof Activity)) {
                    String msg = StringDecoder.decode("");
                    LogUtils.loge(null, msg);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        jsonObject.put(StringDecoder.decode(""), msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsManager.getInstance(context).trackEvent(StringDecoder.decode(""), jsonObject);
                    return true;
                }
                // params is null when its key is absent, and the resulting NullPointerException is
                // caught below, so the method returns false.
                String adId = params.optString(StringDecoder.decode(""));
                String rewardOrientation = params.optString(StringDecoder.decode(""));

                Class<?> aClass = Class.forName(StringDecoder.decode(""));
                Method method = aClass.getDeclaredMethod(StringDecoder.decode(""), Activity.class, String.class, String.class);
                // setAccessible lets the invocation reach the method even when it is not public.
                method.setAccessible(true);
                method.invoke(null, (Activity) context, adId, rewardOrientation);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringDecoder.decode(""));
            }
        }
        return false;
    }
}
