/* Stand-in for the platform's CMS page locking service. */
package de.hybris.platform.cms2.servicelayer.services;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.model.user.UserModel;

public interface CMSPageLockingService
{
	boolean isPageLockedFor(AbstractPageModel page, UserModel user);
}
