/*
 * Static access point for ad settings, all backed by the AdConfigManager singleton. Channel values
 * are written to and read from its channel config. Every other getter reads the server-fetched
 * AdConfig and returns a fixed default whenever that config is null. The class is abstract and has
 * only static members, so callers never create an instance.
 */
package unnamed;

/**
 * 广告设置
 */
public abstract class AdSettings {


    /**
     * 重置从服务器获取的配置数据，重新请求服务器接口获取数据
     */
    public static void resetConfigState(){
        // The whole reset is done by the manager. Nothing is cached in this class, so every getter
        // sees the manager's new state on its next call.
        AdConfigManager.getInstance().resetConfig();
    }

    /**
     * 设置一级渠道值
     */
    public static void setPrimaryValue(String value){
        // Channel values live in the manager's channel config, not in AdConfig. So, unlike the
        // getters below, these setters and getters have no null fallback and depend on
        // getChannelConfig returning an object.
        AdConfigManager.getInstance().getChannelConfig().setPrimaryValue(value);
    }

    public static String getPrimaryValue(){
        return AdConfigManager.getInstance().getChannelConfig().getPrimaryValue();
    }

    /**
     * 设置二级渠道值
     */
    public static void setSecondaryValue(String value){
        AdConfigManager.getInstance().getChannelConfig().setSecondaryValue(value);
    }

    public static String getSecondaryValue(){
        return AdConfigManager.getInstance().getChannelConfig().getSecondaryValue();
    }

    /**
     * 设置三级渠道值
     */
    public static void setTertiaryValue(String value){
        AdConfigManager.getInstance().getChannelConfig().setTertiaryValue(value);
    }

    public static String getTertiaryValue(){
        return AdConfigManager.getInstance().getChannelConfig().getTertiaryValue();
    }

    /**
     * 获取广告平台sdk请求失败重试次数
     */
    public static int getRetryCount() {
        // The config is looked up again on every call, so a config that arrives after startup
        // takes effect on the next read.
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        // With no server config loaded, a failed request is retried up to the default of 4.
        return config != null ? config.getRetryCount() : 4;
    }

    /**
     * 获取广告平台sdk请求超时时间
     */
    public static int getLoadTimeout() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        // Default of 3 when no config is present; the unit comes from whatever
        // AdConfig.getLoadTimeout uses.
        return config != null ? config.getLoadTimeout() : 3;
    }

    /**
     * 获取广告请求接口安全的间隔时间
     */
    public static int getRequestInterval() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();
        // Falls back to 5 when no config has been loaded yet.
        return config != null ? config.getRequestInterval() : 5;
    }

    /**
     * 获取服务端地址
     */
    public static String getServerHost() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();
        // Returns an empty string, never null, when config is missing, so callers can concatenate
        // or compare without a null check.
        return config != null ? config.getServerHost() : "";
    }

    /**
     * 获取服务端地址
     */
    public static String getServerPath() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        return config != null ? config.getServerPath() : "";
    }

    /**
     * 获取允许打开落地页域名列表
     */
    public static String[] getAllowedHosts() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        // When config is missing, a new empty array is returned on each call, so callers iterating
        // it get no hosts.
        return config != null ? config.getAllowedHosts() : new String[0];
    }

    /**
     * 获取ConfigCache的缓存大小
     */
    public static int getCacheSize() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        // A size of 0 is returned when no config is loaded.
        return config != null ? config.getCacheSize() : 0;
    }

    /**
     * 功能1是否开启
     */
    public static boolean isFeatureOne() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        // Features are treated as off until a config is available.
        return config != null ? config.isFeatureOne() : false;
    }

    /**
     * 功能2是否开启
     */
    public static boolean isFeatureTwo() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        return config != null ? config.isFeatureTwo() : false;
    }

    /**
     * 功能3是否开启
     */
    public static boolean isFeatureThree() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        return config != null ? config.isFeatureThree() : false;
    }

    /**
     * 标签1值
     */
    public static String getLabelOne() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        // Labels default to the empty string when no config exists.
        return config != null ? config.getLabelOne() : "";
    }

    /**
     * 标签2值
     */
    public static String getLabelTwo() {
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        return config != null ? config.getLabelTwo() : "";
    }

    /**
     * 标签3值
     */
    public static String getLabelThree(){
        AdConfig config = AdConfigManager.getInstance().getAdConfig();

        return config != null ? config.getLabelThree() : "";
    }

}
