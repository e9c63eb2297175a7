/*
 * A drop-down popup menu that shows one row per ActionBarButtonBean, with the bean's getSrc text
 * and an optional red dot. The constructor sizes the window and inflates an empty container, and
 * setItems then fills it with rows. Tapping a row clears that bean's red dot, passes the row index
 * to the ActionBarButtonListener and closes the popup. Showing and dismissing print and swallow
 * any exception from the platform.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * Description: webview顶部工具栏菜单
 */

public class ActionBarMorePopup extends PopupWindow
{
	/**
	 * Set only by setItems. The click handler looks items up by the row's tag, so list positions
	 * must match the order in which the rows were built.
	 */
	public List<ActionBarButtonBean> items;

	/**
	 * Root view, inflated once in initView. Every row is added to it, and setItems empties it
	 * first.
	 */
	public ViewGroup container;

	/**
	 * Shared by every row: full width, with a fixed height taken from resources.
	 */
	public ViewGroup.LayoutParams params;

	public final Context context;

	/**
	 * May be null. The click handler checks it before calling, and clearListener sets it back to
	 * null.
	 */
	public ActionBarButtonListener listener;
	/**
	 * Make a menu to show under a anchor view. if the view position is near the
	 * bottom of screen, the window may automatically show on the top of it
	 */
	public ActionBarMorePopup(Context context)
	{
		// The width comes from a dimension resource. The height wraps its content, so the popup
		// grows with the number of rows.
		super(context.getResources().getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
		// Being focusable lets the popup take key events, such as back, while it is shown.
		setFocusable(true);
		setOutsideTouchable(false);
		// get rid of the background
		setBackgroundDrawable(new BitmapDrawable());
		// Must run after context is assigned, because initView reads it.
		initView();
	}

	/**
	 * Static accessors let the anonymous click listener read the current list and listener at tap
	 * time rather than at build time.
	 */
	public static List getItems(ActionBarMorePopup popup) {
		return popup.items;
	}

	public static ActionBarButtonListener getListener(ActionBarMorePopup popup) {
		return popup.listener;
	}

	@Override
	public void dismiss() {
		// Exceptions are printed and dropped, so callers, including the row click handler, never
		// see a failed dismiss.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// If showing fails, the error is printed and the popup simply stays hidden.
		try {
			super.showAsDropDown(anchor, xoff, yoff);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView()
	{
		Resources resources = context.getResources();
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_item_height));
		// The layout is inflated with no parent, so its root layout params are ignored; the window
		// size comes from the constructor.
		container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scenesdk_web_view_action_bar_setting_layout, null);
		setContentView(container);
	}


	/**
	 * Clear and add toolbar menu
	 * <p/>
	 * Every time the menu is changed, this method should be called.
	 */
	public void setItems(List<ActionBarButtonBean> itemBeans, ActionBarButtonListener buttonListener)
	{
		// Old rows are removed first, so a second call replaces the rows rather than appending to
		// them. With a null list the menu ends empty, and the previous items and listener stay
		// set.
		container.removeAllViews();
		if (itemBeans == null || params == null) return;
		items = itemBeans;
		listener = buttonListener;
		LayoutInflater inflater = LayoutInflater.from(context);
		int index = 0;
		for (ActionBarButtonBean item : itemBeans)
		{
			RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.scenesdk_webview_action_bar_button_more_item, null);
			container.addView(parent, params);
			((TextView) parent.findViewById(R.id.text)).setText(item.getSrc());
			// Only the first row hides its divider line, so lines appear only between rows.
			if (index == 0)
				parent.findViewById(R.id.line).setVisibility(View.INVISIBLE);
			if (item.hasRedPoint())
				parent.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
			// The row stores its position as its tag. For example, the third row gets tag 2, and a
			// tap reads items.get(2) and calls onButtonClick(2).
			parent.setTag(index);
			parent.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View v)
				{
					// Any exception in the handling is ignored, so the tracking call below still
					// runs.
					try {
						int i = (int) v.getTag();
						ActionBarButtonBean item = (ActionBarButtonBean) getItems(ActionBarMorePopup.this).get(i);
						if (item.hasRedPoint()) {
							// The dot is cleared in both places: the bean's own state and the dot
							// view on this row.
							item.clearRedPoint();
							v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
						}
						if (getListener(ActionBarMorePopup.this) != null)
							getListener(ActionBarMorePopup.this).onButtonClick(i);
						// The popup closes after the listener has run.
						ActionBarMorePopup.this.dismiss();
					} catch (Exception ignored) {}
					// Records the click with the analytics auto-track helper on every tap, whether
					// or not handling succeeded.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			index++;
		}
	}

	/**
	 * After this, taps still clear red dots and close the popup but notify no one.
	 */
	public void clearListener()
	{
		listener = null;
	}
}
