/*
 * Single-item response whose payload is one MemberFigure record.
 */
package com.velbenor.sports.model.bean;

public class MemberFigureInfo extends BaseSingleInfo<MemberFigure>{

}
