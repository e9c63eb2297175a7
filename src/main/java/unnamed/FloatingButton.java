package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *悬浮按钮
 * @see TouchCallback
 * @see ClickListener
 */

public class FloatingButton {
    /**
     * 按钮
     **/
    public View view;
    /**
     * 触摸回调
     * */
    public TouchCallback touchCallback;
    /**
     * 布局参数
     * */
    public FrameLayout.LayoutParams layoutParams;
    /**
     * 点击事件监听
     * */
    public ClickListener clickListener;
    /**
     * 悬浮按钮是否可见
     * */
    public boolean visible = true;
    /**
     * 悬浮按钮是否可触摸
     * */
    public boolean touchable = true;

    /**
     * @param view 目标View
     * @param clickListener 点击事件
     */
    public FloatingButton(View view, ClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    /**
     * 设置参数
     *
     * @param layoutParams 布局参数
     */
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * 设置是否可见
     *
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 获取FloatingButton触摸事件
     *
     * @return TouchCallback
     */
    public TouchCallback getTouchCallback() {
        return touchCallback;
    }

    /**
     * 获取目标View
     *
     * @return 目标View
     */
    public View getView() {
        return view;
    }

    /**
     * 返回按钮是否可见，true可见，false不可见
     *
     * @return 返回按钮是否可见
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 按钮点击事件
     *
     * @param view view
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        clickListener.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置触摸回调
     *
     * @param touchCallback TouchCallback
     */
    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

     /**
     * 是否可拖动
     */
    public boolean isTouchable() {
        return touchable;
    }

    /**
     * 设置是否可拖动
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * 获取控件参数
     *
     * @return FrameLayout.LayoutParams
     */
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * 点击事件监听器
     */
    public interface ClickListener {
        /**
         * 点击悬浮按钮事件
         */
        void onClick(View view);
    }

    /**
     * 触摸事件回调
     */
    public interface TouchCallback {

        void onDown(MotionEvent ev);

        /**
         * 移动改变
         *
         * @param ev ev
         */
        void onMove(MotionEvent ev);

        /**
         * 取消触摸
         */
        void onCancel();
    }
}
