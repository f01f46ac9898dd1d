/* Stand-in for the platform's ComposedTypeModel: the type of a model class, with its jalo class. */
package de.hybris.platform.core.model.type;

public class ComposedTypeModel extends TypeModel
{
	public static final String _TYPECODE = "ComposedType";

	private Class jaloclass;
	private Class modelClass;

	public Class getJaloclass()
	{
		return jaloclass;
	}

	public void setJaloclass(final Class jaloclass)
	{
		this.jaloclass = jaloclass;
	}

	/** The model class the stand-in's type service reads the attributes from. */
	public Class getModelClass()
	{
		return modelClass;
	}

	public void setModelClass(final Class modelClass)
	{
		this.modelClass = modelClass;
	}
}
