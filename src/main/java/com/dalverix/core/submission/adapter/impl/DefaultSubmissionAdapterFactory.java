/*
 * Builds the adapter that fits an item's model type, either from the item directly or from a
 * stored submission. For a submission, it first loads the item by the PK stored on the submission
 * and then uses the same type dispatch. Products and pages get catalog-aware adapters that pick
 * their own configuration through the config service. Every other item gets the generic adapter,
 * with the default configuration and the injected name resolver.
 */
package com.dalverix.core.submission.adapter.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.ItemNameResolver;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import javax.annotation.Resource;

/**
 * Default implementation for the {@link SubmissionAdapterFactory} interface.
 */
public class DefaultSubmissionAdapterFactory implements SubmissionAdapterFactory
{
	@Resource
	private ModelService modelService;

	@Resource
	private LogService logService;

	@Resource
	private DalverixConfigService dalverixConfigService;

	@Resource
	private ItemNameResolver itemNameResolver;

	@Override
	public SubmissionAdapter getAdapterFor(final ItemModel item)
	{
		Preconditions.checkNotNull(item, "Item cannot be null");
		SubmissionAdapter itemSubmissionAdapter;
		// The default configuration is fetched on every call but is passed only to the generic
		// adapter; the product and page adapters fetch it again through the service themselves.
		final DalverixConfig dalverixConfig = dalverixConfigService.getDefaultConfig();
		// The checks run in order, so a product always gets the product adapter. Anything that is
		// neither a ProductModel nor an AbstractPageModel falls through to
		// DefaultSubmissionAdapter.
		if (item instanceof ProductModel)
		{
			itemSubmissionAdapter = new ProductSubmissionAdapter((ProductModel) item, dalverixConfigService);
		}
		else if (item instanceof AbstractPageModel)
		{
			itemSubmissionAdapter = new PageSubmissionAdapter((AbstractPageModel) item, dalverixConfigService);
		}
		else
		{
			itemSubmissionAdapter = new DefaultSubmissionAdapter(item, dalverixConfig, itemNameResolver);
		}
		return itemSubmissionAdapter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SubmissionAdapter getAdapterFor(final SubmissionModel submission) throws DalverixConnectorException
	{
		Preconditions.checkNotNull(submission, "Submission can not be null");
		// The submission stores its item as a long id, which is turned back into a PK so the model
		// service can load the item.
		final ItemModel item = modelService.get(PK.fromLong(submission.getSubmissionItemId()));
		// A missing item becomes a DalverixConnectorException whose text comes from the log
		// message key, filled in with the item id.
		if (item == null)
		{
			throw new DalverixConnectorException(logService.getMessage("log.exception.item_not_found",
			                                                            submission.getSubmissionItemId()));
		}
		// The item overload is reused so both entry points give the same adapter for the same
		// item.
		return getAdapterFor(item);
	}

}
