package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader.
 */
public interface ImageLoader {
    /**
     * Load an image into the ImageView.
     */
    void display(Context context, String url, ImageView view, int placeholder);
}
