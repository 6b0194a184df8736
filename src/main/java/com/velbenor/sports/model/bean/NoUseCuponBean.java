package com.velbenor.sports.model.bean;

/**
 * 未使用的券数
 */
public class NoUseCuponBean {
}
