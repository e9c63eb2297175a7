/*
 * Callback that receives a non-null Context and ModuleInfo through onReady.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface InitCallback {
    void onReady(@NonNull Context context, @NonNull ModuleInfo moduleInfo);
}
