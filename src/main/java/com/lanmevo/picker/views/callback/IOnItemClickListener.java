/*
 * Callback for a click on a list item, given its data and position.
 */
package com.lanmevo.picker.views.callback;

public interface IOnItemClickListener<T> {
    void onItemClick(T data, int position);
}
