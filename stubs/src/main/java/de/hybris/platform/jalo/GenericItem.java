/* Stand-in for the platform's generic jalo item: only the type hierarchy is used here. */
package de.hybris.platform.jalo;

import de.hybris.platform.jalo.c2l.LocalizableItem;

public class GenericItem extends LocalizableItem
{
}
