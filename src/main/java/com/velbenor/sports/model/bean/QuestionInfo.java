/*
 * Holds the nested Answer type; neither class declares any members.
 */
package com.velbenor.sports.model.bean;

/**
 * 问答
 */
public class QuestionInfo {
    public static class Answer {
    }
}
