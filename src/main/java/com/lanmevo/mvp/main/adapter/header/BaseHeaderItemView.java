/*
 * Base for list headers. onCreateView builds a full-width FrameLayout whose height wraps its
 * content and inflates the subclass's initLayout() into it. It then hands the frame to createView,
 * so the subclass can find and fill its views.
 */
package com.lanmevo.mvp.main.adapter.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dy.recycler.adapter.RecyclerArrayAdapter;

public abstract class BaseHeaderItemView<T> implements RecyclerArrayAdapter.ItemView {

    public T data;

    public BaseHeaderItemView() {
    }

    public BaseHeaderItemView(T data) {
        this.data = data;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with the frame as root attaches the layout, so createView already sees the
        // children.
        LayoutInflater.from(frameLayout.getContext()).inflate(initLayout(), frameLayout);
        createView(frameLayout);
        return frameLayout;
    }

    /**
     * Left empty, so header content is set only once, at creation.
     */
    @Override
    public void onBindView(View headerView) {

    }

    protected abstract void createView(ViewGroup parent);

    protected abstract int initLayout();
}
