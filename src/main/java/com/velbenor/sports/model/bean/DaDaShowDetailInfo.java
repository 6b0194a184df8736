package com.velbenor.sports.model.bean;

/**
 * 动态详情
 */


public class DaDaShowDetailInfo extends BaseSingleInfo<DadaShowInfo.ShowInfo> {

}
