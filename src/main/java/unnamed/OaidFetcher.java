/*
 * Gets the device OAID through the MSA identifier SDK. initSdk passes this object as the listener
 * to MdidSdkHelper.InitSdk. The SDK's OnSupport callback then reads the OAID from the supplier and
 * hands it to the OaidCallback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class OaidFetcher implements IIdentifierListener {

    public OaidCallback listener;

    public OaidFetcher(OaidCallback oaidCallback) {
        listener = oaidCallback;
    }

    /**
     * Msa sdk 初始化
     */
    public final int initSdk(Context context) {
        // Returns the SDK's integer result code unchanged; the OAID itself arrives later through
        // OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // When the supplier is null, or getOAID throws, the callback is never invoked.
        if (_supplier == null) {
            return;
        }

        try {
            String oaid = _supplier.getOAID();

            if (listener != null) {
                listener.onOaidObtained(oaid);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void init(Context context) {
        long start = System.currentTimeMillis();

        initSdk(context);

        long end = System.currentTimeMillis();
    }

    public interface OaidCallback {
        void onOaidObtained(@NonNull String oaid);
    }
}
