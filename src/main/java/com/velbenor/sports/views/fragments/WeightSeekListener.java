package com.velbenor.sports.views.fragments;

import android.widget.SeekBar;

class WeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MeasurWeightFragment owner;

    WeightSeekListener(MeasurWeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final int value = owner.progressToWeight(progress);
        owner.weightText.setText(value + "");

        // 判段增加减少
        owner.animateBody(owner.height, value);
        owner.height = value;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 开始拖动

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
