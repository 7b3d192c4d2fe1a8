/*
 * Carries one test question, its choices and the user's answer: TestController fills it,
 * TestFragment records the choice in it and the review screen reads it back.
 */
package com.mimevel.dl.dmv.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A multiple-choice test question. It travels to the review screen inside a Bundle, so it is
 * Serializable.
 */
public class Question implements Serializable {

    public int mId;
    public String mQuestion;
    public String mImage; // a file name such as stop.png, or "" when the question has no picture
    public ArrayList<String> mChoices = new ArrayList<String>();
    /**
     * The text of the right choice, compared with mUserAnswer as text.
     */
    public String mAnswer;
    public String mUserAnswer = ""; // "" until the user answers
}
