package com.dalverix.cockpit.components.listview.impl;

import com.google.common.base.Preconditions;

import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;

/**
 * Renders the type of a submitted item as its kind: "Page" for any page type, "Product" for any product type, else
 * the type code.
 */
public class DefaultItemTypeRenderer implements CellRenderer
{
	private static final String PAGE = "Page";
	private static final String PRODUCT = "Product";

	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final Object value = model.getValueAt(colIndex, rowIndex);
		Preconditions.checkArgument(value != null);
		final String type = value.toString();
		final String kind = type.endsWith(PAGE) ? PAGE : type.endsWith(PRODUCT) ? PRODUCT : type;
		parent.appendChild(new Label(kind));
	}
}
