/*
 * Supplies section panels in the product editor with an action column configuration. It always
 * returns the Spring bean named by ACTION_BEAN and ignores the grid view configuration it is
 * given.
 */
package com.dalverix.cockpit.components.sectionpanel;

import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.services.config.GridViewConfiguration;
import de.hybris.platform.cockpit.session.UIEditorArea;
import de.hybris.platform.productcockpit.components.sectionpanel.DefaultSectionPanelRenderer;

import org.zkoss.spring.SpringUtil;

public class CustomProductSectionPanelRenderer extends DefaultSectionPanelRenderer {

	/**
	 * This bean name is read by getActionConfiguration and also by the unit test, which stubs the
	 * application context under this name.
	 */
	public static final String ACTION_BEAN = "productEditorActionColumn";

    public CustomProductSectionPanelRenderer(UIEditorArea area) {
        super(area);
    }

    @Override
    public ActionColumnConfiguration getActionConfiguration(GridViewConfiguration config) {
        // The bean is looked up on every call rather than cached. The cast throws
        // ClassCastException if the bean registered under this name is not an
        // ActionColumnConfiguration.
        return (ActionColumnConfiguration) SpringUtil.getBean(ACTION_BEAN);
    }
}
