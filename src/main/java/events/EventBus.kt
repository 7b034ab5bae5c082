package events

import android.os.Handler
import android.os.Looper

/**
 * The app's event bus: subscribers register for an event type, and each event posted reaches the
 * subscribers of every registered type it is an instance of, on the main thread. The bus is one
 * instance; INSTANCE, instance, DEFAULT, defaultBus, EventBus and Companion all name it.
 */
object EventBus {

    @JvmField
    val instance: EventBus = this

    @JvmField
    val DEFAULT: EventBus = this

    @JvmField
    val defaultBus: EventBus = this

    @JvmField
    val EventBus: EventBus = this

    @JvmField
    val Companion: EventBus = this

    private val subscribers = LinkedHashMap<Class<*>, MutableList<EventSubscriber>>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun register(type: Class<*>, subscriber: EventSubscriber?) {
        if (subscriber == null) return
        synchronized(subscribers) {
            val list = subscribers.getOrPut(type) { ArrayList() }
            if (subscriber !in list) list.add(subscriber)
        }
    }

    @JvmStatic
    fun subscribe(type: Class<*>, subscriber: EventSubscriber?) = register(type, subscriber)

    /** Registers the subscriber for the type, as register does. */
    @JvmStatic
    fun post(type: Class<*>, subscriber: EventSubscriber?) = register(type, subscriber)

    @JvmStatic
    fun unregister(type: Class<*>, subscriber: EventSubscriber?) {
        if (subscriber == null) return
        synchronized(subscribers) {
            val list = subscribers[type] ?: return
            list.remove(subscriber)
            if (list.isEmpty()) subscribers.remove(type)
        }
    }

    @JvmStatic
    fun unsubscribe(type: Class<*>, subscriber: EventSubscriber?) = unregister(type, subscriber)

    /** Delivers the event to its subscribers: at once on the main thread, else posted to it. */
    @JvmStatic
    fun post(event: Any?) {
        if (event == null) return
        val targets = LinkedHashSet<EventSubscriber>()
        synchronized(subscribers) {
            for ((type, list) in subscribers) {
                if (type.isInstance(event)) targets.addAll(list)
            }
        }
        if (targets.isEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, targets)
        } else {
            mainHandler.post { deliver(event, targets) }
        }
    }

    @JvmStatic
    fun publish(event: Any?) = post(event)

    @JvmStatic
    fun postDevice(device: Any?) = post(device)

    @JvmStatic
    fun postError(error: Any?) = post(error)

    private fun deliver(event: Any, targets: Collection<EventSubscriber>) {
        for (subscriber in targets) {
            // one that unregistered since the post no longer gets it
            val stillRegistered = synchronized(subscribers) {
                subscribers.any { (type, list) -> type.isInstance(event) && subscriber in list }
            }
            if (stillRegistered) subscriber.onPostData(event)
        }
    }
}
