package com.velbenor.sports.views.fragments;

import android.widget.SeekBar;

class HeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MeasurHeightFragment owner;

    HeightSeekListener(MeasurHeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final int value = owner.progressToHeight(progress);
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
