/* Stand-in for the cockpit's column model of a list view. */
package de.hybris.platform.cockpit.model.listview;

import java.util.List;

public interface MutableColumnModel
{
	List<ColumnDescriptor> getVisibleColumns();
}
