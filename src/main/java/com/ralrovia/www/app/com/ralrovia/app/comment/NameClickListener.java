/*
 * Implements ISpanClick by showing a short toast with the user name and id stored at construction,
 * whatever position is clicked.
 */
package com.ralrovia.www.app.com.ralrovia.app.comment;

import android.content.Context;
import android.text.SpannableString;
import android.widget.Toast;

public class NameClickListener implements ISpanClick {
    private SpannableString userName;
    private String userId;
    private Context con;

    public NameClickListener(Context context, SpannableString userName, String userId) {
        this.userName = userName;
        this.userId = userId;
        this.con = context;
    }

    @Override
    public void onClick(int position) {
        // The toast text is the name, then " &id = ", then the id, for example "name &id = 42".
        Toast.makeText(con, userName + " &id = " + userId, Toast.LENGTH_SHORT).show();
    }
}
