/*
 * Callback with two separate hooks, one for a refresh and one for loading more.
 */
package com.lanmevo.picker.views.callback;

public interface IOnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
