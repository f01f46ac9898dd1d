/* Stand-in for the cockpit's UI helpers. */
package de.hybris.platform.cockpit.util;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.EventListener;

public final class UITools
{
	private UITools()
	{
	}

	/** Whether the component is attached to another desktop than the current one. */
	public static boolean isFromOtherDesktop(final Component component)
	{
		final Desktop desktop = component.getDesktop();
		return desktop != null && Executions.getCurrent() != null && desktop != Executions.getCurrent().getDesktop();
	}

	/** Adds the listener for the event; the busy message is not shown here. */
	public static void addBusyListener(final Component component, final String event, final EventListener listener,
			final Object target, final String busyMessage)
	{
		component.addEventListener(event, listener);
	}
}
