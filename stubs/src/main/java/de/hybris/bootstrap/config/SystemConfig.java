/* Stand-in for the platform's system config: the temp dir is the setting "dalverix.platform.tempdir". */
package de.hybris.bootstrap.config;

import de.hybris.platform.util.Config;

import java.io.File;

public class SystemConfig
{
	public File getTempDir()
	{
		return new File(Config.getString("dalverix.platform.tempdir", System.getProperty("java.io.tmpdir") + "/dalverix-platform"));
	}
}
