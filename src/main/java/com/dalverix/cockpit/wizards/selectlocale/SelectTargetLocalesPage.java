/*
 * Backs the target-locale page by finding, for each item selected in the wizard, the configuration
 * its submission adapter applies, and grouping those configurations by profile name. A conflict is
 * reported when the items span more than one profile. The profile name and target languages are
 * read from one of the grouped configurations, which is the only one when there is no conflict.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.cockpit.wizards.impl.DefaultPage;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class SelectTargetLocalesPage extends DefaultPage
{
	@Resource
	private SubmissionAdapterFactory adapterFactory;

	public boolean isConflictingConfigurations()
	{
		if (getDalverixConfigsMap().keySet().size() > 1)
		{
			return true;
		}
		return false;
	}

	public String getProfileName()
	{
		return getDalverixConfigsMap().values().iterator().next().getProfileName();
	}

	public List<LanguageModel> getAvailableLocales()
	{
		return getDalverixConfigsMap().values().iterator().next().getTargetLanguages();
	}

	/**
	 * Rebuilt on every call. Items that share a profile name collapse to one entry, and the last
	 * one put wins. With no selected items the map is empty, and iterator().next() in the getters
	 * throws NoSuchElementException.
	 */
	private Map<String, DalverixConfig> getDalverixConfigsMap()
	{
		final Map<String, DalverixConfig> configMap = new HashMap<String, DalverixConfig>();
		for (final ItemModel model : ItemsUtil.getSelectedItems(wizard))
		{
			final DalverixConfig config = getDalverixConfigForItem(model);
			configMap.put(config.getProfileName(), config);
		}
		return configMap;
	}

	private DalverixConfig getDalverixConfigForItem(final ItemModel model)
	{
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(model);
		return adapter.getApplicableConfig();
	}
}
