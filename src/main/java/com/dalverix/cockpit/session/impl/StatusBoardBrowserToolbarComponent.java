/*
 * Toolbar for the status board browser. It adds two filter combo boxes, type then status, in front
 * of the inherited browser filter control, and styles the toolbar for the CMS cockpit. It tells
 * the product cockpit apart from the CMS cockpit by whether the model's area is the product
 * cockpit BrowserArea. The answer decides which type-filter factory bean is used. When the right
 * toolbar is built, any missing status or type filter on the StatusBoardBrowserModel is filled
 * from the factory defaults. Combo selections write back into the model through FilterBoxListener,
 * which then reloads the items from the start. updateBrowserFilters refills both boxes from the
 * configured factories and selects the model's current filter.
 */
package com.dalverix.cockpit.session.impl;

import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.components.contentbrowser.SearchToolbarBrowserComponent;
import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.session.BrowserFilter;
import de.hybris.platform.cockpit.session.SearchBrowserModel;
import de.hybris.platform.cockpit.util.UITools;
import de.hybris.platform.productcockpit.session.impl.BrowserArea;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Hbox;

public class StatusBoardBrowserToolbarComponent extends SearchToolbarBrowserComponent
{

	public static final String STATUS = "STATUS";
	public static final String TYPE = "TYPE";
	public static final String BUSY_MESSAGE = "general.updating.busy";
	public static final String PRODUCT_TYPE_FILTER = "productSubmissionTypeBrowserFilterFactory";
	public static final String PAGE_TYPE_FILTER = "pageSubmissionTypeBrowserFilterFactory";
	public static final String STATUS_FILTER = "submissionStatusBrowserFilterFactory";

	public static final String SORTING = "smartlingcockpit.sorting";
	public static final String FILTER_STATUS = "smartlingcockpit.filter.status";
	public static final String FILTER_TYPE = "smartlingcockpit.filter.type";
	public static final String SUBMISSION_BOARD_ACTION_COLUMN = "submissionBoardActionColumn";

	public static final String CMS_CATALOG_BROWSER_TOOLBAR = "cms_catalog_browser_toolbar";

	public static final String STYLE = "height:23px;width:23px;border-left:0px;margin-left:10px";

	/**
	 * Both boxes stay null until createRightToolbarHbox runs. Until then updateFilterBox does
	 * nothing for them.
	 */
	protected transient Combobox typeFilterBox = null;
	protected transient Combobox statusFilterBox = null;

	/**
	 * Evaluated once per instance, after the superclass constructor returns, from the model's area
	 * at that time.
	 */
	protected final boolean productCockpit = getModel().getArea() instanceof BrowserArea;

	public StatusBoardBrowserToolbarComponent(final SearchBrowserModel model, final AbstractContentBrowser contentBrowser)
	{
		super(model, contentBrowser);
	}

	@Override
	public void updateBrowserFilters()
	{
		// The inherited filters are refreshed first, then both combo boxes are refilled from the
		// model's current selections.
		parentUpdate();

		final String filterBeanName = productCockpit ? PRODUCT_TYPE_FILTER : PAGE_TYPE_FILTER;
		final StatusBoardBrowserModel model = (StatusBoardBrowserModel) getModel();
		updateFilterBox(getTypeFilterBox(), filterBeanName, model.getTypeBrowserFilter());
		updateFilterBox(getStatusFilterBox(), STATUS_FILTER, model.getStatusBrowserFilter());

	}

	public void updateFilterBox(final Combobox combobox, final String filterBeanName, final BrowserFilter browserFilter)
	{
		if (combobox != null)
		{
			final StatusBoardBrowserModel statusBoardBrowserModel = (StatusBoardBrowserModel) getModel();
			// The configured Set is copied into a list so that items and indexOf share one order,
			// the set's iteration order.
			final List<BrowserFilter> filters = new ArrayList<BrowserFilter>(
					statusBoardBrowserModel.getConfiguredBrowserFilters(filterBeanName));
			combobox.getItems().clear();
			if (getModel() != null && CollectionUtils.isNotEmpty(filters))
			{
				final Iterator iterator = filters.iterator();
				while (iterator.hasNext())
				{
					final BrowserFilter filter = (BrowserFilter) iterator.next();
					final Comboitem item = new Comboitem(filter.getLabel());
					item.setValue(filter);
					combobox.appendChild(item);
				}
				// The model's current filter is preselected. If the model's filter is not among
				// the configured ones, for example null, the first item is selected.
				final int index = filters.indexOf(browserFilter);
				if (index >= 0)
				{
					combobox.setSelectedIndex(index);
				}
				else
				{
					combobox.setSelectedIndex(0);
				}
			}
			// The box is made visible even when no filters were configured and it stays empty.
			combobox.setVisible(true);
		}
	}

	public void parentUpdate()
	{
		super.updateBrowserFilters();
	}

