/* Stand-in for the platform's jalo media; jalo items carry no attributes here. */
package de.hybris.platform.jalo.media;

import de.hybris.platform.jalo.GenericItem;

public class Media extends GenericItem
{
	public Media getInFormat(final MediaFormat format)
	{
		return null;
	}

	public String getURL()
	{
		return null;
	}
}
