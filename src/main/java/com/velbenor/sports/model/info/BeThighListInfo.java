package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BeThighListBean;

/**
 * 腿列表
 */
public class BeThighListInfo extends BaseSignleInfo<BeThighListBean> {
}
