// Stand-in for xUtils' @OnClick (com.lidroid.xutils.view.annotation.event): marks a method (View)
// that com.lidroid.xutils.f wires as the click listener of the view with id value().
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int value();
}
