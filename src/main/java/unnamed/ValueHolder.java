/*
 * An immutable pair of an int code and its payload, as posted by EventBusHelper.postEvent. The
 * one-argument constructor leaves data null.
 */
package unnamed;

/**
 * A value with a code: what says what it is, data carries it (may be null).
 */
public class ValueHolder<T> {
    public final int what;
    public final T data;

    public ValueHolder(int what) {
        this(what, null);
    }

    public ValueHolder(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
