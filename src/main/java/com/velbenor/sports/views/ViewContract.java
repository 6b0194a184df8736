/*
 * Marker contract extending BaseView without adding any methods.
 */
package com.velbenor.sports.views;

public interface ViewContract extends BaseView {
}
