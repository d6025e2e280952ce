/*
 * Wires MainActivity's easyRecyclerView field. inject finds the view with id easyWrapRv in the
 * source, fails if it is absent, casts it and stores it; reset clears the field again.
 */
package com.lanmevo.mvp.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dy.recycler.EasyRecyclerView;
import com.lanmevo.R;

/**
 * View injector for {@link com.lanmevo.mvp.main.widget.MainActivity}.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {

        View view;

        // The description string names the field in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.easyWrapRv, "field 'easyRecyclerView'");
        target.easyRecyclerView = finder.<EasyRecyclerView>castView(view, R.id.easyWrapRv, "field 'easyRecyclerView'");
    }

    @Override public void reset(T target) {

        target.easyRecyclerView = null;
    }
}
