/* Stand-in for the cockpit's cell renderer of a list view. */
package de.hybris.platform.cockpit.model.listview;

import org.zkoss.zk.ui.Component;

public interface CellRenderer
{
	void render(TableModel model, int columnIndex, int rowIndex, Component parent);
}
