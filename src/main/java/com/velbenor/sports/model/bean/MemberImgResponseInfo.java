/*
 * Single-item response whose payload is a list of image records.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

public class MemberImgResponseInfo extends BaseSingleInfo<List<ImageInfo>>{
}
