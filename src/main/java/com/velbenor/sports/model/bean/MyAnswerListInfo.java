/*
 * Response list type whose elements are AnswerInfo records, each pairing a numeric user answer id
 * with a QuestionInfo.Answer object.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

public class MyAnswerListInfo extends BaseListInfo<MyAnswerListInfo.AnswerInfo> {


    /**
     * Plain serializable holder with no checks; its fields stay 0 and null until the setters run.
     */
    public static class AnswerInfo implements Serializable {
        private long userAnswerId;
        private QuestionInfo.Answer answer;

        public long getUserAnswerId() {
            return userAnswerId;
        }

        public void setUserAnswerId(long userAnswerId) {
            this.userAnswerId = userAnswerId;
        }

        public QuestionInfo.Answer getAnswer() {
            return answer;
        }

        public void setAnswer(QuestionInfo.Answer answer) {
            this.answer = answer;
        }
    }

}
