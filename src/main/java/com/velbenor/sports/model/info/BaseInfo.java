/*
 * Holds two strings, state and message, whose accessors are named getCode/setCode and
 * getErrorMsg/setErrorMsg rather than after the fields.
 */
package com.velbenor.sports.model.info;

public class BaseInfo {

    private String message;
    private String state;


    public String getCode() {
        return state;
    }

    public void setCode(String code) {
        this.state = code;
    }

    public String getErrorMsg() {
        return message;
    }

    public void setErrorMsg(String errorMsg) {
        this.message = errorMsg;
    }
}
