package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;

import java.text.DateFormat;
import java.util.Date;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;

/**
 * Renders a date cell as short date and time, an empty cell as an empty label.
 */
public class DefaultDateTimeRenderer implements CellRenderer
{
	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final Object value = model.getValueAt(colIndex, rowIndex);
		final String text = value instanceof Date ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(
				(Date) value) : "";
		parent.appendChild(new Label(text));
	}
}
