/*
 * Final subclass of BaseConfig that adds nothing of its own.
 */
package unnamed;

public final class DefaultConfig extends BaseConfig {}
