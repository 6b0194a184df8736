/*
 * Binds BaseSignleInfo's type parameter to HugThighListBean and adds nothing else.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.HugThighListBean;

public class HugThighListInfo extends BaseSignleInfo<HugThighListBean> {

}
