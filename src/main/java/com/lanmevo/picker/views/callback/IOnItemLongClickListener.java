/*
 * Callback for a long click on an item, given its data and position, returning a boolean to the
 * caller.
 */
package com.lanmevo.picker.views.callback;

public interface IOnItemLongClickListener<T> {
    boolean onItemLongClick(T data, int position);
}
