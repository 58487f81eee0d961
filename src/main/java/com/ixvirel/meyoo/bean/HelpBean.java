/*
 * Mutable pair of a question title and its body text; both stay null until their setters are
 * called.
 */
package com.ixvirel.meyoo.bean;

/**
 * One entry of the help list.
 */
public class HelpBean {
    private String question;
    private String questionContent;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }
}
