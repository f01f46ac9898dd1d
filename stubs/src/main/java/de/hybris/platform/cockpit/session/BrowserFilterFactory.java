/* Stand-in for the cockpit's browser filter factory: the filters it is configured with, in order. */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.model.meta.ObjectType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BrowserFilterFactory
{
	private final Set<BrowserFilter> browserFilters = new LinkedHashSet<>();

	/** The filters for the given type; every configured filter applies to any type here. */
	public Set<BrowserFilter> getBrowserFilters(final ObjectType type)
	{
		return browserFilters;
	}

	public void setBrowserFilters(final List<BrowserFilter> filters)
	{
		browserFilters.clear();
		browserFilters.addAll(filters);
	}
}
