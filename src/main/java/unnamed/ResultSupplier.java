/*
 * Generic callback with no arguments whose invoke returns a value of type R.
 */
package unnamed;

public interface ResultSupplier<R> {
    R invoke();

}
