/*
 * Counts steps from accelerometer events by watching the acceleration magnitude rise above a high
 * threshold and fall back below a low one. Each rise above the high mark counts one step, unless
 * it comes within 250 ms of the last counted step. The count is read and cleared through
 * synchronized methods, so another thread can poll it while sensor callbacks update it.
 */
package com.velbenor.sports.views.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.velbenor.sports.services.AccelerometerSensorService;

/**
 * 由加速度计算步数：加速度先高于上限再低于下限算一次波峰，两步间隔至少250毫秒
 */
public class StepDetector implements SensorEventListener {
    /**
     * Units are m/s². A phone at rest reads about 9.8 from gravity, which lies between the two
     * thresholds, so only movement crosses HIGH.
     */
    private static final float HIGH = 11.5f;
    private static final float LOW = 9.0f;
    private static final long MIN_INTERVAL_MS = 250;

    private int stepCount;
    private boolean aboveHigh;
    private long lastStepTime;

    public StepDetector(Context context, AccelerometerSensorService service) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        // The aboveHigh flag adds hysteresis: a peak counts once, and the next step needs the
        // magnitude to fall under LOW first. For example, 12.0 counts a step, 10.5 does nothing,
        // and 8.5 re-arms.
        if (!aboveHigh && magnitude > HIGH) {
            aboveHigh = true;
            // Sensor timestamps are in nanoseconds; dividing by a million gives milliseconds to
            // compare with MIN_INTERVAL_MS.
            long now = event.timestamp / 1000000L;
            if (now - lastStepTime >= MIN_INTERVAL_MS) {
                synchronized (this) {
                    stepCount++;
                }
                lastStepTime = now;
            }
        } else if (aboveHigh && magnitude < LOW) {
            aboveHigh = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public synchronized int getStepCount() {
        return stepCount;
    }

    /**
     * Clears only the count; lastStepTime and aboveHigh keep their values.
     */
    public synchronized void reset() {
        stepCount = 0;
    }
}
