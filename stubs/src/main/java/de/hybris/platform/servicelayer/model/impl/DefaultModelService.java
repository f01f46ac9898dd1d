/*
 * Stand-in for the platform's model service: keeps every saved model in memory by PK. The PK is given
 * on first save; creation time then, modified time on each save unless it was set since the last one.
 */
package de.hybris.platform.servicelayer.model.impl;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.servicelayer.exceptions.AttributeNotSupportedException;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ItemModelContext;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

public class DefaultModelService implements ModelService
{
	private final Map<PK, ItemModel> items = new ConcurrentHashMap<>();
	private final AtomicLong nextPk = new AtomicLong(8796093054977L);

	@Resource
	private TypeService typeService;

	/**
	 * Unlike the platform's model service, which also runs the registered init-defaults
	 * interceptors on creation, this stub calls only the model's own initDefaults.
	 */
	@Override
	public <T> T create(final Class<T> modelClass)
	{
		try
		{
			final T model = modelClass.getDeclaredConstructor().newInstance();
			((ItemModel) model).initDefaults();
			return model;
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("Can't create a " + modelClass.getName(), e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(final String typeCode)
	{
		return (T) create(typeService.getModelClass(typeCode));
	}

	/**
	 * Unlike the platform's model service, which runs the prepare and validate interceptors and
	 * writes to the database, this stub runs no interceptors.
	 */
	@Override
	public void save(final Object model)
	{
		final ItemModel item = (ItemModel) model;
		final Date now = new Date();
		if (item.getPk() == null)
		{
			item.getItemModelContext().setPk(PK.fromLong(nextPk.getAndIncrement()));
			item.setCreationtime(now);
		}
		if (!item.takeModifiedtimeSet())
		{
			item.setModifiedtime(now);
			item.takeModifiedtimeSet();
		}
		items.put(item.getPk(), item);
	}

	/**
	 * No remove interceptors run here, unlike the platform's model service.
	 */
	@Override
	public void remove(final Object model)
	{
		final PK pk = ((ItemModel) model).getPk();
		if (pk != null)
		{
			items.remove(pk);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(final PK pk)
	{
		final ItemModel item = pk == null ? null : items.get(pk);
		if (item == null)
		{
			throw new ModelLoadingException("No item found for pk " + pk);
		}
		return (T) item;
	}

	@Override
	public <T> T get(final Object source)
	{
		return get(source instanceof Item ? ((Item) source).getPK() : (PK) source);
	}

	@Override
	public boolean isNew(final Object model)
	{
		return ((ItemModel) model).getPk() == null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getAttributeValue(final Object model, final String qualifier)
	{
		return (T) context(model, qualifier).getValue(qualifier);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getAttributeValue(final Object model, final String qualifier, final Locale locale)
	{
		return (T) context(model, qualifier).getValue(qualifier, locale);
	}

	@Override
	public void setAttributeValue(final Object model, final String qualifier, final Object value)
	{
		context(model, qualifier).setValue(qualifier, value);
	}

	@Override
	public <T> void setAttributeValue(final Object model, final String qualifier, final Map<Locale, T> values)
	{
		final ItemModelContext context = context(model, qualifier);
		values.forEach((locale, value) -> context.setValue(qualifier, locale, value));
	}

	/** Every saved model, for the stand-in's searches. */
	public Collection<ItemModel> getAll()
	{
		return new ArrayList<>(items.values());
	}

	private ItemModelContext context(final Object model, final String qualifier)
	{
		final ItemModel item = (ItemModel) model;
		if (typeService.getAttributeDescriptor(typeService.getComposedTypeForClass(item.getClass()), qualifier) == null)
		{
			throw new AttributeNotSupportedException("No attribute " + qualifier + " on " + item.getItemtype(), qualifier);
		}
		return item.getItemModelContext();
	}
}
