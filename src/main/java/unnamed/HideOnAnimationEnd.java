/*
 * Animator listener that, when an animation ends, cancels the held LottieAnimationView's own
 * animation and hides that view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.test.rommatch.activity.HosAutoStartGuideActivity;

public class HideOnAnimationEnd extends AnimatorListenerAdapter {
    public final HosAutoStartGuideActivity activity;
    public final LottieAnimationView animationView;

    public HideOnAnimationEnd(HosAutoStartGuideActivity activity, LottieAnimationView animationView) {
        this.activity = activity;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animationView.cancelAnimation();
        // GONE rather than INVISIBLE, so the finished view also stops taking layout space.
        animationView.setVisibility(View.GONE);
    }


}
