/* Stand-in for the backoffice's action result: a result code. */
package com.hybris.cockpitng.actions;

public class ActionResult<T>
{
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";

	private final String resultCode;

	public ActionResult(final String resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getResultCode()
	{
		return resultCode;
	}
}