	@Override
	public Hbox createRightToolbarHbox()
	{
		final Hbox hbox = parentCreateRightToolbar();
		setSortSettings();
		// Defaults are applied only to empty slots, so filters already chosen survive a rebuild of
		// the toolbar. The default must come from the matching factory, because setDefaultFilter
		// sorts by filter class.
		if (((StatusBoardBrowserModel) getModel()).getStatusBrowserFilter() == null)
		{
			((StatusBoardBrowserModel) getModel()).setDefaultFilter(STATUS_FILTER);
		}
		if (((StatusBoardBrowserModel) getModel()).getTypeBrowserFilter() == null)
		{
			((StatusBoardBrowserModel) getModel()).setDefaultFilter(productCockpit ? PRODUCT_TYPE_FILTER : PAGE_TYPE_FILTER);
		}
		setStatusFilterBox(createFilterCombobox(FILTER_STATUS));
		// The status box goes just before the inherited browserFilters control. The type box then
		// goes before the status box, giving the order type, status, browser filters.
		hbox.insertBefore(getStatusFilterBox(), browserFilters);
		// The busy listener shows the updating message while the selection change is applied and
		// the items reload.
		UITools.addBusyListener(getStatusFilterBox(), "onChange", new FilterBoxListener(STATUS), null, BUSY_MESSAGE);

		setTypeFilterBox(createFilterCombobox(FILTER_TYPE));
		hbox.insertBefore(getTypeFilterBox(), getStatusFilterBox());
		UITools.addBusyListener(getTypeFilterBox(), "onChange", new FilterBoxListener(TYPE), null, BUSY_MESSAGE);

		return hbox;
	}

	public void setSortSettings()
	{
		sortCombobox.setTooltiptext(Labels.getLabel(SORTING));
	}

	public Combobox createFilterCombobox(final String tooltipKey)
	{
		final Combobox combobox = new Combobox();
		combobox.setSclass("browser-filter-combo");
		combobox.setTooltiptext(Labels.getLabel(tooltipKey));
		combobox.setCols(10);
		// Filter boxes start hidden and are shown only once updateFilterBox fills them.
		combobox.setVisible(false);
		return combobox;
	}

	public Hbox parentCreateRightToolbar()
	{
		return super.createRightToolbarHbox();
	}

	@Override
	public HtmlBasedComponent createToolbar()
	{
		final HtmlBasedComponent toolbar = parentCreateToolbar();
		if (!productCockpit)
		{
			toolbar.setSclass(CMS_CATALOG_BROWSER_TOOLBAR);
		}
		return toolbar;
	}

	public HtmlBasedComponent parentCreateToolbar()
	{
		return super.createToolbar();
	}

	@Override
	public HtmlBasedComponent createLeftToolbarContent()
	{
		final HtmlBasedComponent toolbar = parentCreateLeftTooolbarContent();
		// The inherited left toolbar content must have at least two children. Only the second one
		// is kept and restyled, and all the others are removed.
		final HtmlBasedComponent btn = (HtmlBasedComponent) toolbar.getChildren().get(1);
		btn.setStyle(STYLE);
		toolbar.getChildren().clear();
		toolbar.appendChild(btn);
		return toolbar;
	}

	public HtmlBasedComponent parentCreateLeftTooolbarContent()
	{
		return super.createLeftToolbarContent();
	}

	public ActionColumnConfiguration getActionConfig()
	{
		return (ActionColumnConfiguration) SpringUtil.getBean(SUBMISSION_BOARD_ACTION_COLUMN);
	}

	/**
	 * @return the typeFilterBox
	 */
	public Combobox getTypeFilterBox()
	{
		return this.typeFilterBox;
	}

	/**
	 * @param typeFilterBox
	 *           the typeFilterBox to set
	 */
	public void setTypeFilterBox(final Combobox typeFilterBox)
	{
		this.typeFilterBox = typeFilterBox;
	}

	/**
	 * @return the statusFilterBox
	 */
	public Combobox getStatusFilterBox()
	{
		return this.statusFilterBox;
	}

	/**
	 * @param statusFilterBox
	 *           the statusFilterBox to set
	 */
	public void setStatusFilterBox(final Combobox statusFilterBox)
	{
		this.statusFilterBox = statusFilterBox;
	}




	/**
	 * Writes the selection of one filter combo box into the matching filter slot of the model,
	 * then reloads from offset 0.
	 */
	public class FilterBoxListener implements EventListener
	{

		/**
		 * Matched by identity against STATUS and TYPE, so the value passed in must be one of those
		 * constants themselves.
		 */
		protected String filter; // filter ID

		public FilterBoxListener(final String filter)
		{
			this.filter = filter;
		}

		@Override
		public void onEvent(final Event event) throws Exception
		{
			final Comboitem selectedItem = getSelectedItem(event);
			// An empty selection stores null, which removes that filter from later queries.
			final BrowserFilter value = selectedItem == null ? null : (BrowserFilter) selectedItem.getValue();
			if (this.filter == STATUS)
			{
				((StatusBoardBrowserModel) getModel()).setStatusBrowserFilter(value);
			}
			else if (this.filter == TYPE)
			{
				((StatusBoardBrowserModel) getModel()).setTypeBrowserFilter(value);
			}
			// The reload runs even when the id matched neither slot.
			getModel().updateItems(0);
		}

		public Comboitem getSelectedItem(final Event event)
		{
			return ((Combobox) event.getTarget()).getSelectedItem();
		}
	}

}
