package unnamed;

import com.tencent.mmkv.MMKV;

public class PreferenceStore {
    public final MMKV store = MmkvFactory.getMmkv(StringDecoder.decode(""));

    public void saveString(String s) {
        store.putString(StringDecoder.decode(""), s);
    }

    public Long loadLong() {
        Long v = store.getLong(StringDecoder.decode(""), 0L);
        return v;
    }

    public Long loadLongAlt() {
        Long n = store.getLong(StringDecoder.decode(""), 0L);
        return n;
    }

    public String loadString() {
        String value = store.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        return value;
    }

    public void saveLongAlt(Long l) {
        store.putLong(StringDecoder.decode(""), l);
    }

    public void saveLong(Long duration) {
        store.putLong(StringDecoder.decode(""), duration);
    }
}
