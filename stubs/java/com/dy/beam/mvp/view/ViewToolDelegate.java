// Stand-in for the com.dy beam library (not available from any registry), written from the app's calls.
package com.dy.beam.mvp.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dy.beam.CustomToolbar;
import com.dy.beam.mvp.annotation.BindLayoutId;

/** A screen's views: a Toolbar on top of the @BindLayoutId layout. */
public class ViewToolDelegate {
    private AppCompatActivity activity;
    private View rootView;

    /** Builds the views for the hosting activity; called by PresenterToolActivity. */
    public void create(AppCompatActivity activity) {
        this.activity = activity;
        BindLayoutId layout = getClass().getAnnotation(BindLayoutId.class);
        if (layout == null) {
            throw new IllegalStateException(getClass().getName() + " has no @BindLayoutId");
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(activity);
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(activity).inflate(layout.value(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        rootView = root;
        setCustomToolbar(toolbar);
    }

    /** Overridden by each delegate to fill the toolbar; the base leaves it empty. */
    public CustomToolbar setCustomToolbar(Toolbar toolbar) {
        return null;
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    public View getRootView() {
        return rootView;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        return (T) rootView.findViewById(id);
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
