/*
 * Parses the parameter as a JSON string and checks its action name against one expected decoded
 * value. It then reads a nested object and asks the ISupportService from ServiceLocator to show
 * the new-user dialog, using a style string from that object. Returns true only when that call
 * completes without an exception.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

/**
 * 新用户弹窗Handler
 */
public class NewUserDialogHandler extends ActionHandler {

    @Override
    public boolean handle(Context context, String param) {
        try {
            JSONObject config = new JSONObject(param);
            String action = config.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }
            JSONObject dialogParam = config.optJSONObject(StringDecoder.decode(""));
            if (dialogParam == null) {
                return false;
            }
            ISupportService service =
                    ServiceLocator.getService(ISupportService.class);
            String dialogStyle = dialogParam.optString(StringDecoder.decode(""));
            service.showZjtxNewUserDialog(dialogStyle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
