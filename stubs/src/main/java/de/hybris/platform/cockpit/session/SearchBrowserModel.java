/* Stand-in for the cockpit's search browser model. */
package de.hybris.platform.cockpit.session;

public interface SearchBrowserModel extends BrowserModel
{
	void updateItems(int page);

	void setAdvancedSearchVisible(boolean visible);
}
