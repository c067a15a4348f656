/*
 * Immutable holder of one int answer value, set once by the constructor and then only read.
 */
package com.lorrerio.ima.vvmf.trivia.domin.model;

class SaveAnswerState {
    private final int givenAnswer;

    public SaveAnswerState(int givenAnswer, int index) {
        this.givenAnswer = givenAnswer;
    }

    public int getGivenAnswer() {
        return givenAnswer;
    }

}
