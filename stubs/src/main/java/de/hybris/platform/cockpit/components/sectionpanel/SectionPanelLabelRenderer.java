/* Stand-in for the cockpit's section panel label renderer (only its type is used). */
package de.hybris.platform.cockpit.components.sectionpanel;

public interface SectionPanelLabelRenderer
{
}
