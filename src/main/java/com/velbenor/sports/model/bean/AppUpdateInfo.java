package com.velbenor.sports.model.bean;

/**
 * 新版本信息
 */
public class AppUpdateInfo {
}
