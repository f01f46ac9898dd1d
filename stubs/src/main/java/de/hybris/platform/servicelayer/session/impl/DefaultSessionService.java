/*
 * Stand-in for the platform's session service: one session per thread; a thread started from another
 * begins with a copy of its parent's session attributes (user, language, catalog versions).
 */
package de.hybris.platform.servicelayer.session.impl;

import de.hybris.platform.servicelayer.session.Session;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.HashMap;
import java.util.Map;

public class DefaultSessionService implements SessionService
{
	private static final InheritableThreadLocal<Map<String, Object>> ATTRIBUTES = new InheritableThreadLocal<Map<String, Object>>()
	{
		@Override
		protected Map<String, Object> initialValue()
		{
			return new HashMap<>();
		}

		@Override
		protected Map<String, Object> childValue(final Map<String, Object> parent)
		{
			return new HashMap<>(parent);
		}
	};

	private static final Session SESSION = new Session()
	{
		@Override
		@SuppressWarnings("unchecked")
		public <T> T getAttribute(final String name)
		{
			return (T) ATTRIBUTES.get().get(name);
		}

		@Override
		public void setAttribute(final String name, final Object value)
		{
			ATTRIBUTES.get().put(name, value);
		}

		/** The current thread's session: its attribute map's identity. */
		@Override
		public String getSessionId()
		{
			return Integer.toHexString(System.identityHashCode(ATTRIBUTES.get()));
		}
	};

	/** The session of the current thread, for the stand-in's own services. */
	public static Session session()
	{
		return SESSION;
	}

	@Override
	public Session getCurrentSession()
	{
		return SESSION;
	}

	@Override
	public <T> T getAttribute(final String name)
	{
		return SESSION.getAttribute(name);
	}

	@Override
	public void setAttribute(final String name, final Object value)
	{
		SESSION.setAttribute(name, value);
	}
}
