/*
 * Dispatches the step service's timed messages by their what codes to service methods. Save and
 * recover share one path that saves the current step count and checks the date. The date check
 * posts itself again every 5 seconds once it has been sent. Codes not listed are ignored.
 */
package com.velbenor.sports.services;

import android.os.Handler;
import android.os.Message;

/**
 * 计步服务的定时任务(与 AccelerometerSensorService 的消息编号一致)
 */
class StepHandler extends Handler {
    private static final int MSG_SYNC_STEP = 0x01;
    private static final int MSG_SAVE_STEP = 0x02;
    private static final int MSG_CHECK_DATE = 0x03;
    private static final int MSG_UPDATE_STEP = 0x04;
    private static final int MSG_RECOVER = 0x05;
    private static final int MSG_NOTIFY = 0x06;
    private static final int MSG_CHECK_SENSOR = 0x07;
    private static final int MSG_CLEAR_12 = 0x08;
    private static final int MSG_SENSOR_FAIL = 0x09;
    private static final int MSG_CLEAN_CHECK = 10;
    /**
     * Interval of the self-repeating date check.
     */
    private static final long CHECK_DATE_DELAY_MS = 5000L;

    final AccelerometerSensorService service;

    StepHandler(AccelerometerSensorService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_SENSOR:
                // 传感器可用，开始计步
                service.startTracking();
                break;
            case MSG_SENSOR_FAIL:
                service.showUnsupportedSensor();
                break;
            case MSG_SYNC_STEP:
                service.syncStep(false, true);
                break;
            case MSG_SAVE_STEP:
            case MSG_RECOVER:
                // Both codes save service.currentStep as it reads when the message is handled, not
                // when it was sent.
                service.saveStepAndCheckDate(service.currentStep);
                break;
            case MSG_UPDATE_STEP:
                service.updateStepCount();
                break;
            case MSG_NOTIFY:
                service.updateNotification();
                break;
            case MSG_CHECK_DATE:
                service.checkStaleData();
                // Posting again from inside the handler keeps the check running until the message
                // is removed from the queue.
                sendEmptyMessageDelayed(MSG_CHECK_DATE, CHECK_DATE_DELAY_MS);
                break;
            case MSG_CLEAR_12:
                service.resetSteps();
                break;
            case MSG_CLEAN_CHECK:
                service.checkMidnightClear();
                break;
            default:
                break;
        }
    }
}
