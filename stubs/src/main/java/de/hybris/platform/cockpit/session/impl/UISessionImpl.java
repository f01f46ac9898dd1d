/*
 * Stand-in for the cockpit's UI session (bean UICockpitSession): the cockpit type, search and model
 * services, the session user as system service user, and the current perspective. Global events
 * go nowhere: no other view listens here.
 */
package de.hybris.platform.cockpit.session.impl;

import de.hybris.platform.cockpit.events.CockpitEvent;
import de.hybris.platform.cockpit.services.SystemService;
import de.hybris.platform.cockpit.services.label.LabelService;
import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.services.search.SearchService;
import de.hybris.platform.cockpit.session.UICockpitPerspective;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import javax.annotation.Resource;

public class UISessionImpl implements UISession
{
	@Resource
	private TypeService cockpitTypeService;
	@Resource
	private SearchService searchService;
	@Resource
	private ModelService modelService;
	@Resource
	private UserService userService;
	private UICockpitPerspective currentPerspective;

	@Override
	public TypeService getTypeService()
	{
		return cockpitTypeService;
	}

	@Override
	public LabelService getLabelService()
	{
		return null;
	}

	@Override
	public ModelService getModelService()
	{
		return modelService;
	}

	@Override
	public SystemService getSystemService()
	{
		return userService::getCurrentUser;
	}

	@Override
	public SearchService getSearchService()
	{
		return searchService;
	}

	@Override
	public UICockpitPerspective getCurrentPerspective()
	{
		return currentPerspective;
	}

	public void setCurrentPerspective(final UICockpitPerspective currentPerspective)
	{
		this.currentPerspective = currentPerspective;
	}

	@Override
	public void sendGlobalEvent(final CockpitEvent event)
	{
		// no other view listens here
	}
}
