/*
 * Three int codes for a tri-state answer: agree 1, refuse 0, ignore -1.
 */
package com.quaneza.viewutils.bean;

public class AttrTag {

    public final static int AGREE = 1;
    public final static int REFUSE = 0;
    public final static int IGNORE = -1;
}
