/*
 * Select editor that offers the active languages by ISO code and labels each with the language's
 * name. The code-to-name map is built once in the constructor from the systemLocalesService bean.
 * Languages activated later therefore appear only in chips created afterwards.
 */
package com.dalverix.hmc.attribute;

import com.google.common.collect.ImmutableList;
import com.dalverix.core.locale.SystemLocalesService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.hmc.attribute.SelectLayoutChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectLocaleEditorChip extends SelectLayoutChip {

	private final Map<String, String> suportedLocaleCodesWithNames;

	public SelectLocaleEditorChip(final DisplayState displayState, final Chip parent) {
		super(displayState, parent);
		final SystemLocalesService systemLocalesService = systemLocalesService();
		// getAllValues and toString both read this one snapshot.
		suportedLocaleCodesWithNames = mapIsoCodeToName(systemLocalesService.getActiveLanguages());
	}

	@Override
	protected List getAllValues() {
		// Order follows HashMap iteration, not the order of the service's list.
		return ImmutableList.copyOf(suportedLocaleCodesWithNames.keySet());
	}

	@Override
	protected String toString(final Object isoCode) {
		// Codes that are not among the active languages map to null.
		return suportedLocaleCodesWithNames.get(isoCode);
	}

	private static Map<String, String> mapIsoCodeToName(List<LanguageModel> activeLanguages) {
		final Map<String, String> suportedLocaleCodesWithNames = new HashMap<String, String>();
		for (LanguageModel languageModel : activeLanguages) {
			// If two languages share an ISO code, the name of the later one wins.
			suportedLocaleCodesWithNames.put(languageModel.getIsocode(), languageModel.getName());
		}
		return suportedLocaleCodesWithNames;
	}

	private static SystemLocalesService systemLocalesService() {
		return Registry.getApplicationContext().getBean("systemLocalesService", SystemLocalesService.class);
	}

}
