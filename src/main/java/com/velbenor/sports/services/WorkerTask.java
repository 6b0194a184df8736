/*
 * Runnable that calls syncStep(true, false) on the step service, the same call the step-data
 * listener makes.
 */
package com.velbenor.sports.services;

/**
 * 后台上传当前步数
 */
class WorkerTask implements Runnable {
    final AccelerometerSensorService service;

    WorkerTask(AccelerometerSensorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.syncStep(true, false);
    }
}
