/*
 * Stand-in for the backoffice's widget controller base, on ZK's SelectorComposer. When the host
 * composes the widget view: preInitialize, then the @WireVariable fields get the core context's beans
 * of their names and ZK wires the @Wire components, then initialize. sendOutput hands the data to the
 * widget the host set.
 */
package com.hybris.cockpitng.util;

import com.hybris.cockpitng.engine.WidgetInstanceManager;

import de.hybris.platform.core.Registry;

import java.lang.reflect.Field;

import org.springframework.context.ApplicationContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class DefaultWidgetController extends SelectorComposer<Component>
{
	private transient WidgetInstanceManager widgetInstanceManager;

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	@Override
	public void doAfterCompose(final Component comp) throws Exception
	{
		preInitialize(comp);
		final ApplicationContext beans = Registry.getApplicationContext();
		for (Class<?> type = getClass(); type != DefaultWidgetController.class; type = type.getSuperclass())
		{
			for (final Field field : type.getDeclaredFields())
			{
				final WireVariable wire = field.getAnnotation(WireVariable.class);
				final String name = wire == null || wire.value().isEmpty() ? field.getName() : wire.value();
				if (wire != null && beans.containsBean(name))
				{
					field.setAccessible(true);
					field.set(this, beans.getBean(name));
				}
			}
		}
		super.doAfterCompose(comp);
		initialize(comp);
	}

	public void preInitialize(final Component comp)
	{
	}

	public void initialize(final Component comp)
	{
	}

	protected void sendOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}
}
