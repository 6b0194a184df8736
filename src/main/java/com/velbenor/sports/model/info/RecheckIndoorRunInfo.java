/*
 * Binds BaseSignleInfo's payload to RecheckIndoor, declaring nothing else of its own.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.RecheckIndoor;

public class RecheckIndoorRunInfo extends BaseSignleInfo<RecheckIndoor> {

}
