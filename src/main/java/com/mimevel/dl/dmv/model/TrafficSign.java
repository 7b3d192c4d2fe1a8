/*
 * One row of the traffic-sign table as TrafficSignController maps it.
 */
package com.mimevel.dl.dmv.model;

public class TrafficSign {

    public int mId;
    public int mCategory;
    public String mName;
    public String mExplanation;
    public String mImage; // a file name such as stop.png, or "" when the sign has no picture
}
