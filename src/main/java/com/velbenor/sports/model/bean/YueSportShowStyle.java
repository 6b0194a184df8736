/*
 * Holds an isCard flag set only by the constructor; the no-argument constructor leaves it false.
 */
package com.velbenor.sports.model.bean;

public class YueSportShowStyle {

    private boolean isCard;

    public YueSportShowStyle(){

    }

    public YueSportShowStyle(boolean isCard) {
        this.isCard = isCard;
    }

    public boolean isCard() {
        return isCard;
    }
}
