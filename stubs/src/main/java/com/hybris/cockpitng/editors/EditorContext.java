/* Stand-in for the backoffice's editor context: the initial value and whether it may be edited. */
package com.hybris.cockpitng.editors;

public class EditorContext<T>
{
	private final T initialValue;
	private final boolean editable;

	public EditorContext(final T initialValue, final boolean editable)
	{
		this.initialValue = initialValue;
		this.editable = editable;
	}

	public T getInitialValue()
	{
		return initialValue;
	}

	public boolean isEditable()
	{
		return editable;
	}
}
