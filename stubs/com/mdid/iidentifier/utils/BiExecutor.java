/* Stand-in for the analytics and device SDK (com.mdid.iidentifier): its background executor. */
package com.mdid.iidentifier.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BiExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
