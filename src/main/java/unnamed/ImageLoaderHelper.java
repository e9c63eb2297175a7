/*
 * Sets up image loading with three parts. The first is one shared display-options instance that
 * caches in memory and on disk. The second is a permission check. The third is a loader
 * configuration whose disk cache lives in the image cache directory, with a custom file naming
 * rule and a stream loader that does not throw on read failure. initImageLoader creates the cache
 * directory only after initializing the loader.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {

    public static final DisplayOptions IMAGE_OPTIONS = new DisplayOptions.DisplayOptionsBuilder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    public static DisplayOptions getImageOptions() {
        return IMAGE_OPTIONS;
    }

    public static boolean hasPermissions() {
        // Both permission checks must succeed; one denial makes the result false.
        return ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(),
                        StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfig config = new ImageLoaderConfig.ImageLoaderConfigBuilder(context)
                .diskCache(new FileCache(new File(PathConfig.CachePaths.IMAGE_CACHE_DIR), null, new FileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        // Every null or empty URI maps to the same fixed file name.
                        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                            return StringDecoder.decode("");
                        }
                        Uri uri = Uri.parse(imageUri);
                        String lastPathString = uri.getLastPathSegment();
                        if (lastPathString != null) {
                            String ext = FileUtils2.getAfterLastDot(lastPathString);
                            // A last path segment counts as having an extension only when the text
                            // after its last dot differs from the whole segment. In that case the
                            // segment itself is appended to the base name produced by the parent
                            // generator.
                            if (ext != null && !ext.equals(lastPathString)) {
                                return super.generate(imageUri) + StringDecoder.decode("") + lastPathString;
                            }
                        }
                        // Segments without an extension, and URIs with no path segment, get the
                        // base name plus a fixed suffix.
                        return super.generate(imageUri) + StringDecoder.decode("");
                    }
                }))
                .streamLoader(new ContextStreamLoader(context) {
                    @Override
                    public InputStream openStream(String imageUri, Object extra) throws IOException {
                        InputStream inputStream = null;
                        try {
                            // Read failures are swallowed and null is returned, so the loader sees
                            // a missing stream instead of an exception.
                            inputStream = super.openStream(imageUri, extra);
                        } catch (IOException e) {

                        }
                        return inputStream;
                    }
                }).build();
        ImageLoader2.getInstance().init(config);
        FileUtils2.ensureDirectoryWithFile(PathConfig.CachePaths.IMAGE_CACHE_DIR);
    }
}
