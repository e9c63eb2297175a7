/*
 * Wraps one MMKV instance obtained from MmkvFactory and stores a string and two longs, each under
 * a key from StringDecoder.decode. The long loaders return 0 when nothing has been saved.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class PreferenceStore {
    public final MMKV store = MmkvFactory.getMmkv(StringDecoder.decode(""));

    public void saveString(String value) {
        store.putString(StringDecoder.decode(""), value);
    }

    public Long loadLong() {
        return store.getLong(StringDecoder.decode(""), 0L);
    }

    public Long loadLongAlt() {
        return store.getLong(StringDecoder.decode(""), 0L);
    }

    public String loadString() {
        return store.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Passing null to either Long setter throws NullPointerException when the value is unboxed.
     */
    public void saveLongAlt(Long value) {
        store.putLong(StringDecoder.decode(""), value);
    }

    public void saveLong(Long duration) {
        store.putLong(StringDecoder.decode(""), duration);
    }
}
