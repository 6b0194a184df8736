/*
 * Binds BaseSignleInfo's payload type to MedalListBean and declares no members.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.MedalListBean;

public class MedalListInfo extends BaseSignleInfo<MedalListBean> {
}
