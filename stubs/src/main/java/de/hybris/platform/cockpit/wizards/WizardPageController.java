/* Stand-in for the cockpit's wizard page controller. */
package de.hybris.platform.cockpit.wizards;

import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;

public interface WizardPageController
{
	boolean validate(Wizard wizard, WizardPage page);

	void beforeNext(Wizard wizard, WizardPage page);

	void next(Wizard wizard, WizardPage page);

	void done(Wizard wizard, WizardPage page) throws WizardConfirmationException;
}
