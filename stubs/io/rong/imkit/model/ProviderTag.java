// Stand-in for RongCloud IMKit 2.x ProviderTag (not served here): which content class a message
// template shows, and how the conversation screen places it.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<?> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showReadState() default false;

    boolean showProgress() default true;

    boolean showSummaryWithName() default true;
}
