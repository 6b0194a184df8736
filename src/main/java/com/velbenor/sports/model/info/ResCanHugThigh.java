package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.CanHugThighBean;

/**
 * 我可抱的腿接口
 */
public class ResCanHugThigh extends BaseSignleInfo<CanHugThighBean> {
}
