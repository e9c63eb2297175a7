/*
 * Wraps a GDT native unified ad as the SDK's NativeAd, exposing its title, description, images,
 * icon and, for video ads, a MediaView. doRegister binds the ad to a NativeAdContainer found among
 * the container's ancestors, or to a new one holding a small click-proxy view. It then forwards
 * exposure and click events to the base listener and reports ad errors. The video view is bound
 * only if getAdvancedView created it before registration.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通feed广告
 */
public class GdtNativeAd extends NativeAd<NativeUnifiedADData> {
	
	/**
	 * 15 dp converted to pixels once, when the class loads; it is the size of the click-proxy
	 * view.
	 */
	public static final int CLICK_VIEW_SIZE_PX = PxUtils.dip2px(15);
	
    /**
     * Created lazily by getAdvancedView and bound in doRegister only when it is not null.
     */
    public MediaView mediaView;
    public final String adAppId;
    public final String adPosId;
    public final String adSourceId;
    
    public GdtNativeAd(NativeUnifiedADData nativeAd, String adAppId, String adPosId, String adSourceId, IAdListener listener) {
        super(nativeAd, listener);
        this.adAppId = adAppId;
        this.adPosId = adPosId;
        this.adSourceId = adSourceId;
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getSource() {
        // The ad title doubles as the source text.
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getTitle() {
    	// Prefers the app name from the ad's MIIT info, and falls back to the title when that info
    	// or its app name is missing or empty.
    	if(mNativeAdObj.getAppMiitInfo()==null || StringUtil.isEmpty(mNativeAdObj.getAppMiitInfo().getAppName())){
    		return  mNativeAdObj.getTitle();
    	}
        return mNativeAdObj.getAppMiitInfo().getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached. When the ad has no image list, the single image URL is used as a
        // one-element list.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> imgList = mNativeAdObj.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                mImageUrlList.addAll(imgList);
            } else {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public View getAdvancedView() {
        // Only NATIVE_VIDEO ads get a view; one MediaView is created from the application context
        // and reused.
        if (mNativeAdObj.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            if (mediaView == null) {
                mediaView = new MediaView(SceneAdSdk.getApplication());
            }
            return mediaView;
        }

        return null;
    }

    @Override
    public String getBtnText() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public String getSourceType() {
    	return StringDecoder.decode("");
    }
    
    @Override
    public void unRegisterView() {
    }

    @Override
    public void doRegister(@NonNull ViewGroup adContainer, @NonNull View targetView) {
    	// Uses reflection to check whether NativeAd declares a method with the decoded name taking
    	// (ViewGroup, List). Only when that lookup fails is targetView wrapped in a list and
    	// passed to the list overload; when it succeeds, nothing is bound here.
    	boolean hasExit = false;
    	try {
    		NativeAd.class.getDeclaredMethod(StringDecoder.decode(""),ViewGroup.class,List.class);
    		hasExit = true;
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	if(!hasExit) {
    		LogUtils.logw(null, StringDecoder.decode(""));
    		List<View> list =new ArrayList<>();
    		list.add(targetView);
    		doRegister(adContainer, list);
    	}
    }
    
    
    /**
     * Starts at the container's parent, not the container itself, and checks at most six ancestors
     * (i from 0 to 5). It returns null at the root or when none of them is a NativeAdContainer.
     */
    private NativeAdContainer findNativeAdContainer(ViewGroup adContainer) {
    	ViewParent parent = adContainer.getParent();
    	int maxLoop =5;
    	for(int i=0;i<=maxLoop;i++) {
    		if(parent instanceof NativeAdContainer) {
    			return (NativeAdContainer)parent;
    		}else if(parent==null) {
    			return null;
    		}
    		parent = parent.getParent();
    	}
    	return  null;
    }

    @Override
    public void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> targetViewList) {
    	if(adContainer==null && targetViewList!=null&&targetViewList.size()>0) {
    		return;
    	}
    	Context context = adContainer.getContext();
    	NativeAdContainer nativeAdContainer = findNativeAdContainer(adContainer);
    	List<View> clickViewList;
    	// No ancestor container was found. A full-size NativeAdContainer is added to adContainer
    	// with a 15 dp proxy view inside it, and the proxy becomes the only view GDT registers for
    	// clicks.
    	if(nativeAdContainer==null) {
    		nativeAdContainer = new NativeAdContainer(context);
    		adContainer.addView(nativeAdContainer,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    		View clickView= new View(context);
    		clickViewList = new ArrayList<>();
    		clickViewList.add(clickView);
    		nativeAdContainer.addView(clickView,CLICK_VIEW_SIZE_PX,CLICK_VIEW_SIZE_PX);
    		View viewTarget = targetViewList.get(0);
    		// Taps on the first target view are forwarded to the proxy's performClick so that GDT
    		// records them, and are also passed to the analytics click tracker.
    		viewTarget.setOnClickListener(v->{
    			clickView.performClick();
    			SensorsDataAutoTrackHelper.trackViewOnClick(v);
    		});
    	} else {
    		// An existing ancestor container is used, so the caller's views are registered
    		// directly.
    		clickViewList = targetViewList;
    	}
    	LogUtils.logi(null,StringDecoder.decode("")+targetViewList.size());
        // Binds the ad to the chosen container and click views, then installs the event listener
        // that forwards exposure and click events.
        mNativeAdObj.bindAdToView(context, nativeAdContainer, null,clickViewList);
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError adError) {
            	String error = adError.getErrorCode()+StringDecoder.decode("")+adError.getErrorMsg();
                // Joins the error code and message into one string and reports it with type 1 and
                // this ad's app, position and source ids.
                AdErrorStatistics.getInstance(SceneAdSdk.getApplication()).reportError(1, adAppId, adPosId, adSourceId, error);
            }

            @Override
            public void onADStatusChanged() {

            }

        });
        // Video autoplays muted and only on Wi-Fi; none of the media callbacks below take any
        // action.
        if (mediaView != null) {
            mNativeAdObj.bindMediaView(mediaView, new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                            .build(),
                    new NativeADMediaListener() {
						@Override
						public void onVideoInit() {
						}

						@Override
						public void onVideoLoading() {
						}

						@Override
						public void onVideoReady() {
						}

						@Override
						public void onVideoLoaded(int i) {
						}

						@Override
						public void onVideoStart() {
						}

						@Override
						public void onVideoPause() {
						}

						@Override
						public void onVideoResume() {
						}

						@Override
						public void onVideoCompleted() {
						}

						@Override
						public void onVideoError(AdError adError) {
						}

						@Override
						public void onVideoStop() {
						}

						@Override
						public void onVideoClicked() {
						}
					});
        }
    }
}
