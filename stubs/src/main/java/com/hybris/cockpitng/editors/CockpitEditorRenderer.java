/* Stand-in for the backoffice's editor renderer interface. */
package com.hybris.cockpitng.editors;

import org.zkoss.zk.ui.Component;

public interface CockpitEditorRenderer<T>
{
	void render(Component parent, EditorContext<T> context, EditorListener<T> listener);
}
