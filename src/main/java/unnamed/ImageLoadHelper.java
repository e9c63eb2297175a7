/*
 * Passes image loads on to the image loader that ApiConfig supplies; the shorter overload uses
 * placeholder id 0.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadHelper {

    public static void loadImage(Context context, String url, ImageView target) {
        loadImage(context, url, target, 0);
    }

    public static void loadImage(Context context, String url, ImageView target, int placeholderId) {
        ApiConfig.getImageLoader().loadImage(context, url, target, placeholderId);
    }
}
