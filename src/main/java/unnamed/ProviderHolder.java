/*
 * Holds one shared PrefsStore, starting as DefaultProvider. setProvider replaces it for every
 * later getProvider call.
 */
package unnamed;

/**
 * 提供类持有
 *
 */
public class ProviderHolder {
	public static PrefsStore provider = new DefaultProvider();

	public static void setProvider(PrefsStore provider) {
		ProviderHolder.provider = provider;
	}

	public static PrefsStore getProvider() {
		return provider;
	}
}
