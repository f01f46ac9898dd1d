/* Stand-in for the cockpit's search parameter value: property, value and operator of one condition. */
package de.hybris.platform.cockpit.model.search;

public class SearchParameterValue
{
	private final SearchParameterDescriptor parameterDescriptor;
	private final Object value;
	private final Operator operator;

	public SearchParameterValue(final SearchParameterDescriptor parameterDescriptor, final Object value, final Operator operator)
	{
		this.parameterDescriptor = parameterDescriptor;
		this.value = value;
		this.operator = operator;
	}

	public SearchParameterDescriptor getParameterDescriptor()
	{
		return parameterDescriptor;
	}

	public Object getValue()
	{
		return value;
	}

	public Operator getOperator()
	{
		return operator;
	}
}
