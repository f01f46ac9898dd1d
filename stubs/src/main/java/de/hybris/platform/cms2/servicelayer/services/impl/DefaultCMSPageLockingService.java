/* Stand-in for the platform's CMS page locking service: a page is locked for everyone but the user who locked it. */
package de.hybris.platform.cms2.servicelayer.services.impl;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPageLockingService;
import de.hybris.platform.core.model.user.UserModel;

public class DefaultCMSPageLockingService implements CMSPageLockingService
{
	@Override
	public boolean isPageLockedFor(final AbstractPageModel page, final UserModel user)
	{
		return page.getLockedBy() != null && !page.getLockedBy().equals(user);
	}
}
