/* Stand-in for the cockpit's search service. */
package de.hybris.platform.cockpit.services.search;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.search.SearchParameterDescriptor;

public interface SearchService
{
	SearchParameterDescriptor getSearchDescriptor(PropertyDescriptor propertyDescriptor);

	SearchProvider getSearchProvider();
}
