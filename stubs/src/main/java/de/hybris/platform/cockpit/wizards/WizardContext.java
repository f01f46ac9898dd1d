/* Stand-in for the cockpit's wizard context: the attributes a wizard's pages share. */
package de.hybris.platform.cockpit.wizards;

public interface WizardContext
{
	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
