/* Stand-in for the cockpit's search operator. */
package de.hybris.platform.cockpit.model.search;

public class Operator
{
	public static final Operator EQUALS = new Operator("equals");

	private final String qualifier;

	public Operator(final String qualifier)
	{
		this.qualifier = qualifier;
	}

	public String getQualifier()
	{
		return qualifier;
	}
}
