/* Stand-in for the cockpit's list model: the rows of a list view. */
package de.hybris.platform.cockpit.model.general;

public interface MutableListModel
{
	Object getValueAt(int index);
}
