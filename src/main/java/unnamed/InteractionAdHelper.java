/*
 * Decides whether an interstitial ad may show, using counters kept in PrefsStorage, and looks up
 * ad settings from a cached CmGameAdConfig. shouldShowInteractionAd applies three gates in order:
 * a per-ad-type first-play count, a one-time first-show flag, and a same-day play count shared by
 * all ad types. getAdConfigValue searches the channel's entry, then the "common" entry, and within
 * each tries the specific ad type before "default". notifyInteractionAd only forwards to the
 * controller supplied by ApiConfig.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.InteractionAd;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 插屏广告帮助类
 */
public class InteractionAdHelper {
  /**
   * 检查是否展示插屏广告
   */
  public static boolean shouldShowInteractionAd(String adIdType, int firstInteractionDelay, int dailyDelay) {
    //首次游玩达到广告次数
    int firstPlayCount = getFirstPlayCount(adIdType);
    // With firstInteractionDelay 3, calls see counts 0, 1 and 2, return false, and raise the count
    // to 3. From then on the count stops growing and this gate passes.
    if (firstPlayCount < firstInteractionDelay) {
      PrefsStorage
          .putInt("key_first_play_num_" + adIdType, firstPlayCount + 1);
      return false;
    }
    boolean firstAd = PrefsStorage.getBoolean("key_first_play_first_" + adIdType, false);
    if (!firstAd) {
      PrefsStorage.putBoolean("key_first_play_first_" + adIdType, true);
      // Shows once as soon as the first-play gate passes, and sets a flag that nothing here
      // resets.
      return true;
    }
    //检查今天是否已经玩过游戏
    boolean playedToday = isPlayedToday();

    // The stored count is raised, but the value before the increment is the one compared. With
    // dailyDelay 2: a stored 0 becomes 1 and returns false, 1 becomes 2 and returns false, and 2
    // resets to 0 and returns true.
    if (playedToday) {
      //检查今天玩过的次数
      int todayPlayCount = getTodayPlayCount();
      //累加游戏次数
      PrefsStorage
          .putInt("key_today_play_game_num_", todayPlayCount + 1);
      //检查游戏次数是否满足配置次数
      if (todayPlayCount < dailyDelay) {
        return false;
      } else {
        PrefsStorage.putInt("key_today_play_game_num_", 0);
      }
    } else {
      // The first play of a new day, or with no timestamp recorded, restarts the daily count and
      // shows nothing.
      PrefsStorage.putInt("key_today_play_game_num_", 0);
      return false;
    }
    return true;
  }

  /**
   * 检查今天是否已经玩过游戏
   */
  public static boolean isPlayedToday() {
    //上次玩游戏的时间戳，默认为0,表示没有记录
    long lastPlayedGameDate = PrefsStorage.getLong("key_last_play_game_", 0L);
    PrefsStorage.putLong("key_last_play_game_", System.currentTimeMillis());
    // 0 is the default meaning no play has been recorded.
    return lastPlayedGameDate != 0 && isSameDay(lastPlayedGameDate);
  }

  /**
   * 获取今天玩过游戏的次数
   */
  public static int getTodayPlayCount() {
    return PrefsStorage.getInt("key_today_play_game_num_", 0);
  }

  /**
   * 通知插屏广告控制器
   */
  public static void notifyInteractionAd(String adIdType, int firstInteractionDelay, int dailyDelay) {
    // A null type becomes "", so the controller never receives null.
    adIdType = adIdType == null ? "" : adIdType;
    InteractionAdController interactionAdController = ApiConfig.getInteractionAdController();
    if (interactionAdController != null) {
      // Does nothing when ApiConfig provides no controller.
      interactionAdController.handleInteractionAd(adIdType, firstInteractionDelay, dailyDelay);
    }
  }

  /**
   * 是否是同一天
   */
  public static boolean isSameDay(long time) {
    Date date = new Date(time);

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());

    Calendar another = Calendar.getInstance();
    another.setTime(date);

