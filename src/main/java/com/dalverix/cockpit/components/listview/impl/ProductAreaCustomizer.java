/*
 * Spring bean post-processor that runs after each ProductPerspective bean initialises. It replaces
 * the perspective browser area's multi-select action configuration with a wrapper that appends the
 * configured multi-select actions after the existing ones. Other beans pass through unchanged.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.session.UIBrowserArea;
import de.hybris.platform.productcockpit.session.impl.ProductPerspective;

import java.util.Collection;
import java.util.Collections;

import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Adds the Dalverix multi-selection actions to the browser area of every product perspective.
 */
public class ProductAreaCustomizer implements BeanPostProcessor
{
	/**
	 * Empty by default, so without configuration the wrapper adds nothing.
	 */
	private Collection<ListViewAction> multiSelectActions = Collections.emptyList();

	@Override
	public Object postProcessAfterInitialization(final Object bean, final String beanName)
	{
		if (bean instanceof ProductPerspective)
		{
			final UIBrowserArea browserArea = ((ProductPerspective) bean).getBrowserArea();
			// The current configuration is wrapped rather than replaced, so the perspective's own
			// multi-select actions stay first; if it is null, only the extras remain.
			final ActionColumnConfigurationWrapper wrapper = new ActionColumnConfigurationWrapper(browserArea.getMultiSelectActions());
			wrapper.setExtraActions(multiSelectActions);
			browserArea.setMultiSelectActions(wrapper);
		}
		return bean;
	}

	public void setMultiSelectActions(final Collection<ListViewAction> multiSelectActions)
	{
		this.multiSelectActions = multiSelectActions;
	}
}
