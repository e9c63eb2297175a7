/*
 * Response body where Gson maps the JSON "data" field into the classify tabs info returned by the
 * getter.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.google.gson.annotations.SerializedName;

public class ClassifyTabsResponse extends BaseResponse {

    @SerializedName("data")
    public CmGameClassifyTabsInfo classifyTabsInfo;

    public CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }
}
