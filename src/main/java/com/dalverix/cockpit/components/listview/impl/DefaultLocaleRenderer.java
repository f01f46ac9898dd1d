/*
 * Renders a locale column cell as a label, turning the iso code into a display name through the
 * system locales service.
 */
package com.dalverix.cockpit.components.listview.impl;

import com.dalverix.core.locale.SystemLocalesService;

import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.TableModel;

import javax.annotation.Resource;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Label;

/**
 * Renders an iso code cell as the language's display name.
 */
public class DefaultLocaleRenderer implements CellRenderer
{
	/**
	 * Shown only for a null cell.
	 */
	private static final String UNKNOWN_LOCALE = "Unknown locale";

	@Resource
	private SystemLocalesService systemLocalesService;

	@Override
	public void render(final TableModel model, final int colIndex, final int rowIndex, final Component parent)
	{
		final Object value = model.getValueAt(colIndex, rowIndex);
		// A non-null value of any type reaches the service through toString, so the service
		// decides how an unknown code displays.
		final String text = value == null ? UNKNOWN_LOCALE : systemLocalesService.getIsoCodeHybrisDisplayName(value.toString());
		parent.appendChild(new Label(text));
	}
}
