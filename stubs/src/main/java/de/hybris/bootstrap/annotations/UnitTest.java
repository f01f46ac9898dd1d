/* Stand-in for the platform's test category annotation UnitTest. */
package de.hybris.bootstrap.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnitTest
{
}
