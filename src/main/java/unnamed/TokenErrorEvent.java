/*
 * Event named gamemoneysdk_token_err, filled by chainable setters that put errcode, msg and scene
 * through the inherited put and return this. report sets all three, then calls send.
 */
package unnamed;

public class TokenErrorEvent extends BaseSdkGame {

    public TokenErrorEvent() {
        super("gamemoneysdk_token_err");
    }

    /**
     * 错误码
     */
    public TokenErrorEvent setErrorCode(int errorCode) {
        put("errcode", errorCode);
        return this;
    }

    /**
     * 错误信息
     */
    public TokenErrorEvent setMessage(String message) {
        put("msg", message);
        return this;
    }

    /**
     * 场景
     */
    public TokenErrorEvent setScene(int scene) {
        put("scene", scene);
        return this;
    }

    public void report(int scene, int errcode, String msg) {
        setScene(scene)
                .setErrorCode(errcode)
                .setMessage(msg)
                .send();
    }
}
