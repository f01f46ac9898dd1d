/* Stand-in for the platform's jalo media format: only the type is used here. */
package de.hybris.platform.jalo.media;

import de.hybris.platform.jalo.GenericItem;

public class MediaFormat extends GenericItem
{
}
