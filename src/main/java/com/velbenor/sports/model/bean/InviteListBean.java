/*
 * Wraps the list of InviteBean records, and getList may return null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 邀请记录列表
 */
public class InviteListBean {
    private List<InviteBean> list;

    public List<InviteBean> getList() {
        return list;
    }
}
