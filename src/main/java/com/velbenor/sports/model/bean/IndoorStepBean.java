package com.velbenor.sports.model.bean;

/**
 * 室内跑上传结果
 */
public class IndoorStepBean {
}
