/* Stand-in for the backoffice's list view column configuration. */
package com.hybris.cockpitng.core.config.impl.jaxb.listview;

public class ListColumn
{
}
