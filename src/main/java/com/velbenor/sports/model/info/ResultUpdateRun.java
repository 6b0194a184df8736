package com.velbenor.sports.model.info;

/**
 * 上传跑步数据的结果
 */
public class ResultUpdateRun {
}
