/*
 * Handles local files and byte counts: recursive delete and size of a path, conversion of byte
 * totals into MB or into a number with a B, KB, MB or GB unit, resolving a content or file Uri to
 * a path, and copying a stream or file. The size formatters share the binary unit constants, so 1
 * KB is 1024 bytes. Failures are reported through false or null return values with printed stack
 * traces, not thrown exceptions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileUtils {

    public static final long BYTES_PER_KB = 1024; // 1024 *1
    public static final long BYTES_PER_MB = 1048576; // 1024 *1024

    public static final long BYTES_PER_GB = 1073741824; // 1024 * 1024 * 1024

    /**
     * Deletes depth first and stops at the first child that cannot be removed. The directory
     * itself is deleted only when every child was, and an empty directory skips the loop and is
     * deleted directly. A missing path returns false.
     */
    public static boolean deleteFile(String filePath){
        File file = new File(filePath);
        boolean result = false;
        if(file.exists()){
            if(file.isDirectory()){
                File[] files = file.listFiles();
                result = true;
                for(File f : files){
                    result = deleteFile(f.getAbsolutePath());
                    if(!result){
                        break;
                    }
                }
                result = result && file.delete();
            }else {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Sums file lengths recursively; a missing path counts as 0, and directories add nothing for
     * themselves.
     */
    public static long getSize(String filePath){

        File file = new File(filePath);
        long size = 0;
        if(file.exists()){
            if(file.isDirectory()){
                File[] files = file.listFiles();
                for(File f : files){
                    size += getSize(f.getAbsolutePath());
                }
            }else {
                size += file.length();
            }
        }
        return size;

    }

    /**
     * 将Byte转换为MB
     * @param totalSize
     * @return float(保留一位小数点)
     */
    public static float toMegabytes(long totalSize){
        long temp = 0;
        float result = 0;
        long division = 10; // 如果想保留多一位小数，就乘以多 10
        // Integer division truncates to tenths: 1572864 bytes gives 15728640 / 1048576 = 15, so
        // 1.5. By the same rule, 1100000 bytes gives 10, so 1.0.
        temp = totalSize * division / BYTES_PER_MB;
        result = (float) temp / (float) division;
        return result;
    }

    /**
     * Joins number and unit with no space, so 1536 becomes "1.5KB".
     */
    public static String formatSize(long size) {
        String[] parts = splitSize(size,1); // 保留一位小数
        String result = null;
        if(parts != null && parts.length == 2){
            result = parts[0] + parts[1];
        }
        return result;
    }

    public static String[] splitSizeDefault(long totalSize){
        return splitSize(totalSize,1);
    }
    public static String[] splitSize(long totalSize, int number){
        String[] result = new String[2];
        String unit = "B";
        double temp = totalSize;
        BigDecimal bigDecimal = new BigDecimal(temp);
        // The thresholds pick the largest unit the value reaches; anything below 1024, including a
        // negative total, stays in bytes.
        if (totalSize < BYTES_PER_KB) {
            unit = "B";
        } else if (totalSize < BYTES_PER_MB) {
            unit = "KB";
            bigDecimal = new BigDecimal(totalSize / (float) BYTES_PER_KB);
        } else if (totalSize < BYTES_PER_GB) {
            unit = "MB";
            bigDecimal = new BigDecimal(totalSize / (float) BYTES_PER_MB);
        } else {
            unit = "GB";
            bigDecimal = new BigDecimal(totalSize / (float) BYTES_PER_GB);
        }
        result[1] = unit;
        // Whole values drop the fraction, so 2048 bytes gives 2.0 KB and becomes "2". 1536 gives
        // 1.5, which stays "1.5" after rounding half up to the requested number of decimals.
        if (bigDecimal.doubleValue() % 1 == 0) {
            result[0] = String.valueOf((long) bigDecimal.floatValue());
        }else {
            result[0] = String.valueOf(bigDecimal.setScale(number, RoundingMode.HALF_UP).floatValue());
        }
        return result;
    }
    /**
     * 从uri获取path
     *
     * @param uri 待转换为path的uri
     * @return 返回获取到的path字符串
     */
    public static String getPathFromUri(Uri uri, Context ctx) {
        if (uri == null) {
            return null;
        }

        String result = null;
        // Content Uris are resolved by querying the DATA column and taking the first row; schemes
        // other than content and file give null.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = ctx.getContentResolver();
            Cursor cursor = resolver.query(uri, filePathColumn, null, null,
                    null);
            if (cursor != null && cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                result = cursor.getString(columnIndex);
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            result = uri.getPath();
        }

        return result;
    }

    /**
     * 拷贝InputSteam到文件
     *
     * @param file        目标路径
     * @param inputStream 数据源
     * @return true表示成功，false表示失败
     */
    public static boolean copyStream(File file, InputStream inputStream) {
        // FileOutputStream creates or truncates the target file, and data is copied in 8 KB
        // chunks.
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                // The input stream is always closed here, so callers must not reuse it. A failure
                // to close it is only printed, while a failure to close the output makes the copy
                // report false.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean copyFile(String src,String dst){
        boolean result = false;
        File srcFile = new File(src);
        // A missing or unreadable source returns false before any destination file is created.
        if(!srcFile.exists() || !srcFile.canRead()){
            return result;
        }
        InputStream ins = null;
        OutputStream outs = null;
        try{
            ins = new FileInputStream(src);
            outs = new FileOutputStream(dst);

            byte[] buff = new byte[1024];
            int length;
            while((length = ins.read(buff)) != -1){
                outs.write(buff,0,length);
            }
            result = true;
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
                if (outs != null) {
                    outs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A close failure turns an otherwise successful copy into false.
                result = false;
            }
        }
        return result;
    }
}
