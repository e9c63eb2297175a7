/*
 * Turns a JSON object that carries an encrypted string into a list of title/link/tag items. The
 * string is read under a decoded key and decrypted with AESUtils. The decrypted text is parsed as
 * a JSON array, and each object element becomes one item. A missing value, a decrypt failure or a
 * parse failure returns null instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.encode.AESUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedConfigItem {
    public String title;
    public String link;
    public String tag;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getTag() {
        return tag;
    }

    @Nullable
    public static List<EncryptedConfigItem> fromJsonString(String jsonString) {
        try {
           // Only JSONException is caught here; the result is whatever parseItems returns.
           return parseItems(new JSONObject(jsonString));

        } catch (JSONException e) {
        }
        return null;
    }
    
    
	@Nullable
	public static  List<EncryptedConfigItem> parseItems(JSONObject json) {
		if(json==null) return null;
		String code = json.optString(StringDecoder.decode(""));
		if(TextUtils.isEmpty(code)) return null;
		String raw = null ;
		try{
			// Any exception from decryption is swallowed, leaving raw null so that the emptiness
			// check below returns null.
			raw = AESUtils.decrypt(code);
		}catch (Exception e){
		}
		if(TextUtils.isEmpty(raw)) return null;
		JSONArray items = null;
		try {
			items = new JSONArray(raw);
		} catch (JSONException e) {
			return null ;
		}
		// Elements that are not JSON objects are skipped, so the list can be shorter than the
		// array. An empty array yields an empty list, not null.
		List<EncryptedConfigItem> rs = new ArrayList<>(items.length());
		for(int i = 0; i<items.length();i++){
			EncryptedConfigItem item = new EncryptedConfigItem();
			JSONObject itemObject = items.optJSONObject(i);
			if(itemObject!=null){
				// optString yields an empty string for absent fields, so an item's fields are
				// never null.
				item.title = itemObject.optString(StringDecoder.decode(""));
				item.link = itemObject.optString(StringDecoder.decode(""));
				item.tag = itemObject.optString(StringDecoder.decode(""));
				rs.add(item);
			}
		}
		return rs;
	}
}
