/* Stand-in for the platform's jalo product; jalo items carry no attributes here. */
package de.hybris.platform.jalo.product;

import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.media.Media;

public class Product extends GenericItem
{
	public String getCode()
	{
		return null;
	}

	public Media getThumbnail()
	{
		return null;
	}
}
