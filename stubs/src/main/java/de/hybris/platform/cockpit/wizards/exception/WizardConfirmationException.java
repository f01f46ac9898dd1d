/* Stand-in for the cockpit's (unchecked) exception a wizard controller throws to keep the wizard open. */
package de.hybris.platform.cockpit.wizards.exception;

public class WizardConfirmationException extends RuntimeException
{
	public WizardConfirmationException(final String message)
	{
		super(message);
	}
}
