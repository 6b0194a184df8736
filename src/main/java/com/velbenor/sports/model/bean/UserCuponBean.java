/*
 * Has no members at all, so an instance carries only its class.
 */
package com.velbenor.sports.model.bean;

public class UserCuponBean {
}
