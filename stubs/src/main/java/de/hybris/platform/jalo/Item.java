/* Stand-in for the platform's jalo item: only the type hierarchy is used here. */
package de.hybris.platform.jalo;

public abstract class Item
{
}
