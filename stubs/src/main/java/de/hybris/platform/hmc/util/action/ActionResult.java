/* Stand-in for the HMC's action result: a result code (0 ok, 1 failed, 2 cancelled) and a message. */
package de.hybris.platform.hmc.util.action;

public class ActionResult
{
	private final int result;
	private final String message;

	public ActionResult(final int result, final String message, final boolean refresh)
	{
		this.result = result;
		this.message = message;
	}

	public int getResult()
	{
		return result;
	}

	public String getMessage()
	{
		return message;
	}
}
