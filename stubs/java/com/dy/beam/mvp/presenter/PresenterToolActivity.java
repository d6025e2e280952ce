// Stand-in for the com.dy beam library (not available from any registry), written from the app's calls.
package com.dy.beam.mvp.presenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.dy.beam.mvp.view.ViewToolDelegate;
import com.dy.http.RxManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** An activity whose views live in a delegate D, created from the type argument. */
public abstract class PresenterToolActivity<D extends ViewToolDelegate> extends AppCompatActivity {
    protected RxManager rxManager = new RxManager();
    private D viewDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            viewDelegate = delegateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create the view delegate of " + getClass().getName(), e);
        }
        viewDelegate.create(this);
        setContentView(viewDelegate.getRootView());
        viewDelegate.initWidget(savedInstanceState);
        initWight(savedInstanceState);
        initToolbar();
    }

    /** The first concrete ViewToolDelegate type argument, walking up from this class. */
    @SuppressWarnings("unchecked")
    private Class<D> delegateClass() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewToolDelegate.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<D>) arg;
                    }
                }
            }
        }
        throw new IllegalStateException(getClass().getName() + " names no ViewToolDelegate type");
    }

    protected void initWight(Bundle savedInstanceState) {
    }

    protected void initToolbar() {
    }

    public D getViewDelegate() {
        return viewDelegate;
    }

    protected void setStatusBarColor(int colorRes) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }
}
