/*
 * Stand-in for PreLoader (com.billy.android.preloader), written for this project: the library is
 * not served. preLoad runs the loader on a background thread and keeps its result under a new id;
 * listenData hands the result to the listener on the main thread, at once if it is there, else
 * when it arrives; destroy forgets the id.
 */
package com.billy.android.preloader;

import android.os.Handler;
import android.os.Looper;

import com.billy.android.preloader.interfaces.DataListener;
import com.billy.android.preloader.interfaces.DataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PreLoader {

    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static final Map<Integer, Worker<?>> sWorkers = new ConcurrentHashMap<>();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** Starts the loader off the main thread; returns the id to listen on. */
    public static <T> int preLoad(DataLoader<T> loader) {
        int id = sNextId.getAndIncrement();
        final Worker<T> worker = new Worker<>(loader);
        sWorkers.put(id, worker);
        sExecutor.execute(worker::load);
        return id;
    }

    /** False if the id is unknown or destroyed. */
    @SuppressWarnings("unchecked")
    public static <T> boolean listenData(int id, DataListener<T> listener) {
        Worker<T> worker = (Worker<T>) sWorkers.get(id);
        if (worker == null || listener == null) {
            return false;
        }
        worker.listen(listener);
        return true;
    }

    public static boolean destroy(int id) {
        Worker<?> worker = sWorkers.remove(id);
        if (worker == null) {
            return false;
        }
        worker.destroy();
        return true;
    }

    private static class Worker<T> {
        private final DataLoader<T> mLoader;
        private final List<DataListener<T>> mListeners = new ArrayList<>();
        private boolean mLoaded;
        private boolean mDestroyed;
        private T mData;

        Worker(DataLoader<T> loader) {
            mLoader = loader;
        }

        void load() {
            T data = mLoader.loadData();
            synchronized (this) {
                mData = data;
                mLoaded = true;
                for (DataListener<T> listener : mListeners) {
                    deliver(listener);
                }
            }
        }

        synchronized void listen(DataListener<T> listener) {
            mListeners.add(listener);
            if (mLoaded) {
                deliver(listener);
            }
        }

        synchronized void destroy() {
            mDestroyed = true;
            mListeners.clear();
            mData = null;
        }

        private void deliver(final DataListener<T> listener) {
            final T data = mData;
            sMainHandler.post(() -> {
                synchronized (Worker.this) {
                    if (mDestroyed) {
                        return;
                    }
                }
                listener.onDataArrived(data);
            });
        }
    }
}
