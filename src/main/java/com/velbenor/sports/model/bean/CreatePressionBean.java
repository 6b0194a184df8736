package com.velbenor.sports.model.bean;

/**
 * 创建战队的结果
 */
public class CreatePressionBean {
}
