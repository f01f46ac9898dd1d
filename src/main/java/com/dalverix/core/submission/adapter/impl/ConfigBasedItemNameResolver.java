package com.dalverix.core.submission.adapter.impl;

import com.dalverix.core.submission.adapter.ItemNameResolver;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.config.ConfigurationService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * An {@link ItemNameResolver} implementation that derives name from the configurable attribute qualifier. The latter is obtained
 * in the following way:
 * <p/>
 * <ol>
 * <li>Prepend the item type code with "dalverix.core.types."</li>
 * <li>Append the qualifier with ".nameAtrribute"</li>
 * </ol>
 * <p/>
 * For example, to use the "isocode" attribute as the name of currencies, one should add the following config parameter to an
 * appropriate local.properties file:
 * <br>
 * <code>
 * dalverix.core.types.Currency.nameAtrribute=isocode
 * </code>
 * <p/>
 * Only String attribute values are returned as names; otherwise null is returned.
 */
public class ConfigBasedItemNameResolver implements ItemNameResolver
{
	@Resource
	private ConfigurationService configurationService;

	@Override
	public String getNameFor(final ItemModel model)
	{
		final String key = new StringBuilder("dalverix.core.types.").append(model.getItemtype()).append(".nameAtrribute").toString();
		final String attributeName = configurationService.getConfiguration().getString(key);
		if (StringUtils.isNotEmpty(attributeName))
		{
			// read the original value of the configured attribute from the model context
			final Object value = model.getItemModelContext().getOriginalValue(attributeName);
			return value instanceof String ? (String) value : null;
		}
		return null;
	}
}
