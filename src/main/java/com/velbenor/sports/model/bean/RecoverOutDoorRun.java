package com.velbenor.sports.model.bean;

/**
 * 恢复未完成户外跑的事件
 */
public class RecoverOutDoorRun {
}
