/*
 * Stand-in for the platform's model context: holds the model's attribute values by qualifier, plain
 * and per locale, and its PK once saved.
 */
package de.hybris.platform.servicelayer.model;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.i18n.impl.DefaultCommonI18NService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ItemModelContext
{
	private final String itemType;
	private final Map<String, Object> values = new HashMap<>();
	private final Map<String, Map<Locale, Object>> localizedValues = new HashMap<>();
	private PK pk;

	public ItemModelContext(final String itemType)
	{
		this.itemType = itemType;
	}

	public String getItemType()
	{
		return itemType;
	}

	public PK getPk()
	{
		return pk;
	}

	public void setPk(final PK pk)
	{
		this.pk = pk;
	}

	/** The stand-in keeps no separate loaded state: this is the value the model holds. */
	public Object getOriginalValue(final String qualifier)
	{
		return getValue(qualifier);
	}

	public synchronized boolean isLocalized(final String qualifier)
	{
		return localizedValues.containsKey(qualifier);
	}

	public synchronized Object getValue(final String qualifier)
	{
		if (values.containsKey(qualifier) || !localizedValues.containsKey(qualifier))
		{
			return values.get(qualifier);
		}
		return getValue(qualifier, null);
	}

	public synchronized void setValue(final String qualifier, final Object value)
	{
		values.put(qualifier, value);
	}

	/** A null locale means the session language. */
	public synchronized Object getValue(final String qualifier, final Locale locale)
	{
		final Map<Locale, Object> perLocale = localizedValues.get(qualifier);
		return perLocale == null ? null : perLocale.get(locale == null ? DefaultCommonI18NService.sessionLocale() : locale);
	}

	public synchronized void setValue(final String qualifier, final Locale locale, final Object value)
	{
		localizedValues.computeIfAbsent(qualifier, q -> new HashMap<>())
				.put(locale == null ? DefaultCommonI18NService.sessionLocale() : locale, value);
	}

	public synchronized Map<Locale, Object> getLocalizedValues(final String qualifier)
	{
		return new HashMap<>(localizedValues.getOrDefault(qualifier, new HashMap<>()));
	}
}
