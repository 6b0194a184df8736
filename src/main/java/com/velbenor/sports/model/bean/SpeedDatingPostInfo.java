/*
 * Single-item response whose payload is a SpeedDatingInfo.SpeedDating.
 */
package com.velbenor.sports.model.bean;

public class SpeedDatingPostInfo extends BaseSingleInfo<SpeedDatingInfo.SpeedDating> {


}
