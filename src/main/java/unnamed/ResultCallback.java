/*
 * Callback that receives a task id on success or a message on failure.
 */
package unnamed;

public interface ResultCallback {
    /**
     * 成功回调
     */
    void onSuccess(int taskId);

    /**
     * 失败回调
     */
    void onFail(String msg);
}
