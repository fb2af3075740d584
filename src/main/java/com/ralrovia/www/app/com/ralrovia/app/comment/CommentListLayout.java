/*
 * A LinearLayout that is always vertical and whose setAdapter passes the layout to a
 * CommentAdapter, which then adds the rows.
 */
package com.ralrovia.www.app.com.ralrovia.app.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical list of a post's replies; CommentAdapter puts one row view per reply into it.
 */
public class CommentListLayout extends LinearLayout {

    public CommentListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any orientation given in the XML attributes.
        setOrientation(VERTICAL);
    }

    /**
     * Binds the adapter to this layout; its notifyDataSetChanged then fills the rows.
     */
    public void setAdapter(CommentAdapter adapter) {
        // No reference to the adapter is kept here; a null adapter throws NullPointerException.
        adapter.bindListView(this);
    }
}
