/* Stand-in for the platform's localizable jalo item: only the type hierarchy is used here. */
package de.hybris.platform.jalo.c2l;

import de.hybris.platform.jalo.Item;

public abstract class LocalizableItem extends Item
{
}
