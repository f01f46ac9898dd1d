/* Stand-in for the cockpit's perspective. */
package de.hybris.platform.cockpit.session;

public interface UICockpitPerspective
{
	UIBrowserArea getBrowserArea();
}
