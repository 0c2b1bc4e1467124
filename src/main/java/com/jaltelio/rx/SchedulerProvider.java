/*
 * Declares where RxJava work runs: computation, io and ui Scheduler sources.
 */
package com.jaltelio.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
     Scheduler computation();

     Scheduler io();

     Scheduler ui();
}
