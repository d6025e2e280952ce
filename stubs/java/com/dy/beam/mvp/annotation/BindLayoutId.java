// Stand-in for the com.dy beam library (not available from any registry), written from the app's calls.
package com.dy.beam.mvp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The layout a ViewToolDelegate inflates below its toolbar. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindLayoutId {
    int value();
}
