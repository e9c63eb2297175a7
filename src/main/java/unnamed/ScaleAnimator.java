/*
 * Builds a pair of ObjectAnimators that scale a view's X and Y from a start scale, 0.5 by default,
 * up to 1.0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Implement scaling animation
 */

public class ScaleAnimator implements AnimatorProvider {

    public static final float DEFAULT_SCALE = 0.5f;

    public final float startScale;

    public ScaleAnimator() {
        this(DEFAULT_SCALE);
    }

    public ScaleAnimator(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View toastView) {
        // Both animators use the same start value, so the view scales evenly; a start above 1.0
        // makes it shrink to full size instead of growing.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(toastView, "scaleX", new float[]{startScale, 1.0f}),//scaleX scaling
                ObjectAnimator.ofFloat(toastView, "scaleY", new float[]{startScale, 1.0f}),//scaleY scaling
        };
    }
}
