/* Stand-in for the cockpit's type service. */
package de.hybris.platform.cockpit.services.meta;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;

public interface TypeService
{
	ObjectTemplate getObjectTemplate(String code);

	PropertyDescriptor getPropertyDescriptor(String qualifier);

	TypedObject wrapItem(Object item);
}
