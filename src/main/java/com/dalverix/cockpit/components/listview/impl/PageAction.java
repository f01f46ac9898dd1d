/*
 * Specialises the translate action for CMS pages. Permission is checked against the abstract page
 * type, and the action becomes unavailable when the CMS page locking service reports the page as
 * locked for the current session user.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPageLockingService;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.core.model.ItemModel;

import javax.annotation.Resource;

/**
 * Translate action on CMS pages; not available on a page another user has locked.
 */
public class PageAction extends AbstractTranslateAction
{
	@Resource
	private CMSPageLockingService cmsPageLockingService;

	@Override
	protected Class<? extends ItemModel> getItemClass()
	{
		return AbstractPageModel.class;
	}

	@Override
	protected boolean isAvailableFor(final TypedObject item)
	{
		// This affects only single-item availability; multi-select availability never consults
		// this hook.
		return !isComponentLockedForUser(item);
	}

	protected boolean isComponentLockedForUser(final TypedObject item)
	{
		// The cast assumes the row wraps an AbstractPageModel; the user comes from the current
		// cockpit session.
		return cmsPageLockingService.isPageLockedFor((AbstractPageModel) item.getObject(), UISessionUtils.getCurrentSession()
				.getSystemService().getCurrentUser());
	}
}
