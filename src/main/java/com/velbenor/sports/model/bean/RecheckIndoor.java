package com.velbenor.sports.model.bean;

/**
 * 室内跑复核结果
 */
public class RecheckIndoor {
}
