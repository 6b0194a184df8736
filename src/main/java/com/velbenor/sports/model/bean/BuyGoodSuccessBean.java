package com.velbenor.sports.model.bean;

/**
 * 购买商品成功的事件
 */
public class BuyGoodSuccessBean {
}
