package unnamed;

import android.view.View;

/**
 * Interface for predicate of View objects.
 */
public interface ViewPredicate {
    public abstract boolean accepts(View view);

    public abstract boolean rejects(View view);
}
