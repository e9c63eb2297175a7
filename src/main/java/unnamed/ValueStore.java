package unnamed;

/**
 * Looks up an integer count per package name, with separate release and reset operations left to
 * implementers.
 */
public interface ValueStore {

    Integer getCount(String packageName);

    void release();

    void reset();
}
