/*
 * Stand-in for the cockpit's table model: rows are typed objects, a cell is the value of the
 * column's property on the row's item, read through the session's model service.
 */
package de.hybris.platform.cockpit.model.listview.impl;

import de.hybris.platform.cockpit.model.general.MutableListModel;
import de.hybris.platform.cockpit.model.listview.MutableColumnModel;
import de.hybris.platform.cockpit.model.listview.TableModel;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.UISessionUtils;

public class DefaultTableModel implements TableModel
{
	private final MutableListModel listModel;
	private final MutableColumnModel columnModel;

	public DefaultTableModel(final MutableListModel listModel, final MutableColumnModel columnModel)
	{
		this.listModel = listModel;
		this.columnModel = columnModel;
	}

	@Override
	public Object getValueAt(final int columnIndex, final int rowIndex)
	{
		final PropertyDescriptor property = columnModel.getVisibleColumns().get(columnIndex).getPropertyDescriptor();
		if (property == null)
		{
			return null;
		}
		final String qualifier = property.getQualifier();
		return UISessionUtils.getCurrentSession().getModelService()
				.getAttributeValue(((TypedObject) listModel.getValueAt(rowIndex)).getObject(), qualifier.substring(qualifier.indexOf('.') + 1));
	}

	@Override
	public MutableListModel getListComponentModel()
	{
		return listModel;
	}

	@Override
	public MutableColumnModel getColumnComponentModel()
	{
		return columnModel;
	}
}
