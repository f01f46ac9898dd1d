/* Stand-in for the platform's CollectionTypeModel: a collection of elements of one type. */
package de.hybris.platform.core.model.type;

public class CollectionTypeModel extends TypeModel
{
	public static final String _TYPECODE = "CollectionType";

	private TypeModel elementType;

	public TypeModel getElementType()
	{
		return elementType;
	}

	public void setElementType(final TypeModel elementType)
	{
		this.elementType = elementType;
	}
}
