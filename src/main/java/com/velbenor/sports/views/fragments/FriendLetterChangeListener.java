package com.velbenor.sports.views.fragments;

import android.view.View;

import com.velbenor.sports.views.widget.SlideBarView;

/**
 * 触摸触发函数
 */
class FriendLetterChangeListener implements SlideBarView.OnTouchLetterChangeListenner {

    final FriendFragment owner;

    FriendLetterChangeListener(FriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchLetterChange(boolean touch, String letter) {
        owner.floatLetter.setText(letter);
        if (touch) {
            owner.floatLetter.setVisibility(View.VISIBLE);
            final int idx = owner.adapter.getNames().indexOf(letter); //查找字母的位置
            if(idx!=-1){
                owner.listView.setSelection(idx+1);//跳转到指定位置
            }
        } else {
            owner.sendEmptyMessageDelayed2(1, 100);
        }
    }
}
