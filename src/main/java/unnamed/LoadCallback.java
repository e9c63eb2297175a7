package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback receiving a load result
 */
public interface LoadCallback {

    /**
     * Called with the load result
     */
    void onComplete(@NonNull LoadResult result);

}
