package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 插件工厂，用于生产相应的 PluginLoader
 *
 * @see LoadResult
 */
public interface PluginFactory {
	/**
	 * 生产插件
	 * @param context Context
	 * @param loadResult 加载状态
	 * @return {@link PluginLoader}
	 */
	@NonNull PluginLoader createPlugin(@NonNull Context context, @NonNull LoadResult loadResult);
}
