/*
 * Base ad loader that can run a server-side bidding step before the real ad load. When property is
 * 5 and bidMode is MODE_FIRST, loadAfterInit takes a buyer id, requests a bid, and on the main
 * thread turns the first price of the first bid into bidEcpm through onBidResult. Any missing
 * piece, or a transport failure, moves to the next loader, records a failure and sends a loss
 * notice. compareGroupAdLoaderEcpm, biddingECPMLoss and biddingECPMWin then weigh this bid against
 * other loaders, and the stored notice URLs get their tokens filled in before being requested. In
 * every other case the bid state is cleared and the subclass goes on through onNewBidRequest.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseAdWorker2 extends AdLoader {
    /**
     * Placeholder tokens filled in the notice URLs: the price token in both the win and loss URLs,
     * and the source-key and reason tokens in the loss URL only.
     */
    public static final String PRICE_TOKEN = StringDecoder.decode("");
    public static final String POSITION_TOKEN = StringDecoder.decode("");
    public static final String INDEX_TOKEN = StringDecoder.decode("");
    /**
     * Set to true by biddingECPMWin when property is 5.
     */
    public boolean biddingWon;
    /**
     * The bid price after dividing the server value by 100. It is null before any bid, after
     * resetBidState, and when the price string does not parse.
     */
    public Double bidEcpm;
    public String bidToken;
    public Activity activity;
    public String winNoticeUrl;
    public String lossNoticeUrl;
    /**
     * Read once at construction. Only MODE_FIRST turns on the bidding request and the notice URLs
     * in this class.
     */
    public final int bidMode;
    /**
     * The other loader most recently compared in bidding mode. It is kept so that onBidResult can
     * rerun the comparison when the bid price arrives after the comparison was first asked for.
     */
    public AdLoader ecpmCompareLoader;
    /**
     * Winning price in whole cents, after the win offset is added.
     */
    public int finalEcpm;

    public BaseAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String extra) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, extra);
        //竞价模式
        bidMode = AdConfigHolder.getInstance().getBidMode();
        // Falls back to the top activity when the context is not an Activity. isSupportCache
        // depends on this field being non-null.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * 其他广告源的ecpm不低于竞价ecpm时，判定本次竞价失败并加载下一个
     */
    @Override
    public void compareGroupAdLoaderEcpm(AdLoader adLoader) {
        // A loader is never compared with itself.
        if (this == adLoader) {
            return;
        }
        if (property == 5 && bidMode == BidModes.MODE_FIRST) {
            this.ecpmCompareLoader = adLoader;
            // With bidEcpm still null the loss check is deferred, since the loader has been stored
            // and onBidResult runs it again. A competitor at or above the bid, for example 12.0
            // against 10.0, makes this loader lose, hand off to the next loader, and set
            // biddingS2SFailed so that onBidResult will not start onNewBidRequest.
            if (this.bidEcpm != null && this.ecpmCompareLoader.getEcpmByProperty() >= this.bidEcpm) {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + adLoader.getEcpmByProperty() +
                        StringDecoder.decode("") + adLoader.getSource().getSourceType() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""));
                biddingECPMLoss(ecpmCompareLoader);
                loadNext();
                loadFailStat(StringDecoder.decode(""));
                biddingS2SFailed = true;
            }
        }
    }

    /**
     * Casts the source to GDTSource, so any other source type throws ClassCastException.
     */
    public String getAppId2() {
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    /**
     * 是否支持缓存
     */
    @Override
    public boolean isSupportCache() {
        // Caching needs the Activity resolved in the constructor.
        return activity != null;
    }

    @Override
    public void loadAfterInit() {
        // Only property 5 with MODE_FIRST makes the bid request; every other combination goes
        // straight to resetBidState.
        if (property == 5) {
            if (bidMode == BidModes.MODE_FIRST) {
                //步骤1拿到BuyerId
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId();
                //步骤2 请求竞价
                BiddingApiClient.getInstance().requestBid(getAppId2(), positionId, buyerId, new BiddingCallback<BiddingResponse>() {
                    @Override
                    public void onSuccess(BiddingResponse biddingResponse) {
                        // The response is handled on the main thread, and it is dropped if this
                        // loader has already timed out.
                        MainThreadPoster.post(() -> {
                            if (hasTimedOut(BaseAdWorker2.this)) {
                                return;
                            }
                            String token = biddingResponse.bidToken;
                            List<BiddingResponse.BiddingBid> bids = biddingResponse.bids;
                            // Only the first bid and its first price are used. An empty bid list,
                            // an empty price list or a null price string each count as a failure
                            // under the response's error code.
                            if (bids == null || bids.isEmpty()) {
                                this.reportFail(biddingResponse.errorCode, StringDecoder.decode(""));
                                return;
                            }
                            List<BiddingResponse.BiddingBid.BiddingPrice> prices = bids.get(0).prices;
                            if (prices == null || prices.isEmpty()) {
                                this.reportFail(biddingResponse.errorCode, StringDecoder.decode(""));
                                return;
                            }
                            BiddingResponse.BiddingBid.BiddingPrice biddingPrices = prices.get(0);
                            String finalPrice = biddingPrices.price;
                            if (finalPrice == null) {
                                this.reportFail(biddingResponse.errorCode, StringDecoder.decode(""));
                                return;
                            }
                            Double finalPriceDouble = null;
                            try {
                                // The server price is divided by 100, so "1250" becomes 12.5. A
                                // string that fails to parse leaves the value null, and it is
                                // still forwarded, so bidEcpm ends up null.
                                finalPriceDouble = Double.parseDouble(finalPrice) / 100.0D;
                            } catch (Exception ignored) {
                            }
                            forwardBidResult(BaseAdWorker2.this, token, finalPriceDouble, biddingPrices.winNoticeUrl, biddingPrices.lossNoticeUrl);
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        // Transport failures are reported with the fixed code 504.
                        reportFail(String.valueOf(504), message);
                    }

                    private void reportFail(String errorCode, String message) {
                        MainThreadPoster.post(() -> {
                            // The failure is ignored once the loader has timed out, so a late
                            // response cannot start a second hand-off.
                            if (checkTimedOut(BaseAdWorker2.this)) {
                                return;
                            }
                            // Hands off to the next loader and records the failure. It then sends
                            // the loss notice with an empty source key, price 0 (which leaves the
                            // price token empty) and reason 4.
                            triggerLoadNext(BaseAdWorker2.this);
                            reportLoadFail(BaseAdWorker2.this, errorCode + StringDecoder.decode("") + message);
                            replaceTokens("", 0, 4);
                        });
                    }
                });
            } else {
                // Bidding modes other than MODE_FIRST skip the request and load without a bid.
                resetBidState();
            }
        } else {
            resetBidState();
        }
    }

    @Override
    public void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (property == 5) {
            // Loss price is the competitor's ecpm plus the configured loss offset, in cents
            // rounded toward zero. For example, 12.345 + 0.01 = 12.355, times 100 is 1235.5, which
            // becomes 1235.
            int price = toLossPriceCents(adLoader.getEcpmByProperty());
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + price);
            // The subclass receives the key built from the competitor's source type together with
            // the price. The loss notice then goes out with the same key, the same price and
            // reason 1.
            applyPrice(Md5Utils.sourceTypeKey(adLoader.getSource().getSourceType()), price);
            replaceTokens(Md5Utils.sourceTypeKey(adLoader.getSource().getSourceType()), price, 1);
        }
    }

    @Override
    public void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        if (property == 5) {
            biddingWon = true;
            if (adLoader == null) {
                // With no competing loader the win price is just the win offset, in cents.
                finalEcpm = toWinPriceCents(0);
            } else {
                finalEcpm = toWinPriceCents(adLoader.getEcpmByProperty());
            }
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + finalEcpm);
        }
    }

    /**
     * 重置竞价状态
     */
    private void resetBidState() {
        // Clearing the token and price means the subclass load that follows does not use a bid.
        bidToken = null;
        bidEcpm = null;
        onNewBidRequest();
    }

    /**
     * 竞价成功后的处理
     */
    private void onBidResult(String bidToken, Double bidEcpm, String winNoticeUrl, String lossNoticeUrl) {
        this.bidToken = bidToken;
        this.bidEcpm = bidEcpm;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        // Publishes the bid as this source's ecpm before any comparison is rerun.
        setCurADSourceEcpmPrice(this.bidEcpm);
        if (ecpmCompareLoader != null) {
            // Reruns a comparison that came in before the price was known. It may now declare a
            // loss and set biddingS2SFailed.
            compareGroupAdLoaderEcpm(ecpmCompareLoader);
        }
        //不是S2S兜底
        if (!biddingS2SFailed) {
            // The subclass load starts only if that comparison did not already hand off to the
            // next loader.
            onNewBidRequest();
        }
    }

    /**
     * Both conversions add the configured offset with BigDecimal, so the cents are not distorted
     * by double rounding, then truncate toward zero.
     */
    private int toLossPriceCents(double price) {
        BigDecimal offset = AdConfigHolder.getInstance().getLossOffset();
        BigDecimal adjusted = BigDecimal.valueOf(price).add(offset);
        BigDecimal rounded = adjusted.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN);
        return rounded.intValue();
    }

    private int toWinPriceCents(double price) {
        BigDecimal offset = AdConfigHolder.getInstance().getWinOffset();
        BigDecimal adjusted = BigDecimal.valueOf(price).add(offset);
        BigDecimal rounded = adjusted.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN);
        return rounded.intValue();
    }

    /**
     * 设置当前广告源的ecpm价格
     */
    public void applyEcpmPrice(int price, String dollar) {
        // In MODE_FIRST bidding the stored bid price is used in place of the arguments. In other
        // bidding modes price is in cents and -1 means none, so 850 gives 8.5. Outside bidding,
        // dollar is parsed as a number; a null or unparsable value is ignored and the ecpm is left
        // unchanged.
        if (property == 5) {
            if (bidMode == BidModes.MODE_FIRST) {
                if (bidEcpm != null) {
                    setCurADSourceEcpmPrice(bidEcpm);
                }
            }
            else {
                if (price != -1) {
                    setCurADSourceEcpmPrice(price / 100.0D);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(dollar));
            } catch (Exception ignored) { }
        }
    }

    /**
     * Fills the loss notice URL and requests it, only logging the response. It does nothing
     * without a loss URL, when property is not 5, or outside MODE_FIRST.
     */
    public void replaceTokens(String sourceKey, int ecpm, int reason) {
        if (lossNoticeUrl == null) {
            return;
        }
        if (property != 5) {
            return;
        }
        if (bidMode != BidModes.MODE_FIRST) {
            return;
        }
        // A price of 0 leaves the price token empty rather than writing "0".
        lossNoticeUrl = lossNoticeUrl.replace(PRICE_TOKEN, ecpm == 0 ? "" : String.valueOf(ecpm));
        lossNoticeUrl = lossNoticeUrl.replace(POSITION_TOKEN, sourceKey);
        lossNoticeUrl = lossNoticeUrl.replace(INDEX_TOKEN, String.valueOf(reason));
        //发送竞败通知
        LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode("") + lossNoticeUrl);
        ((AdRequestBuilder) AdRequestBuilder.forApplication(SceneAdSdk.getApplication()).setUrl(lossNoticeUrl)
                .successListener((RequestCallbacks.SuccessListener<String>) response -> LogUtils.logd(StringDecoder.decode("") + sceneAdId,
                        StringDecoder.decode("")))
                .errorListener((RequestCallbacks.ErrorListener) error -> LogUtils.logd(StringDecoder.decode("") + sceneAdId,
                        StringDecoder.decode("")))
                .build()).execute();
    }

    /**
     * Same rules as replaceTokens, but for the win notice URL. Only the price token is filled
     * here.
     */
    public void replaceEcpmToken(int ecpm) {
        if (winNoticeUrl == null) {
            return;
        }
        if (property != 5) {
            return;
        }
        if (bidMode != BidModes.MODE_FIRST) {
            return;
        }
        winNoticeUrl = winNoticeUrl.replace(PRICE_TOKEN, ecpm == 0 ? "" : String.valueOf(ecpm));
        //发送竞胜通知
        LogUtils.logd(StringDecoder.decode("") + sceneAdId, StringDecoder.decode("") + winNoticeUrl);
        ((AdRequestBuilder) AdRequestBuilder.forApplication(SceneAdSdk.getApplication()).setUrl(winNoticeUrl)
                .successListener((RequestCallbacks.SuccessListener<String>) response -> LogUtils.logd(StringDecoder.decode("") + sceneAdId,
                        StringDecoder.decode("")))
                .errorListener((RequestCallbacks.ErrorListener) error -> LogUtils.logd(StringDecoder.decode("") + sceneAdId,
                        StringDecoder.decode("")))
                .build()).execute();
    }

    @Override
    public void setAdvertisersEvent() {
        // Copies five advertiser fields from the subclass's JSON into the statistics bean. Two of
        // them come from a nested JSON object stored as a string. A null info returns before
        // anything is set.
        JSONObject oMeta = null;
        try {
            JSONObject info = (JSONObject) this.getAdvertisersInformation();
            if (info == null) {
                return;
            }
            oMeta = new JSONObject();
            oMeta.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
            oMeta.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
            oMeta.put(StringDecoder.decode(""), info.optString(StringDecoder.decode(""), null));
            // A malformed nested string throws here. The finally block still copies whatever
            // fields were already put, because oMeta exists by this point.
            JSONObject app = new JSONObject(info.optString(StringDecoder.decode(""), StringDecoder.decode("")));
            oMeta.put(StringDecoder.decode(""), app.optString(StringDecoder.decode(""), null));
            oMeta.put(StringDecoder.decode(""), app.optString(StringDecoder.decode(""), null));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
        } finally {
            if (oMeta != null) {
                mStatisticsAdBean.setAdAppName(oMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(oMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(oMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(oMeta.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(oMeta.optString(StringDecoder.decode(""), null));
            }
        }
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender render) {
        // Both overloads wrap the given renderer before it is used.
        return new NativeRenderWrapper(render);
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionRenderWrapper(render);
    }

    /**
     * Subclass hook that starts the actual ad load once the bid state is settled.
     */
    public abstract void onNewBidRequest();

    /**
     * Bid mode values. This class only checks for MODE_FIRST.
     */
    public interface BidModes {
        int MODE_NONE = -1;
        int MODE_FIRST = 1;
        int MODE_SECOND = 2;
        int MODE_THIRD = 3;
        int MODE_FOURTH = 4;
        int MODE_FIFTH = 5;
    }

    /**
     * checkTimedOut and hasTimedOut both read the same isTimeOut flag.
     */
    public static boolean checkTimedOut(BaseAdWorker2 baseAdWorker) {
        return baseAdWorker.isTimeOut;
    }

    public static boolean hasTimedOut(BaseAdWorker2 baseAdWorker) {
        return baseAdWorker.isTimeOut;
    }

    /**
     * An empty or null token builds a plain ad. Otherwise the token is passed with the boolean
     * argument set to true. In both cases the server-side verification options carry this loader's
     * reward user id and extra data.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener rewardVideoADListener, String token) {
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(token)) {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener);
        } else {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, true, token);
        }
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build());
        return rewardVideoAD;
    }

    public ExpressRewardVideoAD createExpressRewardVideoAd(Context context, String posId, ExpressRewardVideoAdListener expressRewardVideoAdListener) {
        ExpressRewardVideoAD expressRewardVideoAD = new ExpressRewardVideoAD(context, posId, expressRewardVideoAdListener);
        expressRewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build());
        return expressRewardVideoAD;
    }

    /**
     * Static forwarders that let the bidding callbacks reach loader members.
     */
    public static void reportLoadFail(BaseAdWorker2 baseAdWorker2, String message) {
        baseAdWorker2.loadFailStat(message);
    }

    public static void triggerLoadNext(BaseAdWorker2 baseAdWorker2) {
        baseAdWorker2.loadNext();
    }

    public static void forwardBidResult(BaseAdWorker2 baseAdWorker2, String token, Double ecpm, String winNoticeUrl, String lossNoticeUrl) {
        baseAdWorker2.onBidResult(token, ecpm, winNoticeUrl, lossNoticeUrl);
    }

    /**
     * Receives the winning source key and the loss price in cents when this loader loses a bid.
     */
    public abstract void applyPrice(String sourceKey, int price);

}