    // Compares calendar dates in the default time zone, not elapsed hours, so 23:59 and 00:01 on
    // the next day differ.
    return calendar.get(Calendar.YEAR) == another.get(Calendar.YEAR)
        && calendar.get(Calendar.MONTH) == another.get(Calendar.MONTH)
        && calendar.get(Calendar.DAY_OF_MONTH) == another.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * 获取首次游戏游戏次数
   */
  public static int getFirstPlayCount(String adIdType) {
    return PrefsStorage.getInt("key_first_play_num_" + adIdType, 0);
  }

  public static CmGameAdConfig getAdConfig() {
    // Loads from AppContextHolder's context only when no config is cached. The result can still be
    // null if loading leaves nothing cached.
    if (AdConfigCache.getAdConfig() != null) {
      return AdConfigCache.getAdConfig();
    }

    AdConfigCache.load(AppContextHolder.getContext());
    return AdConfigCache.getAdConfig();
  }

  @SuppressWarnings("unchecked")
  public static Object getAdConfigValue(String adIdType, String name, Object otherwise) {
    //从sdk拿到配置信息
    CmGameAdConfig cmGameAdConfig = getAdConfig();
    if (cmGameAdConfig == null || cmGameAdConfig.getAdConfig() == null) {
      // Falls back to the caller's value when there is no config at all.
      return otherwise;
    }
    //先找到对应渠道ID的广告信息
    String channelId = ApiConfig.getChannelId();
    // Cast without a check, so the config map must hold nested maps of this shape.
    Map<String, Map<String, InteractionAd>> resultMap = (Map<String, Map<String, InteractionAd>>) cmGameAdConfig.getAdConfig().get(channelId);
    if (resultMap != null) {
      Map<String, InteractionAd> interactionAdMap = resultMap.get("interactionADConfig");
      if (interactionAdMap != null) {
        //直接看当前广告代号的配置参数
        InteractionAd interactionAd = interactionAdMap.get(adIdType);
        // A specific ad-type entry answers only five names. Any other name falls through to the
        // "default" entry.
        if (interactionAd != null) {
          //概率
          if ("interaction_ad_probability".equals(name)) {
            // A matching name returns the getter's value as is, without looking at later levels.
            return interactionAd.getProbability();
          }
          //首次游玩达到游戏次数
          if ("firstinteractiondelay".equals(name)) {
            return interactionAd.getFirstinteractiondelay();
          }
          //每日玩过游戏次数
          if ("dailydelay".equals(name)) {
            return interactionAd.getDailydelay();
          }
          //是否原生banner
          if ("show_native_banner".equals(name)) {
            return interactionAd.getShowNativeBanner();
          }
          //是否显示模版banner
          if ("show_express_banner".equals(name)) {
            return interactionAd.getShowExpressBanner();
          }
        }
        //申请全渠道公用的计数配置信息
        InteractionAd interactionAdAll = interactionAdMap.get("default");
        if (interactionAdAll != null) {
          //概率
          if ("interaction_ad_probability".equals(name)) {
            return interactionAdAll.getProbability();
          }
          //首次游玩达到游戏次数
          if ("firstinteractiondelay".equals(name)) {
            return interactionAdAll.getFirstinteractiondelay();
          }
          //每日玩过游戏次数
          if ("dailydelay".equals(name)) {
            return interactionAdAll.getDailydelay();
          }
          //是否原生banner
          if ("show_native_banner".equals(name)) {
            return interactionAdAll.getShowNativeBanner();
          }
          //是否显示模版banner
          if ("show_express_banner".equals(name)) {
            return interactionAdAll.getShowExpressBanner();
          }
          //是否在列表页通过feed流随机插入广告
          if ("game_list_ad_switch".equals(name)) {
            return interactionAdAll.getGameListAdSwitch();
          }
          //webView全部使用x5
          if ("all_use_x5".equals(name)) {
            return interactionAdAll.getAllUseX5();
          }
          //是否在游戏列表页显示插屏广告(true显示false关闭)
          if ("game_list_interad_switch".equals(name)) {
            return interactionAdAll.getGameListInteradSwitch();
          }
          //是否在游戏开始页显示插屏广告(true显示false关闭)
          if ("game_start_interad_switch".equals(name)) {
            return interactionAdAll.getGameStartInteradSwitch();
          }
          //是否在游戏结束页Feed流广告
          if ("game_end_feed_ad_switch".equals(name)) {
            return interactionAdAll.getGameEndFeedAdSwitch();
          }
          //是否在游戏启动页显示卡片广告
          if ("loading_cardad_switch".equals(name)) {
            return interactionAdAll.getLoadingCardADSwitch();
          }
        }
      }
    }

    //再看通用的参数配置
    Map<String, Map<String, InteractionAd>> allSdkMap = (Map<String, Map<String, InteractionAd>>) cmGameAdConfig.getAdConfig().get("common");
    if (allSdkMap != null) {
      Map<String, InteractionAd> interactionAdMapAllAreas = allSdkMap.get("interactionADConfig");
      if (interactionAdMapAllAreas != null) {
        //直接看当前广告代号的配置参数
        InteractionAd interactionAdAllAreas = interactionAdMapAllAreas.get(adIdType);
        if (interactionAdAllAreas != null) {
          //概率
          if ("interaction_ad_probability".equals(name)) {
            return interactionAdAllAreas.getProbability();
          }
          //首次游玩达到游戏次数
          if ("firstinteractiondelay".equals(name)) {
            return interactionAdAllAreas.getFirstinteractiondelay();
          }
          //每日玩过游戏次数
          if ("dailydelay".equals(name)) {
            return interactionAdAllAreas.getDailydelay();
          }
          //广告加载倒计时时间
          if ("loading_ad_countdown_time".equals(name)) {
            // loading_ad_countdown_time is answered only in the "common" section, never from a
            // channel entry.
            return interactionAdAllAreas.getLoadingAdCountDownTime();
          }
          //是否原生banner
          if ("show_native_banner".equals(name)) {
            return interactionAdAllAreas.getShowNativeBanner();
          }
          //是否显示模版banner
          if ("show_express_banner".equals(name)) {
            return interactionAdAllAreas.getShowExpressBanner();
          }
        }
        //申请全渠道用的公共计数值
        InteractionAd interactionAd = interactionAdMapAllAreas.get("default");
        if (interactionAd != null) {
          //概率
          if ("interaction_ad_probability".equals(name)) {
            return interactionAd.getProbability();
          }
          //首次游玩达到游戏次数
          if ("firstinteractiondelay".equals(name)) {
            return interactionAd.getFirstinteractiondelay();
          }
          //每日玩过游戏次数
          if ("dailydelay".equals(name)) {
            return interactionAd.getDailydelay();
          }
          //广告加载倒计时时间
          if ("loading_ad_countdown_time".equals(name)) {
            return interactionAd.getLoadingAdCountDownTime();
          }
          //是否原生banner
          if ("show_native_banner".equals(name)) {
            return interactionAd.getShowNativeBanner();
          }
          //是否显示模版banner
          if ("show_express_banner".equals(name)) {
            return interactionAd.getShowExpressBanner();
          }
          //是否在列表页通过feed流随机插入广告
          if ("game_list_ad_switch".equals(name)) {
            return interactionAd.getGameListAdSwitch();
          }
          //webView全部使用x5
          if ("all_use_x5".equals(name)) {
            return interactionAd.getAllUseX5();
          }
          //是否在游戏列表页显示插屏广告(true显示false关闭)
          if ("game_list_interad_switch".equals(name)) {
            return interactionAd.getGameListInteradSwitch();
          }
          //是否在游戏开始页显示插屏广告(true显示false关闭)
          if ("game_start_interad_switch".equals(name)) {
            return interactionAd.getGameStartInteradSwitch();
          }
          //是否在游戏结束页Feed流广告
          if ("game_end_feed_ad_switch".equals(name)) {
            return interactionAd.getGameEndFeedAdSwitch();
          }
          //是否在游戏启动页显示卡片广告
          if ("loading_cardad_switch".equals(name)) {
            return interactionAd.getLoadingCardADSwitch();
          }
        }
      }
    }
    // The name was not found at any of the four levels.
    return otherwise;
  }

}
