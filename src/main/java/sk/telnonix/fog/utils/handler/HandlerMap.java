package sk.telnonix.fog.utils.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * singleton holding
 * * key: (targetView, srcView)
 * * value: Handler will modify content of targetView when srcView receives events.
 *
 * for android.os.MessageQueue is possible to send messages with Handler object.
 */
public class HandlerMap extends TreeMap<Pair<Class, Class>, Handler> {

    private static HandlerMap instance;

    public HandlerMap() {
        // Pair is not Comparable, keys are ordered by the class names
        super(Comparator.comparing((Pair<Class, Class> key) -> nameOf(key.first))
                .thenComparing(key -> nameOf(key.second)));
    }

    private static String nameOf(Class clazz) {
        return clazz == null ? "" : clazz.getName();
    }

    public static synchronized HandlerMap getInstance() {
        if (instance == null) {
            instance = new HandlerMap();
        }
        return instance;

    }

    /**
     *
     * @param targetClazz target view/class. this view/class is modified by handler, when events of srcClazz or targetClazz are received.
     * @param srcClazz source view/class. its events are processed by this handler.
     * @param handler handler receiving events from srcClazz or targetClazz you defined how the target shall be modiefied when event is received.
     * @return just put handler
     */
    public synchronized Handler putHandler(Class targetClazz, Class srcClazz, Handler handler) {
        // Lookup uses the comparator, so any new Pair with the same class names finds the same
        // entry.
        Pair pair = new Pair(targetClazz, srcClazz);
        // An existing handler for the same pair is replaced.
        put(pair, handler);
        return handler;
    }

    public synchronized boolean removeHandler(Class targetClazz, Class srcClazz) {
        Pair pair = new Pair(targetClazz, srcClazz);
        if (containsKey(pair)) {
            remove(pair);
            return true;
        } else {
            return false;
        }
    }

    public static Message createMessage(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);

        // A plain new Message is used rather than Message.obtain(), so the message is not taken
        // from the pool.
        Message retMessage = new Message();
        retMessage.setData(bundle);
        return retMessage;
    }

}
