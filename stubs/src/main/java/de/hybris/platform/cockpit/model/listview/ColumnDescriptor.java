/* Stand-in for the cockpit's list view column: the property it shows (none for an action column). */
package de.hybris.platform.cockpit.model.listview;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;

public class ColumnDescriptor
{
	private final PropertyDescriptor propertyDescriptor;

	public ColumnDescriptor(final PropertyDescriptor propertyDescriptor)
	{
		this.propertyDescriptor = propertyDescriptor;
	}

	public PropertyDescriptor getPropertyDescriptor()
	{
		return propertyDescriptor;
	}
}
