/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): marks a plug-in method that
 * the game calls by name or alias through YmnSdk.callFunction.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface YFunction {

	String name();

	String alias() default "";
}
