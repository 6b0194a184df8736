package com.velbenor.sports.model.info;

/**
 * 上传跑步数据的信息
 *
 */
public class ResUpdateRunInfo extends BaseSignleInfo<ResultUpdateRun> {
}
