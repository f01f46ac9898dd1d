/* Stand-in for the cockpit's view mode factory of a content browser (only its type is used). */
package de.hybris.platform.cockpit.components.contentbrowser;

public interface MainAreaComponentFactory
{
}
