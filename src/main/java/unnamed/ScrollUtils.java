/*
 * Helpers that decide, for a touch point, whether vertical scrolling belongs to the touched
 * content. isTouchBlocked and canScrollInDirection both start at a view and descend into the
 * topmost visible child under the point. They use isPointInChild to shift the point into each
 * child's coordinates. The walk stops at the first visible view that can scroll in the checked
 * direction, or at a child tagged "fixed". canScrollUp and canScrollDown wrap canScrollVertically
 * and fall back to list or scroll-offset checks before API 14.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollUtils {
	public static boolean isTouchBlocked(@NonNull View v, PointF point) {
		// Returns false when this view is visible and can scroll up, or when the walk reaches a
		// "fixed" child. Otherwise it returns true, including when the point is null or no child
		// contains it.
		if (canScrollUp(v) && v.getVisibility() == View.VISIBLE) {
			return false;
		} else if (v instanceof ViewGroup && point != null) {
			ViewGroup parent = (ViewGroup) v;
			int childCount = parent.getChildCount();
			PointF offset = new PointF();
			// Children are scanned from last to first, so the child drawn on top wins. Only that
			// one child is descended into.
			for (int i = childCount; i > 0; i--) {
				View child = parent.getChildAt(i - 1);
				if (isPointInChild(parent, child, point.x, point.y, offset)) {
					if ("fixed".equals(child.getTag())) {
						return false;
					}
					// The same PointF is shifted into the child's coordinates for the recursive
					// call and shifted back afterwards, so the caller sees it unchanged.
					point.offset(offset.x, offset.y);
					boolean blocked = isTouchBlocked(child, point);
					point.offset(-offset.x, -offset.y);
					return blocked;
				}
			}
		}
		return true;
	}

	public static boolean canScrollUp(@NonNull View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (v instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) v;

				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView
						.getChildAt(0).getTop() < v.getPaddingTop());
			} else {
				return v.getScrollY() > 0;
			}
		} else {
			// A direction of -1 asks whether the content can still move toward its top.
			return v.canScrollVertically(-1);
		}
	}

	/**
	 * Works like isTouchBlocked but stops at a view that can scroll down, and does not descend
	 * when ViewCheckUtils.shouldSkipChildren says to skip the view's children.
	 */
	public static boolean canScrollInDirection(@NonNull View v, PointF point, boolean isScrollDown) {
		if (canScrollDown(v) && v.getVisibility() == View.VISIBLE) {
			return false;
		} else if (v instanceof ViewGroup && point != null && !ViewCheckUtils.shouldSkipChildren(v)) {
			ViewGroup parent = (ViewGroup) v;
			int childCount = parent.getChildCount();
			PointF offset = new PointF();
			for (int i = childCount; i > 0; i--) {
				View child = parent.getChildAt(i - 1);
				if (isPointInChild(parent, child, point.x, point.y, offset)) {
					if ("fixed".equals(child.getTag())) {
						return false;
					}
					point.offset(offset.x, offset.y);
					boolean blocked = canScrollInDirection(child, point, isScrollDown);
					point.offset(-offset.x, -offset.y);
					return blocked;
				}
			}
		}
		// At a leaf, a downward scroll always returns true. An upward one returns true only if the
		// leaf can still scroll up; for example, a list already at its top gives false.
		return isScrollDown || canScrollUp(v);
	}

	public static boolean canScrollDown(@NonNull View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (v instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) v;
				final int childCount = absListView.getChildCount();
				return (childCount > 0
						&& (absListView.getLastVisiblePosition() < childCount - 1
						|| absListView.getChildAt(childCount - 1).getBottom() > v
						.getPaddingBottom()));
			} else {
				return v.getScrollY() < 0;
			}
		} else {
			// A direction of 1 asks whether the content can still move toward its bottom.
			return v.canScrollVertically(1);
		}
	}

	/**
	 * x and y are in the parent's coordinates. Adding the parent's scroll and subtracting the
	 * child's left and top gives the child's local point. For example, with x=50, no scroll and
	 * the child's left at 30, the local x is 20, which is inside a 40-wide child, and offset.x
	 * becomes -30. Children that are not visible never match, and offset is written only on a hit.
	 */
	public static boolean isPointInChild(@NonNull View v, @NonNull View child, float x, float y, PointF offset) {
		if (child.getVisibility() != View.VISIBLE) {
			return false;
		}
		float[] tmpPoint = {x, y};
		tmpPoint[0] += v.getScrollX() - child.getLeft();
		tmpPoint[1] += v.getScrollY() - child.getTop();
		boolean isInChild = tmpPoint[0] >= 0 && tmpPoint[1] >= 0
				&& tmpPoint[0] < (child.getWidth()) && tmpPoint[1] < child.getHeight();
		if (isInChild && offset != null) {
			offset.set(tmpPoint[0] - x, tmpPoint[1] - y);
		}
		return isInChild;
	}
}
