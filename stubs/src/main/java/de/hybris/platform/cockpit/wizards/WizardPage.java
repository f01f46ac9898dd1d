/* Stand-in for the cockpit's wizard page: its id, its controller and its ZK component. */
package de.hybris.platform.cockpit.wizards;

import org.zkoss.zk.ui.Component;

public interface WizardPage
{
	String getId();

	WizardPageController getController();

	void setWizard(Wizard wizard);

	Component getPageComponent();
}
