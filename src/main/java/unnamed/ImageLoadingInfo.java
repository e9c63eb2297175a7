/*
 * Bundles the parameters of one image load: URI, memory cache and target keys, the view wrapper,
 * scale types, the downloader, and values taken from DisplayOptions. The constructor reads the
 * scale type, downloader extra, EXIF flag and decoding options from the display options once.
 * Decoding options are copied field by field into a fresh BitmapFactory.Options, and newer fields
 * are copied only when the running API level has them. Later reassigning fields of the source
 * options leaves the copy unchanged, but array and bitmap fields such as inTempStorage and
 * inBitmap still point to the same objects. All fields are public and final, and each getter
 * returns its field.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 图片加载信息类
 * <p>
 * 包含图片加载任务的元数据，解码选项在构造时复制
 */
public class ImageLoadingInfo {

    /**
     * 图片URI
     */
    public final String imageUri;

    /**
     * 内存缓存key
     */
    public final String memoryCacheKey;

    /**
     * 目标key
     */
    public final String targetKey;

    /**
     * ImageAware包装
     */
    public final ImageAware2 imageAware;

    /**
     * 图片缩放类型
     */
    public final ImageScaleType imageScaleType;

    /**
     * View缩放类型
     */
    public final ViewScaleType viewScaleType;

    /**
     * 图片下载器
     */
    public final ImageDownloader downloader;

    /**
     * 额外配置对象（供下载器使用）
     */
    public final Object extraForDownloader;

    /**
     * 是否考虑EXIF参数
     */
    public final boolean considerExifParams;

    /**
     * 解码选项
     */
    public final BitmapFactory.Options decodingOptions;

    /**
     * 构造函数
     *
     * @param uri             图片URI
     * @param memoryCacheKey  内存缓存key
     * @param targetKey       目标key
     * @param imageAware      ImageAware
     * @param viewScaleType   View缩放类型
     * @param downloader      下载器
     * @param displayOptions  显示选项
     */
    public ImageLoadingInfo(String uri, String memoryCacheKey, String targetKey,
                            ImageAware2 imageAware, ViewScaleType viewScaleType,
                            ImageDownloader downloader, DisplayOptions displayOptions) {
        this.imageUri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.targetKey = targetKey;
        this.imageAware = imageAware;
        // displayOptions must be non-null, because it supplies these three values and the decoding
        // options, each read once here.
        this.imageScaleType = displayOptions.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        this.extraForDownloader = displayOptions.getExtraForDownloader();
        this.considerExifParams = displayOptions.isConsiderExifParams();

        // 复制解码选项而非直接引用
        decodingOptions = new BitmapFactory.Options();
        // getDecodingOptions on DisplayOptions must return non-null, since copyOptions reads its
        // fields directly; the getter here then returns this copy, not that instance.
        copyOptions(displayOptions.getDecodingOptions(), decodingOptions);
    }

    /**
     * 复制解码选项
     * <p>
     * 逐字段复制BitmapFactory.Options，按系统版本复制新增字段
     *
     * @param source   源选项
     * @param target   目标选项
     */
    private void copyOptions(BitmapFactory.Options source, BitmapFactory.Options target) {
        // Fields present on every API level are copied first; the copy is shallow, so
        // inTempStorage shares the same byte array.
        target.inDensity = source.inDensity;
        target.inDither = source.inDither;
        target.inInputShareable = source.inInputShareable;
        target.inJustDecodeBounds = source.inJustDecodeBounds;
        target.inPreferredConfig = source.inPreferredConfig;
        target.inPurgeable = source.inPurgeable;
        target.inSampleSize = source.inSampleSize;
        target.inScaled = source.inScaled;
        target.inScreenDensity = source.inScreenDensity;
        target.inTargetDensity = source.inTargetDensity;
        target.inTempStorage = source.inTempStorage;

        // inPreferQualityOverSpeed exists from API 10 (GINGERBREAD_MR1), so the helper that
        // touches it runs only on that level or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            copyPreferQualityOption(source, target);
        }

        // inBitmap and inMutable exist from API 11 (HONEYCOMB); the reused bitmap is shared, not
        // duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            copyBitmapReuseOptions(source, target);
        }
    }

    /**
     * 复制质量偏好选项（API 10+）
     *
     * @param source  源选项
     * @param target  目标选项
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void copyPreferQualityOption(BitmapFactory.Options source, BitmapFactory.Options target) {
        target.inPreferQualityOverSpeed = source.inPreferQualityOverSpeed;
    }

    /**
     * 复制Bitmap复用选项（API 11+）
     *
     * @param source  源选项
     * @param target  目标选项
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyBitmapReuseOptions(BitmapFactory.Options source, BitmapFactory.Options target) {
        target.inBitmap = source.inBitmap;
        target.inMutable = source.inMutable;
    }

    // ==================== Getter方法 ====================

    /**
     * 获取图片URI
     */
    public String getImageUri() {
        return imageUri;
    }

    /**
     * 获取图片缩放类型
     */
    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    /**
     * 获取内存缓存key
     */
    public String getMemoryCacheKey() {
        return memoryCacheKey;
    }

    /**
     * 获取目标key
     */
    public String getTargetKey() {
        return targetKey;
    }

    /**
     * 获取ImageAware
     */
    public ImageAware2 getImageAware() {
        return imageAware;
    }

    /**
     * 获取View缩放类型
     */
    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    /**
     * 是否考虑EXIF参数
     */
    public boolean isConsiderExifParams() {
        return considerExifParams;
    }

    /**
     * 获取下载器
     */
    public ImageDownloader getDownloader() {
        return downloader;
    }

    /**
     * 获取额外下载器配置
     */
    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    /**
     * 获取解码选项
     */
    public BitmapFactory.Options getDecodingOptions() {
        // Returns the internal copy itself, so a caller that changes it changes what every later
        // reader of this info sees.
        return decodingOptions;
    }
}
