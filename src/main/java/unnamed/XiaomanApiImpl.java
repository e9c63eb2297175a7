/*
 * Implements SceneXiaomanApi for one scene ID. getEntrance fetches the scene config after login,
 * stores it in config, and reports an entrance loaded for its placeId. getFragment and
 * startActivity pass the cached config to the screen they open, or only the scene ID if no config
 * has arrived yet. Their output therefore depends on whether a getEntrance request succeeded
 * before they ran.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.IXiaomanSceneModule;
import com.obraren.content.module.Module;
import com.obraren.content.module.api.SceneXiaomanApi;
import com.obraren.content.network.SceneNetworkController;
import com.obraren.content.scene.xiaoman.SceneXiaomanActivity;
import com.obraren.content.scene.xiaoman.SceneXiaomanFragment;
import com.obraren.content.scene.xiaoman.XiaomanEntrance;
import com.obraren.content.scene.xiaoman.XiaomanEntranceListener;
import com.obraren.content.scene.xiaoman.XiaomanFragment;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public final class XiaomanApiImpl implements SceneXiaomanApi {

    public final String sceneId;
    /**
     * Null until a config request succeeds; each later success overwrites it. It is written from
     * the network callback.
     */
    public SceneConfig config;

    public XiaomanApiImpl(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void getEntrance(Context context, XiaomanEntranceListener entranceListener) {
        SceneNetworkController controller = new SceneNetworkController(resolveContext(context));
        // The success and fail listeners are attached before requestAfterLogin issues the request.
        controller.getXiaomanConfig(sceneId)
                .success(new Listeners.SuccessListener<SceneConfig>() {
                    @Override
                    public void onResponse(SceneConfig sceneConfig) {
                        // The config is cached even when entranceListener is null, so later
                        // screens still receive it.
                        config = sceneConfig;
                        if (entranceListener != null) {
                            IXiaomanSceneModule module = Module.get(IXiaomanSceneModule.class);
                            XiaomanEntrance entrance = module.loadEntrance(sceneConfig.placeId);
                            entranceListener.onSuccess(entrance);
                        }
                    }
                })
                .fail(new Listeners.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (entranceListener != null) {
                            entranceListener.onError(error);
                        }
                    }
                })
                .requestAfterLogin();
    }

    @NonNull
    @Override
    public XiaomanFragment getFragment() {
        SceneXiaomanFragment fragment = new SceneXiaomanFragment();
        Bundle arguments = new Bundle();
        // The fragment gets exactly one of the two extras: "intent_extra_data" carrying the ID, or
        // "intent_extra_config" carrying the config.
        if (config == null) {
            arguments.putString("intent_extra_data", sceneId);
        } else {
            arguments.putSerializable("intent_extra_config", config);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void startActivity(Context context) {
        Context resolvedContext = resolveContext(context);
        Intent starter = new Intent(resolvedContext, SceneXiaomanActivity.class);
        if (config == null) {
            starter.putExtra("intent_extra_data", sceneId);
        } else {
            starter.putExtra("intent_extra_config", config);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application.
        if (!(resolvedContext instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The launch goes through ActivityLauncher.startActivitySafely instead of calling
        // resolvedContext.startActivity directly.
        ActivityLauncher.startActivitySafely(resolvedContext, starter);
    }

    @NonNull
    private Context resolveContext(@Nullable Context context) {
        // Falls back to the SDK application when context is null, so callers may pass null.
        return context != null ? context : SceneAdSdk.getApplication();
    }
}
