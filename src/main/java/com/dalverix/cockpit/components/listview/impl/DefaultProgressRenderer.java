package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;

/**
 * Renders a progress cell as whole percents (rounded down), anything else, and a negative progress
 * (the submission's mark for "no progress"), as "N/A".
 */
public class DefaultProgressRenderer implements CellRenderer
{
	private static final String NOT_AVAILABLE = "N/A";
	private static final String PERCENT = "%";

	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final Object value = model.getValueAt(colIndex, rowIndex);
		final String text = value instanceof Double && (Double) value >= 0 ? ((Double) value).intValue() + PERCENT : NOT_AVAILABLE;
		parent.appendChild(new Label(text));
	}
}
