/* Stand-in for the cockpit's session helper: the UI session is the bean UICockpitSession. */
package de.hybris.platform.cockpit.session;

import org.zkoss.spring.SpringUtil;

public final class UISessionUtils
{
	private UISessionUtils()
	{
	}

	public static UISession getCurrentSession()
	{
		return (UISession) SpringUtil.getBean("UICockpitSession");
	}
}
