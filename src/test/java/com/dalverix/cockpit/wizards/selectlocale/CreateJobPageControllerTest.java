/*
 * Unit tests for the create-job page controller and for ItemsUtil's item lookup, run with Mockito
 * against a mocked cockpit wizard. setUp wires a wizard whose context answers the "selectedItems",
 * "singleItem" and "actionContext" attributes, so by default the wizard is in single-item mode
 * with one item model and one German locale selected. Individual tests then re-stub those
 * attributes to switch to multi-item mode, to empty or invalid locale selections, or to CMS pages
 * whose lock state comes from a page locking service fetched from the mocked application context.
 * Two tests carry @Ignore and are skipped by JUnit.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPageLockingService;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.services.SystemService;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.cockpit.session.UIEditorArea;
import de.hybris.platform.cockpit.session.impl.BaseUICockpitPerspective;
import de.hybris.platform.cockpit.wizards.Message;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.user.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Listitem;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class CreateJobPageControllerTest extends BaseUITest
{

	/**
	 * Shared filler string, used as a Listitem label, as a Listitem value that is not a
	 * LanguageModel, as a non-list "selectedItems" attribute and as a page id other than
	 * "chooseLocalePage".
	 */
	private static final String STUB_STRING = "item";
	@Mock
	private SubmissionService submissionService;
	@Mock
	private LogService logService;
	@Mock
	private DalverixConfigService dalverixConfigService;
	@InjectMocks
	private final CreateJobPageController controller = new CreateJobPageController();
	private Wizard wizard;
	private WizardContext wizardContext;
	private final List<Listitem> localeList = new ArrayList<Listitem>();
	private LanguageModel deLanguage;
	private LanguageModel enLanguage;
	private final List<ItemModel> items = new ArrayList<>();
	/**
	 * Not final because shouldExecute swaps it for a SubmissionModel partway through.
	 */
	private ItemModel itemModel = new ItemModel();
	/**
	 * A Mockito mock rather than a real model, so the locked-page test can stub getName and getPk.
	 */
	private final AbstractPageModel pageModel = Mockito.mock(AbstractPageModel.class);
	private ListViewAction.Context context;
	private final List<LanguageModel> allLanguages = new ArrayList<LanguageModel>();
	/**
	 * PK value given to the mocked page in the locked-page test.
	 */
	private final long PK_VALUE = 111l;
	private final String PAGE_NAME = "page name";
	/**
	 * Bean name under which the mocked application context returns the page locking service.
	 */
	private final String CMS_PAGE_LOCKING_SERVICE = "cmsPageLockingService";
	private final CMSPageLockingService cmsPageLockingService = Mockito.mock(CMSPageLockingService.class);

	@Before
	public void setUp() {
		// Default config mock; only its project id is stubbed, so its other getters return Mockito
		// defaults.
		final DalverixConfig config = Mockito.mock(DalverixConfig.class);
		Mockito.when(config.getProjectId()).thenReturn("project");
		Mockito.when(dalverixConfigService.getDefaultConfig()).thenReturn(config);
		wizard = Mockito.mock(Wizard.class);
		wizardContext = Mockito.mock(WizardContext.class);
		Mockito.when(wizard.getWizardContext()).thenReturn(wizardContext);

		// configure languages
		deLanguage = new LanguageModel();
		deLanguage.setActive(Boolean.TRUE);
		deLanguage.setIsocode(Locale.GERMANY.toString());

		enLanguage = new LanguageModel();
		enLanguage.setActive(Boolean.TRUE);
		enLanguage.setIsocode(Locale.ENGLISH.toString());

		// Only deLanguage goes into allLanguages, which is why shouldExecute verifies updateItem
		// with deLanguage.
		allLanguages.add(deLanguage);

		// return list of languages which should be translated
		localeList.add(new Listitem(STUB_STRING, deLanguage));
		// The locale selection is a list of Listitems whose values are the chosen languages, here
		// one item carrying deLanguage.
		Mockito.when(wizardContext.getAttribute("selectedItems")).thenReturn(localeList);

		// return single item
		items.add(itemModel);
		context = Mockito.mock(ListViewAction.Context.class);
		final TypedObject typedObject = Mockito.mock(TypedObject.class);
		Mockito.when(context.getItem()).thenReturn(typedObject);
		Mockito.when(typedObject.getObject()).thenReturn(itemModel);
		// With singleItem set to TRUE, ItemsUtil reads the action context's single item, so the
		// default selection is exactly itemModel.
		Mockito.when(wizardContext.getAttribute("singleItem")).thenReturn(Boolean.TRUE);
		Mockito.when(wizardContext.getAttribute("actionContext")).thenReturn(context);
	}

	/**
	 * Test method for
	 * {@link com.dalverix.cockpit.wizards.selectlocale.CreateJobPageController#done(de.hybris.platform.cockpit.wizards.Wizard, de.hybris.platform.cockpit.wizards.WizardPage)}
	 * .
	 */
	@Ignore
	@Test
	public void shouldDone() {
		// Switches to multi-item mode with two browser selections that both wrap the same
		// itemModel.
		Mockito.when(wizardContext.getAttribute("singleItem")).thenReturn(Boolean.FALSE);
		final TypedObject firstObject = Mockito.mock(TypedObject.class);
		final TypedObject secondObject = Mockito.mock(TypedObject.class);
		final List<TypedObject> typedObjects = new ArrayList<TypedObject>();
		typedObjects.add(firstObject);
		typedObjects.add(secondObject);
		final BrowserModel browserModel = Mockito.mock(BrowserModel.class);
		Mockito.when(context.getBrowserModel()).thenReturn(browserModel);
		Mockito.when(browserModel.getSelectedItems()).thenReturn(typedObjects);
		Mockito.when(firstObject.getObject()).thenReturn(itemModel);
		Mockito.when(secondObject.getObject()).thenReturn(itemModel);
		controller.done(wizard, Mockito.mock(WizardPage.class));

		// Back to single-item mode, with the session's perspective and its editor area mocked
		// before updateBrowser and a second done call.
		Mockito.when(wizardContext.getAttribute("singleItem")).thenReturn(Boolean.TRUE);
		final BaseUICockpitPerspective uiCockpitPerspective = Mockito.mock(BaseUICockpitPerspective.class);
		Mockito.when(uiSession.getCurrentPerspective()).thenReturn(uiCockpitPerspective);
		final UIEditorArea editorArea = Mockito.mock(UIEditorArea.class);
		Mockito.when(uiCockpitPerspective.getEditorArea()).thenReturn(editorArea);
		controller.updateBrowser(Mockito.mock(TypedObject.class));
		controller.done(wizard, Mockito.mock(WizardPage.class));
	}

	/**
	 * Test method for
	 * {@link com.dalverix.cockpit.wizards.selectlocale.CreateJobPageController#getLocales(de.hybris.platform.cockpit.wizards.WizardContext)}
	 * .
	 */
	@Test
	public void shouldGetLocales() {
		// With deLanguage as the Listitem value, the controller is expected to return a non-empty
		// list.
		List<LanguageModel> resultList = controller.getLocales(wizardContext);
		Assert.assertFalse(resultList.isEmpty());

		localeList.clear();
		// A Listitem whose value is a String rather than a LanguageModel is expected to give an
		// empty result.
		localeList.add(new Listitem(STUB_STRING, STUB_STRING));
		resultList = controller.getLocales(wizardContext);
		Assert.assertTrue(resultList.isEmpty());

		// When the attribute is not a list at all, the result is still expected to be an empty
		// list rather than an exception.
		Mockito.when(wizardContext.getAttribute("selectedItems")).thenReturn(STUB_STRING);
		resultList = controller.getLocales(wizardContext);
		Assert.assertTrue(resultList.isEmpty());
	}

	/**
	 * Test method for
	 * {@link com.dalverix.cockpit.wizards.selectlocale.ItemsUtil#getSelectedItems(de.hybris.platform.cockpit.wizards.Wizard)}
	 * .
	 */
	@Test
	public void shouldGetItems() {
		// Default single-item mode returns just itemModel, taken from the action context's item.
		List<ItemModel> resultList = ItemsUtil.getSelectedItems(wizard);
		Assert.assertFalse(resultList.isEmpty());
		Assert.assertTrue(itemModel.equals(resultList.get(0)));
		Mockito.when(wizardContext.getAttribute("singleItem")).thenReturn(Boolean.FALSE);
		final TypedObject firstObject = Mockito.mock(TypedObject.class);
		final TypedObject secondObject = Mockito.mock(TypedObject.class);
		final List<TypedObject> typedObjects = new ArrayList<TypedObject>();
		typedObjects.add(firstObject);
		typedObjects.add(secondObject);
		final BrowserModel browserModel = Mockito.mock(BrowserModel.class);
		Mockito.when(context.getBrowserModel()).thenReturn(browserModel);
		Mockito.when(browserModel.getSelectedItems()).thenReturn(typedObjects);
		Mockito.when(firstObject.getObject()).thenReturn(itemModel);
		Mockito.when(secondObject.getObject()).thenReturn(itemModel);
		// Multi-item mode keeps duplicates: both selections wrap itemModel, so it appears at index
		// 0 and at index 1.
		resultList = ItemsUtil.getSelectedItems(wizard);
		Assert.assertFalse(resultList.isEmpty());
		Assert.assertTrue(itemModel.equals(resultList.get(0)));
		Assert.assertTrue(itemModel.equals(resultList.get(1)));
	}

	/**
	 * Test method for
	 * {@link com.dalverix.cockpit.wizards.selectlocale.ItemsUtil#getSelectedItems(de.hybris.platform.cockpit.wizards.Wizard)}
	 * .
	 */
	@Test(expected = IllegalArgumentException.class)
	public void shouldThrowIllegalArgumentException() {
		// In single-item mode, a null item trips the Preconditions check in ItemsUtil, which
		// throws IllegalArgumentException.
		Mockito.when(context.getItem()).thenReturn(null);
		ItemsUtil.getSelectedItems(wizard);
	}

	/**
	 * Test method for
	 * {@link com.dalverix.cockpit.wizards.selectlocale.CreateJobPageController#validate(de.hybris.platform.cockpit.wizards.Wizard, de.hybris.platform.cockpit.wizards.WizardPage)}
	 * .
	 */
	@Ignore
	@Test
	public void shouldValidate() {
		final WizardPage wizardPage = Mockito.mock(WizardPage.class);

		// A page id other than "chooseLocalePage" is expected to pass validation.
		Mockito.when(wizardPage.getId()).thenReturn(STUB_STRING);
		Assert.assertTrue(controller.validate(wizard, wizardPage));

		Mockito.when(wizardPage.getId()).thenReturn("chooseLocalePage");
		Assert.assertTrue(controller.validate(wizard, wizardPage));

		// With no locales selected, validation of the locale page is expected to fail.
		localeList.clear();
		Assert.assertFalse(controller.validate(wizard, wizardPage));

		// A null locale attribute is also expected to fail validation; addMessage is stubbed
		// explicitly as a no-op.
		Mockito.when(wizardContext.getAttribute("selectedItems")).thenReturn(null);
		Mockito.doNothing().when(wizard).addMessage(Matchers.any(Message.class));
		Assert.assertFalse(controller.validate(wizard, wizardPage));
	}

	/**
	 * Test method for
	 * {@link com.dalverix.cockpit.wizards.selectlocale.CreateJobPageController#execute(java.util.List, java.util.List, com.dalverix.cockpit.utils.TranslateActionType)}
	 * .
	 */
	@Test
	public void shouldExecute() {
		// DOWNLOAD is expected to call updateItem for itemModel with deLanguage.
		controller.execute(allLanguages, items, TranslateActionType.DOWNLOAD);
		Mockito.verify(submissionService).updateItem(itemModel, deLanguage);
		// UPLOAD is expected to send the item with a list of languages; verify with its default
		// count checks for exactly one sendItem call so far.
		controller.execute(allLanguages, items, TranslateActionType.UPLOAD);
		Mockito.verify(submissionService).sendItem(Matchers.eq(itemModel), Matchers.anyListOf(LanguageModel.class));

		items.clear();
		// A SubmissionModel is also an ItemModel; the test expects the controller not to send it
		// on UPLOAD.
		itemModel = new SubmissionModel();
		items.add(itemModel);
		controller.execute(allLanguages, items, TranslateActionType.UPLOAD);
		// never() is matched only against the new SubmissionModel, so the earlier sendItem for the
		// first itemModel does not count.
		Mockito.verify(submissionService, Mockito.never()).sendItem(Matchers.eq(itemModel),
				Matchers.anyListOf(LanguageModel.class));
	}

	@Test
	public void shouldExecuteWhenPageIsNotLocked() {
		items.clear();
		// Only the mocked CMS page is in the list, so the lock check decides the outcome.
		items.add(pageModel);

		final SystemService systemService = Mockito.mock(SystemService.class);
		final UserModel user = Mockito.mock(UserModel.class);
		// The controller is expected to fetch the locking service by bean name from the
		// application context inherited from BaseUITest.
		Mockito.when(applicationContext.getBean(CMS_PAGE_LOCKING_SERVICE)).thenReturn(cmsPageLockingService);
		Mockito.when(uiSession.getSystemService()).thenReturn(systemService);
		// uiSession.getSystemService() already returns systemService, so this chained stubbing
		// sets getCurrentUser on that mock.
		Mockito.when(uiSession.getSystemService().getCurrentUser()).thenReturn(user);
		// The argument expression resolves to the stubbed user, so the lock state is stubbed for
		// exactly this page and user pair.
		Mockito.when(cmsPageLockingService.isPageLockedFor(pageModel, uiSession.getSystemService().getCurrentUser()))
				.thenReturn(Boolean.FALSE);
		// The page is unlocked, so UPLOAD is expected to send it.
		controller.execute(allLanguages, items, TranslateActionType.UPLOAD);
		Mockito.verify(submissionService).sendItem(Matchers.eq(pageModel), Matchers.anyListOf(LanguageModel.class));
	}

	@Test
	public void shouldNotExecuteWhenPageIsLocked() {

		final SystemService systemService = Mockito.mock(SystemService.class);
		final UserModel user = Mockito.mock(UserModel.class);
		final PK pk = PK.fromLong(PK_VALUE);

		items.clear();
		items.add(pageModel);
		Mockito.when(applicationContext.getBean(CMS_PAGE_LOCKING_SERVICE)).thenReturn(cmsPageLockingService);
		// The page mock gets a name and a PK of 111 alongside its lock state.
		Mockito.when(pageModel.getName()).thenReturn(PAGE_NAME);
		Mockito.when(pageModel.getPk()).thenReturn(pk);
		Mockito.when(uiSession.getSystemService()).thenReturn(systemService);
		Mockito.when(uiSession.getSystemService().getCurrentUser()).thenReturn(user);
		// The page is locked for the current user, so UPLOAD is expected to skip it and never call
		// sendItem for it.
		Mockito.when(cmsPageLockingService.isPageLockedFor(pageModel, uiSession.getSystemService().getCurrentUser()))
				.thenReturn(Boolean.TRUE);
		controller.execute(allLanguages, items, TranslateActionType.UPLOAD);
		Mockito.verify(submissionService, Mockito.never()).sendItem(Matchers.eq(pageModel),
				Matchers.anyListOf(LanguageModel.class));
	}

}
