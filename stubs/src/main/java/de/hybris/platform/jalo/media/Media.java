/* Stand-in for the platform's jalo media: its URL answered from the media's model; there are no media formats here. */
package de.hybris.platform.jalo.media;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.jalo.GenericItem;

public class Media extends GenericItem
{
	public Media getInFormat(final MediaFormat format)
	{
		return null;
	}

	public String getURL()
	{
		return this.<MediaModel> getModel().getUrl();
	}
}
