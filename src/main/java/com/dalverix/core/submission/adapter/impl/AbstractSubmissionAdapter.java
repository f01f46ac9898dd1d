/*
 * Base for submission adapters: it holds the item and a default Dalverix configuration, both
 * required at construction, and answers the type, PK and configuration questions shared by every
 * adapter. Subclasses add the naming, identifier and catalog-version answers, and may override
 * getApplicableConfig to choose a more specific configuration.
 */
package com.dalverix.core.submission.adapter.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.submission.adapter.SubmissionAdapter;

import de.hybris.platform.core.model.ItemModel;

/**
 * An abstract submission adapter
 */
public abstract class AbstractSubmissionAdapter<T extends ItemModel> implements SubmissionAdapter<T>
{
	private T item;

	private DalverixConfig defaultConfig;


	public AbstractSubmissionAdapter(final T item, final DalverixConfig defaultConfig)
	{
		// Preconditions.checkNotNull throws NullPointerException with the given message, so no
		// adapter can exist without an item or a configuration.
		this.item = Preconditions.checkNotNull(item, "Item can not be null");
		this.defaultConfig = Preconditions.checkNotNull(defaultConfig, "Dalverix Configuration can not be null");
	}

	@Override
	public T getItem()
	{
		return item;
	}

	@Override
	public String getItemType()
	{
		return getItem().getItemtype();
	}

	@Override
	public Long getItemId()
	{
		// The id is the numeric value of the item's PK.
		return getItem().getPk().getLong();
	}

	@Override
	public String getItemHash()
	{
		return "fake_hash";
	}

	/**
	 * BaseCatalogItemSubmissionAdapter overrides this to prefer its catalog version's
	 * configuration.
	 */
	@Override
	public DalverixConfig getApplicableConfig()
	{
		return this.defaultConfig;
	}

}
