package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 步数对应的利率档位
 */
public class StepAnnualYieldsBean implements Serializable {
}
