/*
 * Fixes BaseSignleInfo's payload type to DatuiTickeyBean and adds no members.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.DatuiTickeyBean;

public class DatuiTicketInfo extends BaseSignleInfo<DatuiTickeyBean> {
}
