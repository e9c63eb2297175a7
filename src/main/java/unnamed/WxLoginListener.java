package unnamed;

import com.obraren.sceneadsdk.base.wx.WxUserInfo;

/**
 * 微信登录结果处理器
 */
public interface WxLoginListener {

    /**
     * 用户授权并获取到临时凭证 code 后调用
      */
    void onCodeReceived(String code);

    /**
     * 登录成功后的用户信息
     */
    void onUserInfoReceived(WxUserInfo userInfo);
}
