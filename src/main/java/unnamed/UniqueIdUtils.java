/*
 * Builds an identifier by hashing the device's Android ID, a random UUID, wall-clock milliseconds
 * and elapsed-realtime nanoseconds with Md5Utils.stringMd5. The UUID and clocks make repeated
 * calls on one device produce different values.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.UUID;

public final class UniqueIdUtils {

    /**
     * 生成一个唯一 ID
     */
    public static String generateUniqueId() {
        String deviceID = "";
        try {
            IModuleSceneAdService adService = ServiceLocator.get(IModuleSceneAdService.class);
            deviceID = Machine.getDeviceAndroidId(adService.getApplication());
        } catch (Exception ignored) {
        }
        String randomStr = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        long nanoTime = SystemClock.elapsedRealtimeNanos();

        StringBuilder builder = new StringBuilder();
        builder.append(deviceID).append(randomStr).append(time).append(nanoTime);
        return Md5Utils.stringMd5(builder.toString());
    }
}
