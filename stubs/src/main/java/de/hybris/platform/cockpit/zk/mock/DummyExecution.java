/*
 * Stand-in for the cockpit's test execution: a real ZK execution without a servlet request, on a
 * desktop whose web app answers Spring look-ups (SpringUtil) from the given application context;
 * that web app is also the running one when none runs (ZK detaches components through it).
 * A message box opens no dialog here: its arguments (message, title, ...) become attributes of the
 * execution.
 */
package de.hybris.platform.cockpit.zk.mock;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.zkoss.xel.VariableResolver;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.WebApps;
import org.zkoss.zk.ui.http.ExecutionImpl;
import org.zkoss.zk.ui.sys.WebAppsCtrl;
import org.zkoss.zk.ui.util.Configuration;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.impl.MessageboxDlg;

public class DummyExecution extends ExecutionImpl
{
	private final Map<String, Object> attributes = new HashMap<>();

	public DummyExecution(final ApplicationContext applicationContext)
	{
		this(servletContext(applicationContext));
	}

	private DummyExecution(final ServletContext servletContext)
	{
		super(servletContext, null, null, desktop(servletContext), null);
		if (WebApps.getCurrent() == null)
		{
			WebAppsCtrl.setCurrent(getDesktop().getWebApp());
		}
	}

	@Override
	public Object getAttribute(final String name)
	{
		return attributes.get(name);
	}

	@Override
	public Object setAttribute(final String name, final Object value)
	{
		return attributes.put(name, value);
	}

	@Override
	public boolean hasAttribute(final String name)
	{
		return attributes.containsKey(name);
	}

	@Override
	public Object removeAttribute(final String name)
	{
		return attributes.remove(name);
	}

	@Override
	public Map<String, Object> getAttributes()
	{
		return attributes;
	}

	@Override
	public Component[] createComponents(final String uri, final Page page, final VariableResolver resolver, final Map<?, ?> arg)
	{
		arg.forEach((key, value) -> attributes.put(String.valueOf(key), value));
		final Desktop desktop = getDesktop();
		return new Component[]
		{ new MessageboxDlg()
		{
			@Override
			public Desktop getDesktop()
			{
				return desktop;
			}

			@Override
			public void setButtons(final Messagebox.Button[] buttons, final String[] labels)
			{
				// no view
			}

			@Override
			public void doHighlighted()
			{
				// no view
			}
		} };
	}

	private static ServletContext servletContext(final ApplicationContext context)
	{
		final Object web = Proxy.newProxyInstance(DummyExecution.class.getClassLoader(), new Class[]
		{ WebApplicationContext.class }, (proxy, method, args) -> {
			if ("containsBean".equals(method.getName()))
			{
				return containsBean(context, (String) args[0]);
			}
			try
			{
				return method.invoke(context, args);
			}
			catch (final InvocationTargetException e)
			{
				throw e.getCause();
			}
		});
		return answer(ServletContext.class, Map.of("getAttribute", web));
	}

	/** A mocked context answers getBean without containsBean: a bean is there when getBean finds it. */
	private static boolean containsBean(final ApplicationContext context, final String name)
	{
		try
		{
			return context.containsBean(name) || context.getBean(name) != null;
		}
		catch (final BeansException e)
		{
			return false;
		}
	}

	private static Desktop desktop(final ServletContext servletContext)
	{
		final WebApp webApp = answer(WebApp.class, Map.of("getNativeContext", servletContext, "getServletContext",
				servletContext, "getConfiguration", new Configuration()));
		return answer(Desktop.class, Map.of("getWebApp", webApp, "getDeviceType", "ajax", "getId", "dummy"));
	}

	/** A proxy answering the named methods with the given values and every other one with a default. */
	private static <T> T answer(final Class<T> type, final Map<String, Object> answers)
	{
		return type.cast(Proxy.newProxyInstance(DummyExecution.class.getClassLoader(), new Class[]
		{ type }, (proxy, method, args) -> {
			if (answers.containsKey(method.getName()))
			{
				return answers.get(method.getName());
			}
			if ("equals".equals(method.getName()))
			{
				return proxy == args[0];
			}
			if ("hashCode".equals(method.getName()))
			{
				return System.identityHashCode(proxy);
			}
			final Class<?> returned = method.getReturnType();
			return returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : null;
		}));
	}
}
