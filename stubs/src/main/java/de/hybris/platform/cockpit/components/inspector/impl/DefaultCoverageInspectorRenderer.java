/* Stand-in for the cockpit's coverage inspector: it renders the properties container with one (empty) section. */
package de.hybris.platform.cockpit.components.inspector.impl;

import de.hybris.platform.cockpit.model.meta.TypedObject;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

public class DefaultCoverageInspectorRenderer
{
	public void render(final Component parent, final TypedObject object)
	{
		final Div container = new Div();
		container.setSclass("inspectorPropertiesCnt");
		container.appendChild(new Div());
		parent.appendChild(container);
	}
}
