/*
 * Gives static access to this extension's manager: getInstance asks the current Jalo session's
 * extension manager for the extension registered under the extension-name constant and casts it,
 * so a session must be active when it is called.
 */
package com.dalverix.webservices.jalo;

import com.dalverix.webservices.constants.SmartlingwebservicesConstants;

import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.jalo.extension.ExtensionManager;

import org.apache.log4j.Logger;

@SuppressWarnings({"unused","rawtypes","unchecked","cast","PMD"})
public class SmartlingwebservicesManager extends GeneratedSmartlingwebservicesManager
{
	private static Logger log = Logger.getLogger(SmartlingwebservicesManager.class.getName());
	
	public static final SmartlingwebservicesManager getInstance()
	{
		ExtensionManager em = JaloSession.getCurrentSession().getExtensionManager();
		return (SmartlingwebservicesManager) em.getExtension(SmartlingwebservicesConstants.EXTENSIONNAME);
	}
	
}
