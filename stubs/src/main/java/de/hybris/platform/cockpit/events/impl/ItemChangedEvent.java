/* Stand-in for the cockpit's event telling the views that an item changed. */
package de.hybris.platform.cockpit.events.impl;

import de.hybris.platform.cockpit.events.CockpitEvent;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;

import java.util.Collection;

public class ItemChangedEvent implements CockpitEvent
{
	/**
	 * Only CHANGED exists in this stub; the cockpit's own enum also has CREATED and REMOVED.
	 */
	public enum ChangeType
	{
		CHANGED
	}

	private final Object source;
	private final TypedObject item;
	private final Collection<PropertyDescriptor> properties;
	private final ChangeType changeType;

	public ItemChangedEvent(final Object source, final TypedObject item, final Collection<PropertyDescriptor> properties,
			final ChangeType changeType)
	{
		this.source = source;
		this.item = item;
		this.properties = properties;
		this.changeType = changeType;
	}
}
