/*
 * Caches bitmaps by string key in the base LRU cache and keeps a separate map from each bitmap to
 * its byte size, which evictLargest scans to find the biggest entry. put records a size only when
 * the base put succeeds, and remove and clear drop entries from both maps. The size map is
 * synchronized and shared by all methods, and createReference gives the base class weak references
 * to values.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Bitmap cache that evicts the largest bitmap first
 *
 * @see BaseLruCache
 * @see Bitmap
 */
public class BitmapSizeCache extends BaseLruCache {

    /** The sizes. */
    public final Map<Bitmap, Integer> sizes = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    /**
     * Instantiates a new bitmap size cache.
     *
     * @param maxSize the max size
     */
    public BitmapSizeCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // The size is recorded only when the base cache accepts the entry, so the size map never
        // gains a bitmap that the base put refused.
        boolean marked = super.put(key, value);
        if (marked) {
            sizes.put(value, sizeOf(value));
        }
        return marked;
    }

    @Override
    public int sizeOf(Bitmap value) {
        // Bytes per row times the number of rows: a bitmap 100 pixels high with 400 row bytes
        // counts as 40,000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap evictLargest() {
        Bitmap largestValue = null;
        Integer largestSize = null;
        Set<Map.Entry<Bitmap, Integer>> entries = sizes.entrySet();
        // Iterating a view of a synchronizedMap needs a lock on the map itself; without it, a
        // concurrent put could cause a ConcurrentModificationException during the scan.
        synchronized (sizes) {
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                // The first entry sets the running maximum, and later entries replace it only when
                // strictly larger, so on a tie the entry met first in iteration wins.
                if (largestValue == null) {
                    largestValue = entry.getKey();
                    largestSize = entry.getValue();
                } else {
                    Integer size = entry.getValue();
                    if (size > largestSize) {
                        largestValue = entry.getKey();
                        largestSize = size;
                    }
                }
            }
        }
        // When the size map is empty, this removes null and returns null.
        sizes.remove(largestValue);
        return largestValue;
    }

    @Override
    public void clear() {
        sizes.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is fetched before the base removal because the size map is keyed by bitmap,
        // not by string key.
        Bitmap value = super.get(key);
        if (value != null) {
            sizes.remove(value);
        }
        return super.remove(key);
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
