/*
 * Endpoint URLs for tourist login, token refresh and auth login. Each is built from
 * ApiConfig.getBaseUrl() when the interface is first initialized.
 */
package unnamed;

public interface LoginUrls {
    /** 游客登录接口地址 **/
    String touristLoginUrl = ApiConfig.getBaseUrl() + "/xyx_sdk/user/tourist_login";
    /** 刷新Token接口地址 **/
    String refreshTokenUrl = ApiConfig.getBaseUrl() + "/xyx_sdk/user/refresh_token";
    /** auth_login接口地址 **/
    String authLoginUrl = ApiConfig.getBaseUrl() + "/xyx_sdk/user/auth_login";
}
