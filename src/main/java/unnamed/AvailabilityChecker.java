/*
 * Single-method contract that reports whether something is available for a given Android Context.
 */
package unnamed;

import android.content.Context;

public interface AvailabilityChecker {
    boolean isAvailable(Context context);
}
