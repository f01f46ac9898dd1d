/* Stand-in for the backoffice's annotation of a widget controller method that handles a view component's event. */
package com.hybris.cockpitng.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ViewEvent
{
	String componentID();

	String eventName();
}
