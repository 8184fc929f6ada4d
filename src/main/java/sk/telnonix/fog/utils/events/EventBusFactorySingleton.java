package sk.telnonix.fog.utils.events;

import org.greenrobot.eventbus.EventBus;

/**
 * holds the default event bus.
 * <br/>
 * usage:
 *      EventBusFactorySingleton.getInstance().getBus().post(new MessageEvent("some text"));
 *
 * see {@link org.greenrobot.eventbus.ThreadMode}:
 * eg: MAIN is running on Android's main thread.
 *
 * register in onResume():
 *      EventBusFactorySingleton.getInstance().getBus().register(this);
 * and in onPause():
 *      EventBusFactorySingleton.getInstance().getBus().unregister(this);
 */
public class EventBusFactorySingleton {

    private static EventBusFactorySingleton instance;
    private EventBus bus;

    private EventBusFactorySingleton() {
    }

    public static EventBusFactorySingleton getInstance() {
        // The lazy init is not synchronized; two threads may both construct, but both hold
        // EventBus.getDefault().
        if (instance == null) {
            instance = new EventBusFactorySingleton();
            instance.bus = EventBus.getDefault();
        }
        return instance;
    }

    public EventBus getBus() {
        return bus;
    }

}
