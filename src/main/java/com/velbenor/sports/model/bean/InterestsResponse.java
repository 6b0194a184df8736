/*
 * Paged response of Interest items, built on the generic paging base class.
 */
package com.velbenor.sports.model.bean;

public class InterestsResponse extends BasePageInfo<Interest> {
}
