/* Stand-in for the cockpit's table model of a list view. */
package de.hybris.platform.cockpit.model.listview;

import de.hybris.platform.cockpit.model.general.MutableListModel;

public interface TableModel
{
	Object getValueAt(int columnIndex, int rowIndex);

	MutableListModel getListComponentModel();

	MutableColumnModel getColumnComponentModel();
}
