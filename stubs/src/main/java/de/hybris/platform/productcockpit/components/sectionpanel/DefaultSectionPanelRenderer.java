/* Stand-in for the product cockpit's section panel renderer of the product editor. */
package de.hybris.platform.productcockpit.components.sectionpanel;

import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.components.sectionpanel.SectionPanelLabelRenderer;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.services.config.GridViewConfiguration;
import de.hybris.platform.cockpit.session.UIEditorArea;

public class DefaultSectionPanelRenderer implements SectionPanelLabelRenderer
{
	private final UIEditorArea editorArea;
	private TypedObject currentObject;

	public DefaultSectionPanelRenderer(final UIEditorArea editorArea)
	{
		this.editorArea = editorArea;
	}

	/** The actions shown beside the panel's label; none by default. */
	public ActionColumnConfiguration getActionConfiguration(final GridViewConfiguration config)
	{
		return null;
	}

	public void setCurrentObject(final TypedObject currentObject)
	{
		this.currentObject = currentObject;
	}
}
