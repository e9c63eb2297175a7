/*
 * Wraps the default EventBus so that registering and unregistering can be repeated without error,
 * and events are posted as ValueHolder codes.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    @JvmStatic
    fun registerEventBus(subscriber: Any) {
        // EventBus throws when a subscriber registers twice, so the isRegistered check turns a
        // repeat call into a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregisterEventBus(subscriber: Any) {
        // Unregistering a subscriber that is not registered is likewise skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    /** Posts the event code as a ValueHolder with no data. */
    @JvmStatic
    fun postEvent(what: Int) {
        // Subscribers receive a ValueHolder whose data is null and tell events apart by what.
        EventBus.getDefault().post(ValueHolder<Any>(what))
    }
}
