package com.dalverix.core.submission.adapter;

import com.dalverix.core.config.DalverixConfig;

import de.hybris.platform.core.model.ItemModel;

public interface SubmissionAdapter<T extends ItemModel>
{
	/**
	 * Returns adapted item
	 *
	 * @return adapted item
	 */
	T getItem();

	/**
	 * Returns adapted item type
	 *
	 * @return adapted item type
	 */
	String getItemType();

	/**
	 * Returns adapted item type name
	 *
	 * @return adapted item type name
	 */
	String getItemTypeName();

	/**
	 * Returns adapted item name
	 *
	 * @return adapted item name
	 */
	String getItemName();

	/**
	 * Returns adapted item catalog version
	 *
	 * @return adapted item catalog version
	 */
	String getCatalogVersion();

	/**
	 * Returns adapted item hash
	 *
	 * @return adapted item hash
	 */
	String getItemHash();

	/**
	 * Returns adapted item id
	 *
	 * @return adapted item id
	 */
	Long getItemId();

	/**
	 * Returns adapted item identifier
	 *
	 * @return adapted item identifier
	 */
	String getItemIdentifier();

	/**
	 * Returns namespace for adapted item
	 *
	 * @return namespace for adapted item
	 */
	String getNamespace();

	/**
	 * Returns Dalverix configuration for adapted item
	 *
	 * @return Dalverix configuration for adapted item
	 */
	DalverixConfig getApplicableConfig();
}
