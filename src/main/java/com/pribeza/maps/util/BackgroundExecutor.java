/*
 * Holds one shared executor, initially a cached thread pool, that runs submitted tasks;
 * setExecutor replaces the executor that later execute calls use.
 */
package com.pribeza.maps.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public enum BackgroundExecutor {
    INSTANCE;

    private Executor executor;

    BackgroundExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }
}
