/*
 * Posted to the main handler on each timer tick, this reports elapsed time to the callback in
 * whole seconds: 65000 ms becomes 65.
 */
package com.velbenor.sports.services;

import com.velbenor.sports.util.DecimalMath;

class TimeUpdateRunnable implements Runnable {
    SportService.ServiceHandler handler;
    SportService service;

    TimeUpdateRunnable(SportService.ServiceHandler handler, SportService service) {
        this.handler = handler;
        this.service = service;
    }

    @Override
    public void run() {
        service.callback.onTimeUpdated((long) DecimalMath.divideWithDefaultScale(service.elapsedMillis,1000));
    }
}
