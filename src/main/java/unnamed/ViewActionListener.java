/*
 * Callback interface taking a class name, a view, and two int codes.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    void onViewAction(String currentClassName, View currentView, int type, int action);
}
