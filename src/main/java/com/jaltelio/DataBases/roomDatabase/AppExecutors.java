package com.jaltelio.DataBases.roomDatabase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor that the offline store's callers run their database work on, off the main thread.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    private static AppExecutors sInstance;
    private final Executor moDiskIO;

    private AppExecutors(Executor diskIO) {
        this.moDiskIO = diskIO;
    }

    public static AppExecutors getInstance() {
        // The lock makes callers that race on first use share one instance.
        synchronized (LOCK) {
            if (sInstance == null) {
                // A single thread, so database tasks run one at a time in the order they were
                // submitted.
                sInstance = new AppExecutors(Executors.newSingleThreadExecutor());
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return moDiskIO;
    }
}
