/* Stand-in for the cockpit's wizard page: its component is a Div with the page's id. */
package de.hybris.platform.cockpit.wizards.impl;

import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.WizardPageController;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

public class DefaultPage implements WizardPage
{
	protected Wizard wizard;
	private String id;
	private WizardPageController controller = new DefaultPageController();
	private Component pageComponent;

	@Override
	public String getId()
	{
		return id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	@Override
	public WizardPageController getController()
	{
		return controller;
	}

	public void setController(final WizardPageController controller)
	{
		this.controller = controller;
	}

	@Override
	public void setWizard(final Wizard wizard)
	{
		this.wizard = wizard;
	}

	@Override
	public Component getPageComponent()
	{
		if (pageComponent == null)
		{
			pageComponent = new Div();
			pageComponent.setId(id);
		}
		return pageComponent;
	}
}
