/*
 * Renders a words-submitted column cell as a label holding the integer count.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;

/**
 * Renders a words count cell as the number, anything else as "N/A".
 */
public class DefaultWordsSubmittedRenderer implements CellRenderer
{
	private static final String NOT_AVAILABLE = "N/A";

	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final Object value = model.getValueAt(colIndex, rowIndex);
		// Only Integer values print, and zero prints as "0". A Long, a String or null all show
		// N/A, so the model value must be an Integer.
		final String text = value instanceof Integer ? value.toString() : NOT_AVAILABLE;
		parent.appendChild(new Label(text));
	}
}
