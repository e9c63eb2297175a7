/*
 * Single-method callback that receives a non-null LoadResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener {

    void onResult(@NonNull LoadResult loadResult);
}
