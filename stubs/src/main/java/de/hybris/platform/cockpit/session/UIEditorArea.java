/* Stand-in for the cockpit's editor area. */
package de.hybris.platform.cockpit.session;

public interface UIEditorArea
{
	void update();
}
