/*
 * Unit tests for SelectJobPage that check conflict detection, the profile name and the offered
 * locales against mocked wizard state. Each test builds typed objects whose wrapped item is tied,
 * through a stubbed adapter factory, to a mocked configuration with a given profile name and
 * language list. It then exposes those objects as the action context's single item or as the
 * browser model's selection, chosen by the singleItem attribute.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class SelectJobPageTest
{
	@Mock
	private SubmissionAdapterFactory adapterFactory;
	@Mock
	private SubmissionAdapter adapter;
	@Mock
	private Wizard wizard;
	@Mock
	private WizardContext wizardContext;
	@Mock
	private ListViewAction.Context actionContext;
	@Mock
	private BrowserModel browserModel;

	@InjectMocks
	private final SelectJobPage testedinstance = new SelectJobPage();

	/**
	 * The first test checks that this very instance appears in the returned locale list.
	 */
	private final LanguageModel expectedLanguage = new LanguageModel();

	@SuppressWarnings("unchecked")
	@Before
	public void setUp()
	{
		// Fallback for items with no stubbing of their own: it returns the shared adapter mock,
		// whose unstubbed getApplicableConfig gives null.
		Mockito.when(adapterFactory.<ItemModel>getAdapterFor(Matchers.any(ItemModel.class)))
			.thenReturn(adapter);

		Mockito.when(wizard.getWizardContext())
			.thenReturn(wizardContext);
		// The key matches ACTION_CONTEXT. The action context in turn hands out the browser model,
		// which the second test fills with the selected objects.
		Mockito.when(wizardContext.getAttribute("actionContext"))
			.thenReturn(actionContext);
		Mockito.when(actionContext.getBrowserModel())
			.thenReturn(browserModel);
	}

	@Test
	public void shouldReturnLocalesForSelectedItem()
	{
		final TypedObject typedObject = objectWithLanguageSupport("default", expectedLanguage);
		Mockito.when(wizardContext.getAttribute("singleItem"))
			.thenReturn(Boolean.TRUE);
		Mockito.when(actionContext.getItem())
			.thenReturn(typedObject);

		final List<LanguageModel> resultList = testedinstance.getAvailableLocales();

		// One item yields one profile, so no conflict is expected, and the profile name and
		// locales come from that item's configuration.
		Assert.assertFalse(testedinstance.isConflictingConfigurations());
		Assert.assertEquals("default", testedinstance.getProfileName());
		Assert.assertThat(resultList, org.hamcrest.Matchers.hasItem(expectedLanguage));
	}

	@Test
	public void shouldReturnConflictConfiguration()
	{
		// The two items differ only in profile name, so the expected conflict must come from the
		// profile names and not from the languages.
		final TypedObject typedObject = objectWithLanguageSupport("default", expectedLanguage, new LanguageModel());
		final TypedObject anotherObject = objectWithLanguageSupport("not default", expectedLanguage, new LanguageModel());

		Mockito.when(wizardContext.getAttribute("singleItem"))
			.thenReturn(Boolean.FALSE);
		Mockito.when(browserModel.getSelectedItems())
			.thenReturn(Arrays.asList(typedObject, anotherObject));

		Assert.assertTrue(testedinstance.isConflictingConfigurations());
	}


	private TypedObject objectWithLanguageSupport(final String profileName, final LanguageModel... models)
	{
		final ItemModel item = new ItemModel();
		final TypedObject typedObject = typedObjectFor(item);
		givenConfigIsApplicableForItem(item, configWithLanguages(profileName, models));
		return typedObject;
	}

	private void givenConfigIsApplicableForItem(final ItemModel item,
	                                            final DalverixConfig config)
	{
		final SubmissionAdapter adapter = Mockito.mock(SubmissionAdapter.class);

		Mockito.when(adapter.getApplicableConfig())
			.thenReturn(config);
		// Stubbed after the any() stub from setUp, so for this exact item Mockito returns this
		// adapter instead of the shared one.
		Mockito.when(adapterFactory.getAdapterFor(item))
			.thenReturn(adapter);
	}

	private DalverixConfig configWithLanguages(final String profileName,
	                                            final LanguageModel... languageModels)
	{
		// Only getTargetLanguages and getProfileName are stubbed; other getters on this mock
		// return Mockito defaults.
		final DalverixConfig config = Mockito.mock(DalverixConfig.class);
		Mockito.when(config.getTargetLanguages())
			.thenReturn(Arrays.asList(languageModels));
		Mockito.when(config.getProfileName())
			.thenReturn(profileName);
		return config;
	}

	private TypedObject typedObjectFor(final ItemModel item)
	{
		// getObject returns the plain item on which the adapter factory stub is keyed.
		final TypedObject typedObject = Mockito.mock(TypedObject.class);
		Mockito.when(typedObject.getObject())
			.thenReturn(item);
		return typedObject;
	}
}
