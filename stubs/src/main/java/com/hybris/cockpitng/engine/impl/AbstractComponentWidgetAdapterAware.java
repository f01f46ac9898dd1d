/* Stand-in for the backoffice's base of components that send on widget sockets: hands the output to the widget the host set. */
package com.hybris.cockpitng.engine.impl;

import com.hybris.cockpitng.engine.WidgetInstanceManager;

public abstract class AbstractComponentWidgetAdapterAware
{
	private WidgetInstanceManager widgetInstanceManager;

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	protected void sendOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}
}
