/*
 * Stand-in for the platform's type initializer base. The stand-in platform runs no type system
 * initialization (its type service reads the types from the model classes), so these calls record
 * nothing.
 */
package de.hybris.platform.persistence;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.jalo.enumeration.EnumerationManager;

import java.util.List;
import java.util.Map;

public abstract class AbstractTypeInitializer
{
	protected AbstractTypeInitializer(final ManagerEJB manager, final Map params)
	{
	}

	protected abstract void performRemoveObjects(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performCreateTypes(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performModifyTypes(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performCreateObjects(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected EnumerationManager em()
	{
		return new EnumerationManager();
	}

	/**
	 * This stub does nothing here, unlike the platform's initializer, which creates the item type
	 * with this code, supertype and jalo class in the type system.
	 */
	protected void createItemType(final String code, final String superType, final Class jaloClass, final String deployment,
			final boolean singleton, final String jaloClassName, final boolean isAbstract) throws JaloBusinessException
	{
	}

	protected void createEnumerationType(final String code, final String jaloClassName) throws JaloBusinessException
	{
	}

	protected void createCollectionType(final String code, final String elementType, final int kind) throws JaloBusinessException
	{
	}

	protected void createMapType(final String code, final String argumentType, final String returnType) throws JaloBusinessException
	{
	}

	protected void createPropertyAttribute(final String type, final String qualifier, final Map props, final String attributeType,
			final int modifiers, final String persistenceQualifier, final Map columns) throws JaloBusinessException
	{
	}

	protected void createDynamicAttribute(final String type, final String qualifier, final String attributeType,
			final String defaultValue, final int modifiers) throws JaloBusinessException
	{
	}

	protected void createEnumerationValues(final String type, final boolean dynamic, final List<String> codes)
			throws JaloBusinessException
	{
	}

	protected void setItemTypeProperties(final String type, final boolean singleton, final boolean initial,
			final boolean catalogItemType, final String description, final Map props) throws JaloBusinessException
	{
	}

	protected void changeMetaType(final String type, final String metaType, final Map props) throws JaloBusinessException
	{
	}

	protected void setDefaultProperties(final String type, final boolean initial, final boolean writable,
			final String description) throws JaloBusinessException
	{
	}

	protected void setAttributeProperties(final String type, final String qualifier, final boolean redeclared,
			final Object defaultValue, final String defaultValueDefinition, final String description, final boolean writable,
			final boolean readable, final String uniqueness, final Map props, final String attributeHandler) throws JaloBusinessException
	{
	}
}
