/*
 * View predicate that defers to the delegate when one is set. Otherwise it tests the view against
 * the point through ViewHitUtils, and passes the scrolling flag only to the rejection test.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class ViewHitTester implements ViewPredicate {

    public ViewPredicate delegate;
    public PointF point;
    public boolean scrollingMode = true;

    @Override
    public boolean accepts(View view) {
        if (delegate != null) return delegate.accepts(view);
        else return ViewHitUtils.isAccepted(view, point);
    }

    @Override
    public boolean rejects(View view) {
        if (delegate != null) return delegate.rejects(view);
        else return ViewHitUtils.isRejected(view, point, scrollingMode);
    }

}
