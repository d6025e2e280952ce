// Stand-in for the com.dy shape library (not available from any registry), written from the app's calls.
package com.dy.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A TextView whose background colour is set through its delegate. */
public class ShapeTextView extends TextView {
    private final ShapeDelegate delegate = new ShapeDelegate(this);

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDelegate getDelegate() {
        return delegate;
    }

    public static class ShapeDelegate {
        private final View view;

        ShapeDelegate(View view) {
            this.view = view;
        }

        public void setBackgroundColor(int color) {
            view.setBackgroundColor(color);
        }
    }
}
