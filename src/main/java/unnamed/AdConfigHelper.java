/*
 * Answers questions about an ad position's configuration by walking from the AdConfigManager
 * singleton to the group for an adCode, then to the position config for an adPosition, then to
 * that position's item. The string getters and the flag A to D getters all go through
 * getConfigItem, so a missing group, position or item gives "" or false instead of throwing. The
 * two platform flags stop one level higher, at the position config.
 */
package unnamed;

public abstract class AdConfigHelper {
    /**
     * 获取位置的第一个参数
     */
    public static String getConfigString1(String adCode, String adPosition){
        // Only a missing lookup maps to ""; a found item's value is returned exactly as the item
        // holds it.
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);
        return adConfigItem != null ? adConfigItem.getFirstValue() : "";
    }

    /**
     * 获取位置的第二个参数
     */
    public static String getConfigString2(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);
        return adConfigItem != null ? adConfigItem.getSecondValue() : "";
    }

    /**
     * 获取位置的第三个参数
     */
    public static String getConfigString3(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);
        return adConfigItem != null ? adConfigItem.getThirdValue() : "";
    }

    /**
     * 获取位置的第四个参数
     */
    public static String getConfigString4(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);
        return adConfigItem != null ? adConfigItem.getFourthValue() : "";
    }

    /** 获取位置配置的第一个标记 */
    public static boolean isPlatformFlagOne(String adCode, String adPosition) {
        // Reads the flag from the position config itself, not from its item, so it can be true
        // even when getConfigItem would return null.
        AdConfigGroup group = AdConfigManager.getInstance().getGroup(adCode);
        if (group != null) {
            AdPositionConfig positionConfig = group.getPositionConfig(adPosition);
            if (positionConfig != null) {
                return positionConfig.isFirstOption();
            }
        }

        return false;
    }

    /** 获取位置配置的第二个标记 */
    public static boolean isPlatformFlagTwo(String adCode, String adPosition) {
        AdConfigGroup group = AdConfigManager.getInstance().getGroup(adCode);
        if (group != null) {
            AdPositionConfig positionConfig = group.getPositionConfig(adPosition);
            if (positionConfig != null) {
                return positionConfig.isSecondOption();
            }
        }

        return false;
    }

    /**
     * 获取位置的标记A
     */
    public static boolean isItemFlagA(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);

        // The short-circuit keeps the flag false when the lookup fails, e.g. for an adCode with no
        // group.
        return adConfigItem != null && adConfigItem.isFirstFlag();
    }

    /**
     * 获取位置的标记C
     */
    public static boolean isItemFlagC(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);

        return adConfigItem != null && adConfigItem.isThirdFlag();
    }

    /**
     * 获取位置的标记D
     */
    public static boolean isItemFlagD(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);

        return adConfigItem != null && adConfigItem.isFourthFlag();
    }

    /**
     * 获取位置的标记B
     */
    public static boolean isItemFlagB(String adCode, String adPosition){
        AdConfigItem adConfigItem = getConfigItem(adCode, adPosition);

        return adConfigItem != null && adConfigItem.isSecondFlag();
    }

    /** 获取配置的item */
    public static AdConfigItem getConfigItem(String adCode, String adPosition) {
        // Two-level lookup: adCode selects the group and adPosition selects the position inside
        // it. A null at either level, or a null item, ends in null, which each getter above turns
        // into its default.
        AdConfigGroup group = AdConfigManager.getInstance().getGroup(adCode);
        if (group != null) {
            AdPositionConfig positionConfig = group.getPositionConfig(adPosition);
            if (positionConfig != null) {
                return positionConfig.getConfigItem();
            }
        }

        return null;
    }
}
