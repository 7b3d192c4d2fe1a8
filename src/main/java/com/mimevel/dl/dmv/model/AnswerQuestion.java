/*
 * Holds one practice question as AnswerQuestionController maps it; each list gets zero or one
 * entry from one column of the row.
 */
package com.mimevel.dl.dmv.model;

import java.util.ArrayList;

public class AnswerQuestion {

    public int mId;
    public String mTitle;
    public int mSection;
    public ArrayList<String> mImagesInTitle = new ArrayList<String>();
    public ArrayList<String> mImagesInAnswer = new ArrayList<String>();
    public ArrayList<String> mAnswers = new ArrayList<String>();
}
