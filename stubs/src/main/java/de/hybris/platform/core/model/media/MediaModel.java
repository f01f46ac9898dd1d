/* Stand-in for the platform's MediaModel: a media's code and the URL it is served at (values kept in the model's context). */
package de.hybris.platform.core.model.media;

import de.hybris.platform.core.model.ItemModel;

public class MediaModel extends ItemModel
{
	public static final String _TYPECODE = "Media";
	public static final String CODE = "code";
	public static final String URL = "url";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}

	public String getUrl()
	{
		return getProperty(URL);
	}

	public void setUrl(final String value)
	{
		setProperty(URL, value);
	}
}
