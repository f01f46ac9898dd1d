/* Stand-in for the platform's CMS site DAO (only what the project's tests name). */
package de.hybris.platform.cms2.servicelayer.daos;

import de.hybris.platform.cms2.model.site.CMSSiteModel;

import java.util.List;

public interface CMSSiteDao
{
	List<CMSSiteModel> findCMSSitesById(String id);
}
