/* Stand-in for the platform's model service: creates, saves, loads and removes models. */
package de.hybris.platform.servicelayer.model;

import de.hybris.platform.core.PK;

import java.util.Locale;
import java.util.Map;

public interface ModelService
{
	<T> T create(Class<T> modelClass);

	<T> T create(String typeCode);

	void save(Object model);

	void remove(Object model);

	<T> T get(PK pk);

	/** The model of a jalo item (or of a PK). */
	<T> T get(Object source);

	boolean isNew(Object model);

	<T> T getAttributeValue(Object model, String qualifier);

	<T> T getAttributeValue(Object model, String qualifier, Locale locale);

	void setAttributeValue(Object model, String qualifier, Object value);

	<T> void setAttributeValue(Object model, String qualifier, Map<Locale, T> values);
}
