/*
 * Stand-in for the cockpit's wizard (a prototype bean per wizard): show() opens its first page in
 * the wizard's window (a ZK Window holding each page's component; only the current one is
 * visible); done asks the current page's controller to validate and, if valid, to finish, and
 * closes the window. Messages are kept, not drawn.
 */
package de.hybris.platform.cockpit.wizards;

import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;
import de.hybris.platform.cockpit.wizards.impl.DefaultWizardContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Window;

public class Wizard
{
	private static final Logger LOG = Logger.getLogger(Wizard.class);

	protected final List<Message> messages = new ArrayList<>();
	protected final Stack<String> history = new Stack<>();
	protected WizardPage currentPage;
	private WizardPage previousPage;
	private List<WizardPage> pages = new ArrayList<>();
	private WizardContext wizardContext = new DefaultWizardContext();
	private final Window window = new Window();
	private boolean showBack;
	private boolean showNext;
	private boolean showDone;

	/** Shows the wizard bean of the given name with the given context. */
	public static void show(final String wizardBean, final WizardContext context)
	{
		final Wizard wizard = (Wizard) SpringUtil.getBean(wizardBean, Wizard.class);
		wizard.setWizardContext(context);
		wizard.show();
	}

	public void show()
	{
		messages.clear();
		history.clear();
		setCurrentPage(pages.get(0));
		setShowBack(false);
		setShowNext(pages.size() > 1);
		setShowDone(true);
		window.setVisible(true);
		updateView();
	}

	public void doDone()
	{
		messages.clear();
		try
		{
			if (getCurrentController().validate(this, currentPage))
			{
				getCurrentController().done(this, currentPage);
				window.setVisible(false);
			}
		}
		catch (final WizardConfirmationException e)
		{
			LOG.info("The wizard stays open: " + e.getMessage());
		}
		finally
		{
			updateView();
		}
	}

	/** Shows the current page's component in the wizard's window. */
	public void updateView()
	{
		for (final WizardPage page : pages)
		{
			final Component component = page.getPageComponent();
			if (component.getParent() != window)
			{
				window.appendChild(component);
			}
			component.setVisible(page == currentPage);
		}
	}

	public WizardPageController getCurrentController()
	{
		return currentPage.getController();
	}

	public WizardPage getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(final WizardPage page)
	{
		currentPage = page;
	}

	public void setPreviousPage(final WizardPage page)
	{
		previousPage = page;
	}

	public WizardPage getPage(final String id)
	{
		return pages.stream().filter(page -> id.equals(page.getId())).findFirst().orElse(null);
	}

	public void setPages(final List<WizardPage> pages)
	{
		this.pages = pages;
		pages.forEach(page -> page.setWizard(this));
	}

	public WizardContext getWizardContext()
	{
		return wizardContext;
	}

	public void setWizardContext(final WizardContext wizardContext)
	{
		this.wizardContext = wizardContext;
	}

	public void addMessage(final Message message)
	{
		messages.add(message);
	}

	public List<Message> getMessages()
	{
		return messages;
	}

	public void setShowBack(final boolean showBack)
	{
		this.showBack = showBack;
	}

	public void setShowNext(final boolean showNext)
	{
		this.showNext = showNext;
	}

	public void setShowDone(final boolean showDone)
	{
		this.showDone = showDone;
	}
}
