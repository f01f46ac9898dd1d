/* Stand-in for the platform's web context loader: a Spring ContextLoaderListener whose web context's parent is the core context. */
package de.hybris.platform.spring;

import de.hybris.platform.core.Registry;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoaderListener;

public class HybrisContextLoaderListener extends ContextLoaderListener
{
	@Override
	protected ApplicationContext loadParentContext(final ServletContext servletContext)
	{
		return Registry.getApplicationContext();
	}
}
