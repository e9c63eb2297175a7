package unnamed;

/**
 * Collects permission name strings as public constants in a nested holder, so code refers to them
 * by field instead of repeating literals. Most of the names share one application package prefix,
 * and internalBroadcastPermissions is a bare name. No logic or state lives here.
 */
public final class PushPermissions {
    /**
     * A static final nested class used only as a namespace. Because the fields are static final
     * String constants, the compiler inlines them where they are used.
     */
    public final static class PushPermissionNames {
        public final static String pushProviderPermission = "com.belbera.callshow.permission.PUSH_PROVIDER";
        public final static String pushWriteProviderPermission = "com.belbera.callshow.permission.PUSH_WRITE_PROVIDER";
        public final static String pushMessagePermission = "com.belbera.callshow.push.permission.MESSAGE";
        public final static String c2dMessagePermission = "com.belbera.callshow.permission.C2D_MESSAGE";
        public final static String miPushReceivePermission = "com.belbera.callshow.permission.MIPUSH_RECEIVE";
        public final static String processPushMsgPermission = "com.belbera.callshow.permission.PROCESS_PUSH_MSG";
        public final static String kwSdkBroadcastPermission = "com.belbera.callshow.permission.KW_SDK_BROADCAST";
        public final static String internalBroadcastPermissions = "INTERNAL_BROADCAST_PERMISSIONS";
        public final static String jpushMessagePermission = "com.belbera.callshow.permission.JPUSH_MESSAGE";
        public final static String getuiServicePermission = "getui.permission.GetuiService.com.fortune.callshow";
        public final static String ttPangolinPermission = "com.belbera.callshow.openadsdk.permission.TT_PANGOLIN";
    }
}
