/* Stand-in for the cockpit's wizard context. */
package de.hybris.platform.cockpit.wizards.impl;

import de.hybris.platform.cockpit.wizards.WizardContext;

import java.util.HashMap;
import java.util.Map;

public class DefaultWizardContext implements WizardContext
{
	private final Map<String, Object> attributes = new HashMap<>();

	@Override
	public Object getAttribute(final String name)
	{
		return attributes.get(name);
	}

	@Override
	public void setAttribute(final String name, final Object value)
	{
		attributes.put(name, value);
	}
}
