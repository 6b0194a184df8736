package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 跑步距离对应的利率档位
 */
public class DistanceAnnualYieldsBean implements Serializable {
}
