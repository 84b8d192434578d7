// Stand-in for xUtils' @ViewInject (com.lidroid.xutils.view.annotation): marks a field to be set
// from findViewById(value()) by com.lidroid.xutils.f.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}
