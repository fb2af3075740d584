/*
 * Single-method callback that receives the position of a clicked item.
 */
package com.ralrovia.www.app.com.ralrovia.app.comment;

public interface ISpanClick {
    void onClick(int position);
}
