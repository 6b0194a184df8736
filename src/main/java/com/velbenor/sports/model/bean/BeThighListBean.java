/*
 * Wraps a single read-only list of DatuiTicketDeatilBean records.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 当大腿的记录（大腿券）
 */
public class BeThighListBean {
    private List<DatuiTicketDeatilBean> list;

    public List<DatuiTicketDeatilBean> getList() {
        return list;
    }
}
