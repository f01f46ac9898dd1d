/* Stand-in for the cockpit's section panel model: label and image of an editor's panel. */
package de.hybris.platform.cockpit.components.sectionpanel;

public abstract class AbstractSectionPanelModel
{
	private String label;
	private String imageUrl;

	public void setLabel(final String label)
	{
		this.label = label;
	}

	public void setImageUrl(final String imageUrl)
	{
		this.imageUrl = imageUrl;
	}
}
