/*
 * Base for stat trackers. Construction registers the subclass's getTag() and getType() with
 * StatManager, and reportEvent forwards its arguments to StatManager unchanged.
 */
package unnamed;

public abstract class BaseStatTracker implements EventReporter, StatReporter, TrackingReporter {
    public abstract String getTag();

    public abstract int getType();

    public BaseStatTracker() {
        // The abstract getters run during construction, before subclass fields are initialized, so
        // their values must not depend on instance state.
        StatManager.getInstance().register(getTag(), getType());
    }

    @Override
    public final void reportEvent(String eventKey, int eventSource, int source, String eventId, String by) {
        StatManager.getInstance().reportEvent(eventKey, eventSource, source, eventId, by);
    }
}
