/*
 * Places bitmaps and drawables inside a rectangle of a Canvas by tiling, stretching, fitting or
 * cropping them. It also builds new bitmaps by layering drawables, rounding corners, cropping,
 * scaling or rotating, decodes image files, and resolves Uris to file paths. drawWithMode picks a
 * draw helper from a mode constant, and drawTile falls back to drawStretch when the bitmap is
 * larger than the box. decodeRotatedBitmap chains readExifRotation, decodeSampledBitmap and
 * rotateBitmap. getFilePath hands API 19+ to getFilePathKitKat, which routes document, content and
 * file Uris to getDataColumn or to the Uri itself.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.obraren.sceneadsdk.utils.PxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * bitmap工具类
 */
public class BitmapUtils {
    
    /**
     * Log tag used by scaleBitmap.
     */
    public static final String TAG = StringDecoder.decode("");
    
    /**
     * Mode values read by drawWithMode; any other value draws nothing for a BitmapDrawable.
     */
    public static final int MODE_TILE = 0;
    
    public static final int MODE_STRETCH = 1;
    
    public static final int MODE_FIT_CENTER = 2;
    
    /**
     * Never enlarges: a bitmap that fits both sides is only centered; otherwise the
     * cross-multiplied comparison picks the limiting side. Example: 200x100 into a 100x100 box
     * gives 100*100 = 10000, not above 100*200, so scale = 100/200 = 0.5, drawn 100x50, offset
     * (left + 0, top + 25).
     */
    public static void drawFitCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int targetWidth = right - left;
        int targetHeight = bottom - top;
        
        // save/restore keeps the translate and scale from leaking into the caller's later drawing.
        canvas.save();
        
