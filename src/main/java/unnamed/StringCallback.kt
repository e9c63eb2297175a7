package unnamed

/**
 * A callback that takes a value of type T and gives a result of type R.
 */
interface StringCallback<T, R>
