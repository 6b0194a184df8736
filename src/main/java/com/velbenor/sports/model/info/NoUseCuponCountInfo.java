package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.NoUseCuponBean;

/**
 * 可以使用的红包
 */
public class NoUseCuponCountInfo extends BaseSignleInfo<NoUseCuponBean> {
}
