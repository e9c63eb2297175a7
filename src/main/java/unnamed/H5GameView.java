/*
 * Contract for a web-view wrapper bound to an H5GameActivity through attach, offering loading,
 * navigation, cache and lifecycle calls and access to the underlying view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.activity.H5GameActivity;

public interface H5GameView {

    void attach(H5GameActivity activity);

    void setTitle(@NonNull String title);

    boolean canGoBack();

    void onResume();

    void onPause();

    void onDestroy();

    void clearCache();

    void goBack();

    View getWebView();

    void loadUrl(String url);

    void reload();

    void setVisibility(int visibility);
}
