package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * MMKV storage provider.
 */
public class MmkvProvider {

    /**
     * Get an MMKV instance by ID.
     *
     * @param id the MMKV instance ID
     * @return the MMKV instance
     */
    public static MMKV getMmkv(String id) {
        return MmkvFactory.getMmkv(id);
    }
}
