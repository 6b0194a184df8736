package com.velbenor.sports.views.fragments;

import android.widget.SeekBar;

class WeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MeasurWeightFragment owner;

    WeightSeekListener(MeasurWeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final int value = owner.getTrueValue(progress);
        owner.valueText.setText(value + "");

        // 判段增加减少
        owner.moveValue(owner.weight, value);
        owner.weight = value;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 开始拖动

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
