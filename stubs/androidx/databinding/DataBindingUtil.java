// Stand-in for androidx.databinding.DataBindingUtil (not served here): inflates a layout and builds its
// binding from a plain layout-to-binding switch (the real library generates a DataBinderMapper).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.callshow.R;
import com.obraren.callshow.databinding.ActivityTrialSetCustomWallpaperBindingImpl;
import com.obraren.callshow.databinding.FragmentWallpaperTrialBindingImpl;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds the last child of the content frame; the library binds it only when it is the only
        // view just added and otherwise binds every added child together.
        return (T) bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return (T) bind(root, layoutId);
    }

    private static ViewDataBinding bind(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_trial_set_custom_wallpaper:
                return new ActivityTrialSetCustomWallpaperBindingImpl(null, root);
            case R.layout.fragment_wallpaper_trial:
                return new FragmentWallpaperTrialBindingImpl(null, root);
            default:
                return null;
        }
    }
}
