/*
 * Serializable wrapper around one User, so User must be Serializable too when this is written.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 抱我大腿的人
 */
public class HugThighWithUser implements Serializable {
    private User user;

    public User getUser() {
        return user;
    }
}
