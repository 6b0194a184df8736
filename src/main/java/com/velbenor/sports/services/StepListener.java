/*
 * Listener that answers each step-data broadcast with syncStep(true, false) on the step service,
 * the same call WorkerTask makes.
 */
package com.velbenor.sports.services;

import com.velbenor.sports.receiver.StepDataReceiver;

/**
 * 收到步数请求时同步并上传当前步数
 */
class StepListener implements StepDataReceiver.OnStepDataListener {
    final AccelerometerSensorService service;

    StepListener(AccelerometerSensorService service) {
        this.service = service;
    }

    @Override
    public void onStepDataRequested() {
        service.syncStep(true, false);
    }
}
