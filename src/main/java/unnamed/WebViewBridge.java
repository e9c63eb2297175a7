/*
 * Joins the load-callback and result-listener contracts into a single interface type.
 */
package unnamed;

public interface WebViewBridge extends LoadCallback, ResultListener {
}
