/*
 * Binds BaseSignleInfo's type parameter to DarenInviteBean, declaring nothing else.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.DarenInviteBean;

public class DarenInviteInfo extends BaseSignleInfo<DarenInviteBean> {
}
