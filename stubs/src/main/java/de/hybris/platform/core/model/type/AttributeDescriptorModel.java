/* Stand-in for the platform's AttributeDescriptorModel: qualifier, type, and whether localized and writable. */
package de.hybris.platform.core.model.type;

import de.hybris.platform.core.model.ItemModel;

public class AttributeDescriptorModel extends ItemModel
{
	public static final String _TYPECODE = "AttributeDescriptor";

	private String qualifier;
	private TypeModel attributeType;
	private Boolean localized;
	private Boolean writable;

	public String getQualifier()
	{
		return qualifier;
	}

	public void setQualifier(final String qualifier)
	{
		this.qualifier = qualifier;
	}

	/**
	 * Gives the qualifier in this stub, unlike the platform, which returns the descriptor's
	 * localized name.
	 */
	public String getName()
	{
		return qualifier;
	}

	public TypeModel getAttributeType()
	{
		return attributeType;
	}

	public void setAttributeType(final TypeModel attributeType)
	{
		this.attributeType = attributeType;
	}

	public Boolean getLocalized()
	{
		return localized;
	}

	public void setLocalized(final Boolean localized)
	{
		this.localized = localized;
	}

	public Boolean getWritable()
	{
		return writable;
	}

	public void setWritable(final Boolean writable)
	{
		this.writable = writable;
	}
}
