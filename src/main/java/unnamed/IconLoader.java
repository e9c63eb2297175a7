/*
 * Interface for an icon source: register an IconCallback to receive the Drawable, call load, and
 * release when done.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconLoader extends Releasable {

    interface IconCallback {

        void onIconLoaded(Drawable icon);
    }

    void setIconCallback(IconCallback callback);

    void load();

    @Override
    void release();
}
