/*
 * Lazily creates one process-wide manager that owns a single FeedAd for the game-end scene.
 * showFeedAd and loadFeedAd both first read the game_end_feed_ad_switch config value, which
 * defaults to on. Each creates the FeedAd from the feed ad id when none exists yet. Calling
 * loadFeedAd first lets showFeedAd reuse the preloaded ad instead of loading and showing in one
 * step.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Game End Feed Ad Manager
 */
public class GameEndFeedAdManager {
    public static GameEndFeedAdManager instance;
    public FeedAd feedAd;

    public static GameEndFeedAdManager getInstance() {
        if (instance == null) {
            synchronized (GameEndFeedAdManager.class) {
                if (instance == null) {
                    instance = new GameEndFeedAdManager();
                }
            }
        }
        return instance;
    }

    public boolean showFeedAd(ViewGroup container, String scene, String positionId) {
        Boolean adSwitch = (Boolean) InteractionAdHelper.getAdConfigValue("", "game_end_feed_ad_switch", Boolean.valueOf(true));
        if (!adSwitch) {
            Log.i("gamesdk_ttFeedAdM", "showAd switch is off");
            return false;
        }
        // With no ad yet, a new one is created and told to load and show at once, and true is
        // returned before the outcome is known.
        if (feedAd == null) {
            // no ad
            String adId = AdIdProvider.getFeedAdId();
            if (TextUtils.isEmpty(adId)) {
                return false;
            }
            feedAd = new FeedAd(adId);
            feedAd.loadAndShow(container, scene, positionId);
            return true;
        }

        return null != feedAd && feedAd.show(container, scene, positionId);
    }


    public void loadFeedAd() {
        Boolean adSwitch = (Boolean) InteractionAdHelper.getAdConfigValue("", "game_end_feed_ad_switch", Boolean.valueOf(true));
        if (!adSwitch) {
            Log.i("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }

        String adId = AdIdProvider.getFeedAdId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (feedAd == null) {
            feedAd = new FeedAd(adId);
        }

        // load runs even when a FeedAd already exists, so repeated calls reload it.
        feedAd.load();

    }


    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }
}
