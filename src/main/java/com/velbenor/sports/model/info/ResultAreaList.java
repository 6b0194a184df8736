package com.velbenor.sports.model.info;

/**
 * 跑步区间列表
 */
public class ResultAreaList {
}
