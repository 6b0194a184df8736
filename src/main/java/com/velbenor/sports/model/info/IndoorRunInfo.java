package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.IndoorStepBean;

/**
 * 室内跑步信息
 */
public class IndoorRunInfo extends BaseSignleInfo<IndoorStepBean> {
}
