package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinder {

  /**
   * get view root
   *
   * @return view
   */
  @NonNull
  View getView();

  /**
   * get content view
   *
   * @return view
   */
  @NonNull
  View getContentView();

  /**
   * check is or not animating
   *
   * @return status
   */
  boolean isAnimating();

  /**
   * check is or not expanded
   *
   * @return status
   */
  boolean isExpanded();

  /**
   * set expanded status
   *
   * @param expanded status
   */
  void setExpanded(boolean expanded);

  /**
   * set callback
   *
   * @param viewCallback callback
   */
  void setCallback(ViewCallback viewCallback);

  /**
   * bind data to view
   *
   * @param transition transition
   * @param cutView cutView
   * @param destView destView
   */
  void bindItemViews(ItemTransition transition, View cutView, View destView);

  /**
   * create animation update listener
   *
   * @param duration time
   * @return listener
   */
  ValueAnimator.AnimatorUpdateListener createUpdateListener(int duration);

  /**
   * handle touch
   *
   * @param evt property
   */
  void handleTouchEvent(MotionEvent evt);

  /**
   * set view offset
   *
   * @param start offset
   * @param top offset
   * @param end offset
   */
  void setOffsets(int start, int top, int end);
}
