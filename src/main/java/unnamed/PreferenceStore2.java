/*
 * Getter and setter contract for a count, an id, and enabled and muted flags.
 */
package unnamed;

public interface PreferenceStore2 {
    void setCount(int count);

    void setId(String id);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setMuted(boolean muted);

    boolean isMuted();

    int getCount();

    String getId();
}
