package com.draverix.e.utils.message;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide message bus, owned by BGApplication. Callbacks subscribe per {@link Message.Type};
 * a broadcast may come from any thread and is always delivered later on the main thread, in
 * registration order, to the callbacks subscribed at delivery time.
 */
public class MessagePump {

    private static final String TAG = "MessagePump";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Message.Type, List<MessageCallback>> mCallbacks = new EnumMap<>(Message.Type.class);

    /**
     * Registering the same callback twice for one type is ignored, so it is called once per
     * message.
     */
    public synchronized void register(Message.Type type, MessageCallback callback) {
        List<MessageCallback> list = mCallbacks.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mCallbacks.put(type, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void unregister(Message.Type type, MessageCallback callback) {
        List<MessageCallback> list = mCallbacks.get(type);
        if (list != null) {
            list.remove(callback);
        }
    }

    public void broadcastMessage(Message.Type type) {
        broadcastMessage(type, null);
    }

    public void broadcastMessage(Message.Type type, Object data) {
        final Message message = new Message(type, data);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    /**
     * Runs on the main thread. Works on a copy of the list, so a callback may register or
     * unregister while the message is being delivered.
     */
    private void dispatch(Message message) {
        List<MessageCallback> targets;
        synchronized (this) {
            List<MessageCallback> list = mCallbacks.get(message.type);
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "dispatch: no receiver for " + message.type);
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (MessageCallback callback : targets) {
            callback.onReceiveMessage(message);
        }
    }
}
