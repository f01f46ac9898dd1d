/*
 * Renders a submission status cell as the enumeration name, looked up in English. Any value that
 * is not a hybris enum value, including null, becomes an empty label.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;
import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.enumeration.EnumerationService;

import java.util.Locale;

import javax.annotation.Resource;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;

/**
 * Renders a status cell as the status' name, an empty cell as an empty label.
 */
public class DefaultStatusRenderer implements CellRenderer
{
	/**
	 * Names are always resolved in this locale, whatever the session language is.
	 */
	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

	@Resource
	private EnumerationService enumerationService;

	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final Object value = model.getValueAt(colIndex, rowIndex);
		// instanceof is false for null, so an empty cell needs no separate check.
		final String text = value instanceof HybrisEnumValue ? enumerationService.getEnumerationName((HybrisEnumValue) value,
				DEFAULT_LOCALE) : "";
		parent.appendChild(new Label(text));
	}
}
