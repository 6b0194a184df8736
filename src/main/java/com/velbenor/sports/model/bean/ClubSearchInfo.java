package com.velbenor.sports.model.bean;

/**
 * 搜索俱乐部
 */
public class ClubSearchInfo extends BaseListInfo<ClubShowInfo.Club> {

}
