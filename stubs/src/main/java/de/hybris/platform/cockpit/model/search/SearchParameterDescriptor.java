/* Stand-in for the cockpit's search parameter descriptor: the property a query parameter is on. */
package de.hybris.platform.cockpit.model.search;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;

public class SearchParameterDescriptor
{
	private final PropertyDescriptor propertyDescriptor;

	public SearchParameterDescriptor(final PropertyDescriptor propertyDescriptor)
	{
		this.propertyDescriptor = propertyDescriptor;
	}

	public PropertyDescriptor getPropertyDescriptor()
	{
		return propertyDescriptor;
	}
}
