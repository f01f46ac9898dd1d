/* Stand-in for the platform's session service. */
package de.hybris.platform.servicelayer.session;

public interface SessionService
{
	Session getCurrentSession();

	<T> T getAttribute(String name);

	void setAttribute(String name, Object value);
}
