/* Stand-in for the platform's session: named attributes. */
package de.hybris.platform.servicelayer.session;

public interface Session
{
	<T> T getAttribute(String name);

	void setAttribute(String name, Object value);

	String getSessionId();
}