        if (width <= targetWidth && height <= targetHeight) {
            canvas.translate(left + (targetWidth - width) / 2, top + (targetHeight - height) / 2);
        } else if (targetWidth * height > targetHeight * width) {
            float scale = targetHeight / (float) height;
            canvas.translate(left + (targetWidth - (int) (width * scale)) / 2, top + (targetHeight - (int) (height * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            float scale = targetWidth / (float) width;
            canvas.translate(left + (targetWidth - (int) (width * scale)) / 2, top + (targetHeight - (int) (height * scale)) / 2);
            canvas.scale(scale, scale);
        }
        
        canvas.drawBitmap(bitmap, 0, 0, paint);
        
        canvas.restore();
    }
    
    /**
     * Scales to cover the box and clips the overflow; the comparison is the reverse of
     * drawFitCenter, so the larger scale wins. Example: 200x100 into 100x100 gives 10000 < 20000,
     * scale = 1, drawn 200 wide at left - 50, and 50px on each side are clipped. No mode constant
     * in drawWithMode reaches it.
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int targetWidth = right - left;
        int targetHeight = bottom - top;
        
        canvas.save();
        // The clip is set before the translate, so it uses the caller's coordinates rather than
        // the scaled bitmap space.
        canvas.clipRect(left, top, right, bottom);
        
        if (targetWidth * height < targetHeight * width) {
            float scale = targetHeight / (float) height;
            canvas.translate(left + (targetWidth - (int) (width * scale)) / 2, top + (targetHeight - (int) (height * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            float scale = targetWidth / (float) width;
            canvas.translate(left + (targetWidth - (int) (width * scale)) / 2, top + (targetHeight - (int) (height * scale)) / 2);
            canvas.scale(scale, scale);
        }
        
        canvas.drawBitmap(bitmap, 0, 0, paint);
        
        canvas.restore();
    }
    
    /**
     * Width and height scale independently, so aspect ratio is not kept: 50x100 into 100x100 gives
     * scaleWidth 2 and scaleHeight 1. The translate comes before the scale, so left and top stay
     * in unscaled units.
     */
    public static void drawStretch(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int targetWidth = right - left;
        int targetHeight = bottom - top;
        
        float scaleWidth = targetWidth / (float) width;
        float scaleHeight = targetHeight / (float) height;
        
        canvas.save();
        
        canvas.translate(left, top);
        canvas.scale(scaleWidth, scaleHeight);
        
        canvas.drawBitmap(bitmap, 0, 0, paint);
        
        canvas.restore();
    }
    
    public static void drawTile(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int targetWidth = right - left;
        int targetHeight = bottom - top;
        
        // Tiling happens only when one tile fits in both directions; a larger bitmap is stretched
        // instead.
        if (width <= targetWidth && height <= targetHeight) {
            // 使用BitmapShader重复平铺
            Rect rect = new Rect(0, 0, targetWidth, targetHeight);
            
            // The shader repeats from the canvas origin, which the translate below moves to (left,
            // top), so tiles start at the box corner and the rect can start at 0,0.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            
            // The caller's shader is saved so the shared paint is handed back unchanged after the
            // tiled fill.
            Shader oldShader = paint.getShader();
            
            paint.setShader(shader);
            
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rect, paint);
            paint.setShader(oldShader);
            canvas.restore();
        } else {
            // 对磁贴模式进行拉伸。
            drawStretch(canvas, bitmap, left, top, right, bottom, paint);
        }
    }
    
    /**
     * Exact, case-sensitive match on the authority; a Uri with no authority gives false.
     * getFilePathKitKat uses a match to return the last path segment instead of querying.
     */
    public static boolean isGooglePhotosUri(Uri uri){
        String authority1 = StringDecoder.decode("");
        return authority1.equals(uri.getAuthority());
    }
    
    /**
     * Draws the base at its intrinsic size into a new ARGB_8888 bitmap, then draws the overlay at
     * its own intrinsic size in the top-right corner, inset 5dp from the top and right. Example: a
     * base 100px wide, an overlay 20px wide and dip2px(5) of 10 give drawX = 100 - 20 - 10 = 70.
     * Both intrinsic sizes must be positive, since createBitmap rejects a width or height of zero
     * or less.
     */
    public static Drawable overlayWatermark(Context context, Drawable watermarked, Drawable drawable) {
        int watermarkedHeight = watermarked.getIntrinsicHeight();
        int watermarkedWidth = watermarked.getIntrinsicWidth();
        
        Bitmap bitmap = Bitmap.createBitmap(watermarkedWidth, watermarkedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        
        watermarked.setBounds(0, 0, watermarkedWidth, watermarkedHeight);
        watermarked.draw(canvas);
        
        int drawX = watermarkedWidth - drawableWidth - PxUtils.dip2px(5.0F);
        
        int drawY = PxUtils.dip2px(5.0F);
        
        canvas.save();
        
        canvas.translate(drawX, drawY);
        
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        
        drawable.draw(canvas);
        canvas.restore();
        // Setting the target density makes the drawable report its size for the display density
        // instead of the default one.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }
    
    /**
     * translate followed by preScale maps a source point by scaling first, then offsetting to
     * (left, top). The 1.01 factor makes the result 1% larger than the box: an old width of 100
     * into a 200-wide box gives a scale of 2.02.
     */
    public static void setScaleMatrix(Matrix matrix, int oldWidth, int oldHeight, int left, int top, int right, int bottom) {
        matrix.setTranslate(left, top);
        matrix.preScale((float) ((right - left) * 1.01 / oldWidth), (float) ((bottom - top) * 1.01 / oldHeight));
    }
    
    /**
     * 根据图片的样式最后drawable
     *
     * @param canvas
     * @param drawable
     * @param mode
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param paint
     */
    public static void drawWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        // Only BitmapDrawable and NinePatchDrawable are drawn; other types and null fail both
        // instanceof checks and draw nothing. Recycled bitmaps are skipped because drawing one
        // throws. A nine-patch ignores mode, fills the box, and keeps those bounds afterwards.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawTile(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretch(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_FIT_CENTER:
                        drawFitCenter(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
    
    /**
     * The output takes the first drawable's intrinsic size. The second is drawn on top at the
     * top-left corner at its own size, so any part beyond the first's size is cut off.
     */
    public static Drawable mergeDrawables(Context context, Drawable drawable, Drawable drawable1) {
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        
        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        int drawableHeight1 = drawable1.getIntrinsicHeight();
        int drawableWidth1 = drawable1.getIntrinsicWidth();
        
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable.draw(canvas);
        
        drawable1.setBounds(0, 0, drawableWidth1, drawableHeight1);
        drawable1.draw(canvas);
        
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }
    
    
    /**
     * 把bitmap转换为圆角bitmap
     *
     * @param bitmap
     * @param pixels
     * @return
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float pixels) {
        // Null gives null. Otherwise a rounded-rect mask is drawn, and SRC_IN keeps bitmap pixels
        // only where the mask has alpha, leaving the corners transparent. pixels is the corner
        // radius for both axes, and the mask's grey color matters only for its full alpha.
        if (bitmap == null) {
            return null;
        }
        //创建一个新的bitmap
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建一个新的画布
        Canvas canvas = new Canvas(output);
        //创建一个画笔
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        
        paint.setAntiAlias(true);
        // Clearing to fully transparent ensures the area outside the rounded rect has zero alpha
        // for SRC_IN to discard.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        
        // The transfer mode is set only after the mask is drawn. Set earlier, the mask itself
        // would be composited SRC_IN onto the empty canvas and nothing would appear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        
        return output;
    }
    
    /**
     * 把bitmap切裁为目标宽度和高度，并转换为圆角bitmap
     *
     * @param bitmap
     * @param pixels
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap cropToRoundedSize(Bitmap bitmap, float pixels, int dstWidth, int dstHeight) {
        // Picks a centered source rect with the destination's aspect ratio, then draws it into a
        // dstWidth x dstHeight rounded bitmap. The scale fits the height first and switches to the
        // width if the scaled width would fall short, so the target is always covered. Example:
        // 400x200 to 100x100 gives scale 0.5 and src = (100, 0, 300, 200). An exact size match
        // keeps the full source rect.
        if (bitmap == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
        if (bitmapWidth != dstWidth || bitmapHeight != dstHeight) {
            float deltaHeight = dstHeight / (float) bitmapHeight;
            float scale = deltaHeight;
            if (bitmapWidth * deltaHeight < dstWidth) {
                scale = dstWidth / (float) bitmapWidth;
            }
            if (bitmapWidth * scale - dstWidth > 0 || bitmapHeight * scale - dstHeight > 0) {
                // The span is the source pixels outside the crop; it is halved to trim both sides
                // equally, and a non-positive span becomes 0.
                int newHorSpan = (int) (bitmapWidth - (dstWidth / scale));
                if (newHorSpan > 0) {
                    newHorSpan /= 2;
                } else {
                    newHorSpan = 0;
                }
                int newVerSpan = (int) (bitmapHeight - (dstHeight / scale));
                if (newVerSpan > 0) {
                    newVerSpan /= 2;
                } else {
                    newVerSpan = 0;
                }
                src.set(newHorSpan, newVerSpan, bitmapWidth - newHorSpan, bitmapHeight - newVerSpan);
            }
            
        }
        
        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(output);
        
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);
        
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, rect, paint);
        
        return output;
    }
    
    /**
     * 把bitmap切裁为目标宽度和高度
     *
     * @param bitmap
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        // Uses the same cover scale as cropToRoundedSize and returns the same instance if the size
        // already matches. Otherwise it scales the whole bitmap, then cuts a centered window.
        // Example: 400x200 to 100x100 gives scale 0.5, a 200x100 scaled bitmap, deltaWidth 100,
        // startX 50 and startY 0.
        if (bitmap == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == dstWidth && bitmapHeight == dstHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float deltaHeight = dstHeight / (float) bitmapHeight;
        float scale = deltaHeight;
        
        // 因改为按照高度进行缩放，所以需要判断处理缩放后的宽度不能小于需要裁减的宽度
        if (bitmapWidth * deltaHeight < dstWidth) {
            // 获得宽度宽度比例
            scale = dstWidth / (float) bitmapWidth;
        }
        // 得到缩放后的bitmap
        matrix.postScale(scale, scale);
        
        // Horizontal excess after scaling; the vertical excess is computed inline in the return
        // below.
        float deltaWidth = bitmapWidth * scale - dstWidth;
        
        // 判断缩放后的图片是否大于需要裁减的目标图片大小，如大于则先缩放再裁减
        if (deltaWidth > 0 || bitmapHeight * scale - dstHeight > 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            
            int startX = 0;
            // 计算需要裁减的位置
            if (deltaWidth > 0) {
                startX = (int) (deltaWidth) / 2;
            }
            
            // 获得需要缩放的bitmap
            return Bitmap.createBitmap(bitmap, startX, (int) (bitmapHeight * scale - dstHeight) > 0 ? (int) (bitmapHeight * scale - dstHeight) / 2 : 0, dstWidth, dstHeight);
        } else {
            // 获得需要缩放的bitmap
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
        
        
    }
    
    /**
     * 按照目标宽高计算采样率，解码图片文件
     *
     * @param filePath
     * @param requestedWidth
     * @param requestedHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(String filePath, int requestedWidth, int requestedHeight) {
        
        try {
            // The first pass sets inJustDecodeBounds, so only the dimensions are read and no
            // pixels are allocated. The sample size doubles while one more halving keeps both
            // sides at or above the request. Example: 4000x3000 asked for 1000x1000 gives
            // 2000/1500 at scale 1, so scale becomes 2; at scale 2, 1000/750 falls below 1000, so
            // sampling stops at 2 and yields about 2000x1500. An IOException gives null.
            File file = new File(filePath);
            
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            
            int scale = 1;
            while (true) {
                if ((width_tmp / scale / 2 < requestedWidth) || (height_tmp / scale / 2 < requestedHeight)) {
                    break;
                }
                scale *= 2;
            }
            
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            
            // The file is reopened because the bounds pass consumed the first stream.
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
    }
    
    /**
     * 根据Uri获取文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFilePathKitKat(Context context, Uri uri) {
        
        // Document Uris are split by provider, checked through the authority helpers. Other Uris
        // are matched by scheme against two fixed strings. Anything unmatched, including a
        // document Uri from another provider, reaches the final null.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a separator: the first part is a type and the second
                // the relative path or id.
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                
                // Only a case-insensitive type match builds a path under external storage; other
                // types fall through to null.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                }
            }
            else if (isDownloadsDocument(uri)) {
                
                final String id = DocumentsContract.getDocumentId(uri);
                String authority = StringDecoder.decode("");
                final Uri contentUri;
                try {
                    // A numeric id is appended to a base Uri. A non-numeric id makes Long.valueOf
                    // throw; the catch returns the text after a "raw:" prefix, or null without it.
                    contentUri = ContentUris.withAppendedId(Uri.parse(authority), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return id.startsWith("raw:") ? id.substring(4) : null;
                }
                
                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                
                Uri contentUri = null;
                
                // The type picks the image, video or audio collection; any other type returns null
                // before querying.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                
                StringDecoder.decode("");
                final String selection = StringDecoder.decode("");
                // The second id part becomes the only selection argument, so the query matches a
                // single row by that value.
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            
            // For the authority matched by isGooglePhotosUri, the last path segment is returned
            // as-is, with no query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            
            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the Uri path is already the file path.
            return uri.getPath();
        }
        
        return null;
    }
    
    /**
     * 把bitmap转为正常状态，按照指定宽和高
     *
     * @param imgPath
     * @param width
     * @param height
     * @return
     */
    public static Bitmap decodeRotatedBitmap(String imgPath, int width, int height) {
        // Rotation is read from the file before decoding. Sampling uses width and height before
        // rotation, so at 90 or 270 degrees the requested sizes apply to the unrotated sides. Any
        // exception, including rotating a null result from a failed decode, gives null.
        Bitmap bmp = null;
        try {
            int degree = readExifRotation(imgPath);
            
            bmp = decodeSampledBitmap(imgPath, width, height);
            
            if (degree != 0) {
                return rotateBitmap(degree, bmp);
            
            } else {
                return bmp;
            }
        
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static int readExifRotation(String path) {
        ExifInterface exifInterface;
        int degree = 0;
        try {
            exifInterface = new ExifInterface(path);
            String orientation = StringDecoder.decode("");
            
            // A missing tag defaults to the normal orientation. Only the three rotation values map
            // to degrees; flips and any other value stay at 0, as does an IOException.
            int orientationRes = exifInterface.getAttributeInt(orientation, ExifInterface.ORIENTATION_NORMAL);
            
            switch (orientationRes) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The degree is logged at error level on every call, whether or not it is 0.
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + degree);
        return degree;
    }
    
    /**
     * 把bitmap旋转到指定角度，生成新图片
     *
     * @param degree
     * @param bmp
     * @return
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bmp) {
        // createBitmap with a rotation matrix sizes the result to the rotated bounds, so 90 or 270
        // degrees swaps width and height; the true flag filters the resampled pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }
    
    public static String getFilePath(Context context, Uri uri) {
        
        // On API 19+ the whole lookup is delegated, and the code below runs only on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getFilePathKitKat(context, uri);
        }
        String filePath = null;
        if (uri != null) {
            String path = uri.toString();
            // Uris whose string, from the eleventh character on, starts with a fixed prefix return
            // null without a query.
            if (path.substring(10, path.length()).startsWith(StringDecoder.decode("")))
                return null;
        }
        String[] proj = {StringDecoder.decode("")};
        // Only the first row's value of the single projected column is read; a null cursor or an
        // empty result gives null.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            }
            cursor.close();
        }
        return filePath;
        
    }
    
    /**
     * 查询Uri对应的数据列
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the queried column, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The finally block closes the cursor on every path, including the early return and any
        // thrown exception. getColumnIndexOrThrow throws IllegalArgumentException if the column is
        // absent, and that exception reaches the caller.
        StringDecoder.decode("");
        Cursor cursor = null;
        final String[] projection = {
                StringDecoder.decode("")
        };
        
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
        
    }
    
    /**
     * 判断Uri的authority
     *
     * @param uri The Uri to check.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        // Exact match of the authority against a fixed string; getFilePathKitKat uses it to choose
        // the download-id branch.
        return StringDecoder.decode("").equals(uri.getAuthority());
    }
    
    /**
     * 判断Uri的authority
     *
     * @param uri The Uri to check.
     */
    public static boolean isMediaDocument(Uri uri) {
        // Exact match against a fixed string; a match sends getFilePathKitKat to the type-and-id
        // media query.
        return StringDecoder.decode("").equals(uri.getAuthority());
    }
    
    /**
     * 判断Uri的authority
     *
     * @param uri The Uri to check.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Exact match against a fixed string; a match sends getFilePathKitKat to the
        // external-storage path branch.
        return StringDecoder.decode("").equals(uri.getAuthority());
    }
    
    
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = null;
        byte[] bArray = null;
        try {
            bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the output. Any
            // exception, including one from a null bitmap, is caught and leaves the result null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bArray = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return bArray;
    }
    
    /**
     * scale图片到指定尺寸。
     *
     * @param bitmap
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        // Null gives null. An unchanged size returns the same instance rather than a copy.
        // OutOfMemoryError needs its own catch because it is an Error, not an Exception; an
        // invalid target size falls into the Exception catch. Both failures are logged and return
        // null.
        if (bitmap == null) {
            Log.i(TAG, StringDecoder.decode(""));
            return null;
        }
        
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        
        if (dstWidth == bitmapWidth && dstHeight == bitmapHeight) {
            return bitmap;
        }
        
        Bitmap output = null;
        try {
            output = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, StringDecoder.decode(""));
        } catch (Exception e) {
            Log.i(TAG, StringDecoder.decode(""));
        }
        return output;
    }
    
    /**
     * bitmap must be non-null, since getWidth runs before scaleBitmap's null check. The new sizes
     * are truncated: 101x51 at factor 0.5 gives 50x25, and factor 1 returns the same instance.
     */
    public static Bitmap resizeByFactor(Bitmap bitmap, float factor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        return scaleBitmap(bitmap, (int) (width * factor), (int) (height * factor));
    }
}
