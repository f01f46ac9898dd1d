package com.dalverix.core.submission.adapter.impl;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

/**
 * Base class for submission adapters of items that belong to a catalog version. The Dalverix configuration of the catalog
 * version, if set, takes precedence over the default one.
 */
public abstract class BaseCatalogItemSubmissionAdapter<T extends ItemModel> extends AbstractSubmissionAdapter<T>
{

	private final DalverixConfig config;

	protected BaseCatalogItemSubmissionAdapter(final T item, final CatalogVersionModel catalogVersion, final DalverixConfigService dalverixConfigService)
	{
		super(item, dalverixConfigService.getDefaultConfig());
		final DalverixConfigModel dalverixConfigModel = catalogVersion.getDalverixConfiguration();
		if (dalverixConfigModel != null)
		{
			this.config = dalverixConfigService.getConfigForModel(dalverixConfigModel);
		}
		else
		{
			this.config = null;
		}
	}

	@Override
	public DalverixConfig getApplicableConfig()
	{
		return config != null ? config : super.getApplicableConfig();
	}
}
