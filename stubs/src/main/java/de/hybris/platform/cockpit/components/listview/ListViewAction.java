/* Stand-in for the cockpit's list view action: an icon with tooltip and listener on an item or a selection. */
package de.hybris.platform.cockpit.components.listview;

import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.BrowserModel;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Menupopup;

public interface ListViewAction
{
	String getImageURI(Context context);

	String getMultiSelectImageURI(Context context);

	EventListener getEventListener(Context context);

	EventListener getMultiSelectEventListener(Context context);

	String getTooltip(Context context);

	Menupopup getPopup(Context context);

	Menupopup getContextPopup(Context context);

	String getStatusCode(Context context);

	/** The item an action is shown for and the browser it is shown in. */
	class Context
	{
		private TypedObject item;
		private BrowserModel browserModel;

		public TypedObject getItem()
		{
			return item;
		}

		public void setItem(final TypedObject item)
		{
			this.item = item;
		}

		public BrowserModel getBrowserModel()
		{
			return browserModel;
		}

		public void setBrowserModel(final BrowserModel browserModel)
		{
			this.browserModel = browserModel;
		}
	}
}
