/* Stand-in for the cockpit's wizard page controller: every page is valid and done does nothing. */
package de.hybris.platform.cockpit.wizards.impl;

import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.WizardPageController;
import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;

public class DefaultPageController implements WizardPageController
{
	@Override
	public boolean validate(final Wizard wizard, final WizardPage page)
	{
		return true;
	}

	@Override
	public void beforeNext(final Wizard wizard, final WizardPage page)
	{
		// nothing to prepare
	}

	@Override
	public void next(final Wizard wizard, final WizardPage page)
	{
		// nothing to prepare
	}

	@Override
	public void done(final Wizard wizard, final WizardPage page) throws WizardConfirmationException
	{
		// nothing to do
	}
}
