package unnamed;

/**
 * AD打点回调
 */
public interface AdEventCallback {

    /**
     * 普通无参事件
     *
     * @param eventId eventId
     */
    void onEvent(String eventId);

    /**
     * 事件带 value
     *
     * @param eventId eventId
     * @param value   value值
     */
    void onEventWithValue(String eventId, String value);


    /**
     * 接口请求错误
     */
    void onEventError(String code, String msg);
}
