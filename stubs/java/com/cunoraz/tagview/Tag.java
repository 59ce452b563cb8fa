/*
 * Stand-in for the TagView library, which no registry here serves: one tag's text.
 */
package com.cunoraz.tagview;

public class Tag {
    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
