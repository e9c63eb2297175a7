package unnamed;

/**
 * 广告开关（服务端配置）
 */
public final class AdConfig {

    public static boolean isAdEnabled() {
        return AppConfig.INSTANCE.getBoolean("is_ad_enabled", false);
    }
}
