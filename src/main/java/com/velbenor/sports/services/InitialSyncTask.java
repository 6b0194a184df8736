/*
 * Runnable that registers the step sensor on the service when it runs.
 */
package com.velbenor.sports.services;

/**
 * 服务创建后注册计步传感器，结果由 StepHandler 处理
 */
class InitialSyncTask implements Runnable {
    final AccelerometerSensorService service;

    InitialSyncTask(AccelerometerSensorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.registerSensor();
    }
}
