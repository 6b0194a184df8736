/*
 * Holds one mutable int, stemNum, which stays zero until setStemNum is called.
 */
package com.velbenor.sports.model.bean;

public class StepNum {

    private int stemNum;

    public int getStemNum() {
        return stemNum;
    }

    public void setStemNum(int stemNum) {
        this.stemNum = stemNum;
    }
}
