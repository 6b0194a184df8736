/*
 * Estimates a runner's step length in metres from the current user's height and sex, limited to
 * fixed limits for that sex.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.fragments.IndoorRunningFragment;

/**
 * 室内跑：按身高和性别估算步长（米），限定在该性别的最短与最长步长之间
 */
public class IndoorRunningPresenter {

    private IndoorRunningFragment fragment;

    public IndoorRunningPresenter(IndoorRunningFragment fragment) {
        this.fragment = fragment;
    }

    public double getStepLength() {
        User user = UserManager.getInstance().getUser(fragment.getActivity());
        // Only a sex of "0" after trimming counts as female; a missing user or sex uses the male
        // values.
        boolean female = user != null && "0".equals(user.getSex() == null ? null : user.getSex().trim());
        double min = female ? User.FEMALE_MIN_STEP : User.MALE_MIN_STEP;
        double max = female ? User.FEMALE_MAX_STEP : User.MALE_MAX_STEP;
        int height = user == null ? 0 : user.getHeight();
        if (height <= 0) {
            // With no usable height, the midpoint of the allowed range is used.
            return (min + max) / 2;
        }
        // 跑步步长约为身高的 0.415（女性 0.413）倍
        double length = height / 100.0 * (female ? 0.413 : 0.415);
        // For example, a male of 170 cm gets 1.70 × 0.415 = 0.7055 m, kept if it lies between the
        // male minimum and maximum.
        return Math.max(min, Math.min(max, length));
    }
}
