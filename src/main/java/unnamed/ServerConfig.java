/*
 * Extends the base server config with a server URL read from the "serverUrl" key, after the base
 * fields are parsed from the same JSON object.
 */
package unnamed;

import org.json.JSONObject;

public class ServerConfig extends BaseServerConfig {

    /**
     * 服务器地址
     */
    public String serverUrl;

    @Override
    public void parseFromJson(JSONObject jsonObject) {
        // A null object leaves every field, base ones included, unchanged.
        if(jsonObject == null) {
            return;
        }

        super.parseFromJson(jsonObject);
        // optString yields an empty string when the key is absent.
        serverUrl = jsonObject.optString("serverUrl");
    }


    public String getServerUrl() {
        return serverUrl;
    }
}
