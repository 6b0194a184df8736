package com.velbenor.sports.model.info;

/**
 * 跑步区间列表返回
 */
public class ResAreaListInfo extends BaseSignleInfo<ResultAreaList> {
}
