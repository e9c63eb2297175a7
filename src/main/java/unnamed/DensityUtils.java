/*
 * Converts between dp and px with the system display density, read once at construction for the
 * instance methods and on every call for the static ones.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 分辨度转换工具类
 */
public class DensityUtils {
    /**
     * 从dp转换为px。
     */
    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
    
    /**
     * 屏幕密度比
     */
    public float density;
    
    public DensityUtils() {
        // 初始化密度
        density = Resources.getSystem().getDisplayMetrics().density;
    }
    
    /**
     * 静态方法实现，用以在无法执行对象方法是获取需要的值。
     */
    public static int dpToPx2(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
    
    /**
     * 从px转换为dp。
     */
    public float pxToDp(int px) {
        return px / density;
    }
    
    /**
     * 静态方法实现，用以在无法执行对象方法是获取需要的值。
     */
    public static float pxToDp2(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
