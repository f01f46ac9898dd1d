/*
 * Fallback adapter that the factory builds for any item that is neither a product nor a page. The
 * type name is the raw item type code, and the display name comes from the injected
 * ItemNameResolver. No catalog version is reported, and both the identifier and the namespace are
 * the item's PK written as a decimal string.
 */
package com.dalverix.core.submission.adapter.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.submission.adapter.ItemNameResolver;

import de.hybris.platform.core.model.ItemModel;

/**
 * Default implementation of the {@link com.dalverix.core.submission.adapter.SubmissionAdapter} interface
 */
public class DefaultSubmissionAdapter extends AbstractSubmissionAdapter<ItemModel>
{
	private final ItemNameResolver itemNameResolver;

	/**
	 * Create new instance
	 */
	public DefaultSubmissionAdapter(final ItemModel item, final DalverixConfig defaultConfig, final ItemNameResolver itemNameResolver)
	{
		super(item, defaultConfig);
		// checkNotNull without a message still fails construction with a NullPointerException, so
		// getItemName can call the resolver without a null check.
		this.itemNameResolver = Preconditions.checkNotNull(itemNameResolver);
	}

	@Override
	public String getItemTypeName()
	{
		return getItem().getItemtype();
	}

	@Override
	public String getItemName()
	{
		return itemNameResolver.getNameFor(getItem());
	}

	@Override
	public String getCatalogVersion()
	{
		// No valid option available
		return null;
	}

	@Override
	public String getItemIdentifier()
	{
		// For example, a PK of 8796093054977 gives the identifier "8796093054977".
		return getItem().getPk().getLongValueAsString();
	}

	@Override
	public String getNamespace()
	{
		// Each item forms its own namespace, because no grouping key exists for arbitrary types.
		return getItemIdentifier();
	}

}
