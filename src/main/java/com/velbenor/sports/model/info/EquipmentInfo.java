/*
 * Binds BaseSignleInfo's payload to EquipmentBean with no fields or methods added.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.EquipmentBean;

public class EquipmentInfo extends BaseSignleInfo<EquipmentBean> {
}
