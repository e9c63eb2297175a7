package unnamed

/**
 * The result a StringCallback gives.
 */
class CallbackResult
