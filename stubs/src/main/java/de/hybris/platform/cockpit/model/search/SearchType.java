/* Stand-in for the cockpit's search type: a type a query runs over. */
package de.hybris.platform.cockpit.model.search;

import de.hybris.platform.cockpit.model.meta.ObjectType;

public interface SearchType extends ObjectType
{
}
