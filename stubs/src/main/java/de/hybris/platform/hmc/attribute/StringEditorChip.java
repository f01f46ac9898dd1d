/*
 * Stand-in for the HMC's text editor chip: its parameters (from the HMC configuration), its value, and
 * the conversion of entered text to a value (convertValue parses text).
 */
package de.hybris.platform.hmc.attribute;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.text.ParseException;
import java.util.Collections;
import java.util.Map;

public class StringEditorChip extends Chip
{
	private Map parameters = Collections.emptyMap();
	private Object value;

	public StringEditorChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}

	public Map getParameters()
	{
		return parameters;
	}

	public void setParameters(final Map parameters)
	{
		this.parameters = parameters;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(final Object value)
	{
		this.value = value;
	}

	public Object convertValue(final Object o) throws Exception
	{
		return o instanceof String ? parse((String) o) : o;
	}

	public Object parse(final String s) throws ParseException
	{
		return s;
	}

	public String toString(final Object obj)
	{
		return obj == null ? null : obj.toString();
	}
}
