/* Stand-in for the backoffice's action context: the data an action is performed on. */
package com.hybris.cockpitng.actions;

public class ActionContext<T>
{
	private final T data;

	public ActionContext(final T data)
	{
		this.data = data;
	}

	public T getData()
	{
		return data;
	}
}
