/* Stand-in for the cockpit's list view mode factory (only its type is used). */
package de.hybris.platform.cockpit.components.contentbrowser;

public class ListMainAreaComponentFactory implements MainAreaComponentFactory
{
}
