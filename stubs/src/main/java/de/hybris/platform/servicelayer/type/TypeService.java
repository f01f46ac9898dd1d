/* Stand-in for the platform's type service: composed types and attribute descriptors of the models. */
package de.hybris.platform.servicelayer.type;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;

import java.util.Set;

public interface TypeService
{
	ComposedTypeModel getComposedTypeForClass(Class modelClass);

	ComposedTypeModel getComposedTypeForCode(String code);

	Set<AttributeDescriptorModel> getAttributeDescriptorsForType(ComposedTypeModel type);

	AttributeDescriptorModel getAttributeDescriptor(ComposedTypeModel type, String qualifier);

	Class getModelClass(String code);
}
