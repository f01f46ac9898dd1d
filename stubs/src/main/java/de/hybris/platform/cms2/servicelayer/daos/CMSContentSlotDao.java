/* Stand-in for the platform's content slot DAO. */
package de.hybris.platform.cms2.servicelayer.daos;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.pages.PageTemplateModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForPageModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForTemplateModel;

import java.util.List;

public interface CMSContentSlotDao
{
	List<ContentSlotForPageModel> findAllContentSlotRelationsByPage(AbstractPageModel page);

	List<ContentSlotForTemplateModel> findAllContentSlotRelationsByPageTemplate(PageTemplateModel pageTemplate);
}
