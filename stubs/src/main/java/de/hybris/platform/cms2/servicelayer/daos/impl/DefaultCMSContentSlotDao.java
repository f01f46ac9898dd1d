/* Stand-in for the platform's content slot DAO: the stored slot relations of a page or a template. */
package de.hybris.platform.cms2.servicelayer.daos.impl;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.pages.PageTemplateModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForPageModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForTemplateModel;
import de.hybris.platform.cms2.servicelayer.daos.CMSContentSlotDao;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

public class DefaultCMSContentSlotDao implements CMSContentSlotDao
{
	@Resource
	private DefaultGenericDao<ContentSlotForPageModel> contentSlotForPageDao;

	@Resource
	private DefaultGenericDao<ContentSlotForTemplateModel> contentSlotForTemplateDao;

	@Override
	public List<ContentSlotForPageModel> findAllContentSlotRelationsByPage(final AbstractPageModel page)
	{
		return contentSlotForPageDao.find(Collections.singletonMap(ContentSlotForPageModel.PAGE, page));
	}

	@Override
	public List<ContentSlotForTemplateModel> findAllContentSlotRelationsByPageTemplate(final PageTemplateModel pageTemplate)
	{
		return pageTemplate == null ? Collections.emptyList()
				: contentSlotForTemplateDao.find(Collections.singletonMap(ContentSlotForTemplateModel.PAGETEMPLATE, pageTemplate));
	}
}
