/* Stand-in for the platform's jalo media manager. */
package de.hybris.platform.jalo.media;

public class MediaManager
{
	private static final MediaManager INSTANCE = new MediaManager();

	public static MediaManager getInstance()
	{
		return INSTANCE;
	}

	/** The media format of a qualifier; there are no media formats here. */
	public MediaFormat getMediaFormatByQualifier(final String qualifier)
	{
		return null;
	}
}
