/*
 * Stand-in for the platform's base model: every attribute value lives in the model's context, by
 * qualifier (plain or per locale); the type code is the _TYPECODE of the model class.
 */
package de.hybris.platform.core.model;

import de.hybris.platform.core.PK;
import de.hybris.platform.servicelayer.model.ItemModelContext;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Locale;

public class ItemModel implements Serializable
{
	public static final String _TYPECODE = "Item";

	private transient ItemModelContext context;
	private boolean modifiedtimeSet;

	public ItemModelContext getItemModelContext()
	{
		if (context == null)
		{
			context = new ItemModelContext(typeCodeOf(getClass()));
		}
		return context;
	}

	public static String typeCodeOf(final Class<?> modelClass)
	{
		for (Class<?> type = modelClass; type != null; type = type.getSuperclass())
		{
			try
			{
				final Field field = type.getDeclaredField("_TYPECODE");
				return (String) field.get(null);
			}
			catch (final NoSuchFieldException | IllegalAccessException e)
			{
				// the generated subclass of a mock declares none: look further up
			}
		}
		return _TYPECODE;
	}

	/** Sets the default values of the type's attributes; the model service calls it on create. */
	public void initDefaults()
	{
	}

	public PK getPk()
	{
		return getItemModelContext().getPk();
	}

	public String getItemtype()
	{
		return getItemModelContext().getItemType();
	}

	public Date getCreationtime()
	{
		return getProperty("creationtime");
	}

	public void setCreationtime(final Date value)
	{
		setProperty("creationtime", value);
	}

	public Date getModifiedtime()
	{
		return getProperty("modifiedtime");
	}

	public void setModifiedtime(final Date value)
	{
		modifiedtimeSet = true;
		setProperty("modifiedtime", value);
	}

	/** Whether the modified time was set since the last save (the model service then keeps it). */
	public boolean takeModifiedtimeSet()
	{
		final boolean result = modifiedtimeSet;
		modifiedtimeSet = false;
		return result;
	}

	@SuppressWarnings("unchecked")
	protected <T> T getProperty(final String qualifier)
	{
		return (T) getItemModelContext().getValue(qualifier);
	}

	protected void setProperty(final String qualifier, final Object value)
	{
		getItemModelContext().setValue(qualifier, value);
	}

	@SuppressWarnings("unchecked")
	protected <T> T getProperty(final String qualifier, final Locale locale)
	{
		return (T) getItemModelContext().getValue(qualifier, locale);
	}

	protected void setProperty(final String qualifier, final Locale locale, final Object value)
	{
		getItemModelContext().setValue(qualifier, locale, value);
	}

	@Override
	public String toString()
	{
		return getItemtype() + " (" + getPk() + ")";
	}
}
