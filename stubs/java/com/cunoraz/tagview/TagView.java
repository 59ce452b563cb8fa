/*
 * Stand-in for the TagView library, which no registry here serves: shows each tag as a clickable
 * label, its text trimmed, and reports a tap with the tag and its position.
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagView extends LinearLayout {
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void addTags(String[] tags) {
        for (String text : tags) {
            final Tag tag = new Tag(text.trim());
            final int position = getChildCount();
            TextView label = new TextView(getContext());
            label.setText(tag.text);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position);
                    }
                }
            });
            addView(label);
        }
    }
}
