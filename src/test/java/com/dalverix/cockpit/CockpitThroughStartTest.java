/*
 * Drives the cockpit's actions, wizards, status board, cell renderers and listeners against a
 * platform booted once for the class and loaded with the example data. Every test starts with a
 * DummyExecution on that context as the current ZK execution and clears it afterwards. show runs
 * an action's listener inside a child context holding the wizard bean, so the test receives the
 * exact wizard the action opened. sendNow sends one item for one language. Uploads and
 * translations complete later, so sent, translated and hasFile are polled through await. The
 * products are static and shared, so a later send of an item replaces the status an earlier test
 * saw.
 */
package com.dalverix.cockpit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.dalverix.api.sdk.file.FileApiClientImpl;
import com.dalverix.cockpit.components.listeners.ApplyTranslationListener;
import com.dalverix.cockpit.session.impl.CustomProductEditorAreaControllerImpl;
import com.dalverix.cockpit.session.impl.StatusBoardBrowserModel;
import com.dalverix.cockpit.session.impl.StatusBoardBrowserToolbarComponent;
import com.dalverix.cockpit.session.impl.StatusBoardContentBrowser;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.cockpit.wizards.JobWizard;
import com.dalverix.cockpit.wizards.selectlocale.SelectJobPage;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.start.StartedProgram;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.cockpit.components.inspector.impl.DefaultCoverageInspectorRenderer;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.components.sectionpanel.AbstractSectionPanelModel;
import de.hybris.platform.cockpit.model.listview.CellRenderer;
import de.hybris.platform.cockpit.model.listview.ColumnDescriptor;
import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.cockpit.zk.mock.DummyExecution;
import de.hybris.platform.core.StandInPlatform;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.product.Product;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.productcockpit.session.impl.BrowserArea;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.StaticApplicationContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;

/** The cockpit's entry points driven with stand-in UI objects against the started program on the example data. */
public class CockpitThroughStartTest
{
	/**
	 * Message the job wizard shows after a successful create or add.
	 */
	private static final String QUEUED = "The selected items have been successfully queued for translation";
	/**
	 * Shared by every test; filled once in start.
	 */
	private static ApplicationContext context;
	private static TypeService types;
	private static LanguageModel de;
	private static LanguageModel fr;
	private static ProductModel shirt;
	private static ProductModel scarf;

	@BeforeClass
	public static void start() throws Exception
	{
		// The platform is booted and the example data imported once; the languages and products
		// are then looked up by code.
		context = StandInPlatform.boot();
		StandInPlatform.importData("example/dalverix-data.impex");
		types = context.getBean("cockpitTypeService", TypeService.class);
		de = context.getBean(CommonI18NService.class).getLanguage("de");
		fr = context.getBean(CommonI18NService.class).getLanguage("fr");
		shirt = context.getBean(ProductService.class).getProductForCode("shirt");
		scarf = context.getBean(ProductService.class).getProductForCode("scarf");
	}

	@Before
	public void openUi()
	{
		// show later replaces this execution with one bound to its child context.
		ExecutionsCtrl.setCurrent(new DummyExecution(context));
	}

	@After
	public void closeUi()
	{
		ExecutionsCtrl.setCurrent(null);
	}

	@Test
	public void translateActionsHandOnToTheWizards() throws Exception
	{
		// Runs for the shirt product and the first ContentPage found; the item decides the
		// "product" or "page" prefix of the action bean names.
		for (final ItemModel item : Arrays.asList(shirt, context.getBean(FlexibleSearchService.class)
				.<ItemModel> search(new FlexibleSearchQuery("SELECT {p:pk} FROM {ContentPage AS p}")).getResult().get(0)))
		{
			// A submission is sent first, so the download action has one to work on.
			sendNow(item, de);
			final String kind = item == shirt ? "product" : "page";
			Wizard wizard = show(kind + "UploadAction", item, "navigationWizard");
			assertEquals(TranslateActionType.UPLOAD, wizard.getWizardContext().getAttribute("actionType"));
			wizard = show(kind + "DownloadAction", item, "selectLocaleWizard");
			assertEquals(TranslateActionType.DOWNLOAD, wizard.getWizardContext().getAttribute("actionType"));
		}
	}

	@Test
	public void selectLocaleWizardSendsAndAppliesGerman() throws Exception
	{
		sendNow(scarf, fr);
		final Wizard wizard = show("productDownloadAction", scarf, "selectLocaleWizard");
		final WizardContext wizardContext = wizard.getWizardContext();
		// An upload with no language chosen fails with a message on "allLocalesList"; choosing
		// German then succeeds with no messages.
		wizardContext.setAttribute("actionType", TranslateActionType.UPLOAD);
		wizard.doDone();
		assertEquals("allLocalesList", wizard.getMessages().get(0).getComponentId());

		// Taken before the send, so sent accepts only a submission made by this step.
		final long since = System.currentTimeMillis();
		wizardContext.setAttribute("selectedItems", Collections.singletonList(new Listitem("German", de)));
		wizard.doDone();
		assertTrue(wizard.getMessages().isEmpty());
		await(() -> sent(scarf, de, since) && translated(scarf, "de-DE"));
		// Switching the same wizard to DOWNLOAD applies the German translation to the product
		// name.
		wizardContext.setAttribute("actionType", TranslateActionType.DOWNLOAD);
		wizard.doDone();
		assertEquals("[de-DE] Wool scarf", scarf.getName(Locale.GERMAN));
	}

	@Test
	public void jobWizardCreatesJobWithTheItem() throws Exception
	{
		final JobWizard wizard = (JobWizard) show("productUploadAction", shirt, "navigationWizard");
		wizard.showCreateJob();
		final WizardContext wizardContext = wizard.getWizardContext();
		wizardContext.setAttribute("selectedItems", Arrays.asList(new Listitem("German", de), new Listitem("French", fr)));
		wizard.doDone();
		// Languages alone are not enough; the wizard requires a job name as well.
		assertEquals("You must specify job name and at least one language for translation", message());

		final String name = "Shirt job " + System.nanoTime();
		final long since = System.currentTimeMillis();
		wizardContext.setAttribute("jobName", name);
		wizardContext.setAttribute("jobDescription", "Texts of the shirt");
		// The due date "31.01.2031" makes creation fail, while "2031/01/31 10:00 AM" is accepted.
		wizardContext.setAttribute("jobDueDate", "31.01.2031");
		wizard.doDone();
		assertEquals("Couldn't create job please check log", message());
		wizardContext.setAttribute("jobDueDate", "2031/01/31 10:00 AM");
		wizard.doDone();
		assertEquals(QUEUED, message());
		await(() -> sent(shirt, de, since) && sent(shirt, fr, since));
		// The created job is found by name among the page's jobs, then polled until it contains
		// the shirt's file.
		final Job job = ((SelectJobPage) wizard.getCurrentPage()).getJobs().stream().filter(j -> name.equals(j.getName()))
				.findFirst().get();
		await(() -> hasFile(job, shirt));
	}

	@Test
	public void jobWizardAddsItemToSelectedJobAndListsItsSubmissions() throws Exception
	{
		final Job newJob = new Job();
		newJob.setName("Scarf job " + System.nanoTime());
		// The job is created through the service for French only, and the page then selects it by
		// uid.
		final String uid = context.getBean(DalverixJobService.class).createJob(scarf, newJob, Collections.singletonList(fr));
		final JobWizard wizard = (JobWizard) show("productUploadAction", scarf, "navigationWizard");
		wizard.showAddToJob();
		final SelectJobPage page = (SelectJobPage) wizard.getCurrentPage();
		page.setSelectedJob(page.getJobs().stream().filter(j -> uid.equals(j.getUid())).findFirst().get());
		final long since = System.currentTimeMillis();
		wizard.getWizardContext().setAttribute("selectedItems", Collections.singletonList(new Listitem("French", fr)));
		wizard.doDone();
		assertEquals(QUEUED, message());
		await(() -> sent(scarf, fr, since) && hasFile(page.getSelectedJob(), scarf));

		// The box is added beside the page component, where afterJobSelection renders the
		// submissions list.
		final Div submissionsBox = new Div();
		submissionsBox.setId("submissionsBox");
		page.getPageComponent().getParent().appendChild(submissionsBox);
		page.afterJobSelection();
		// A second call still leaves one child, so the list is replaced rather than appended.
		page.afterJobSelection();
		assertEquals(1, submissionsBox.getChildren().size());
		assertEquals(1, ((Listbox) submissionsBox.getFirstChild()).getItemCount());
		assertEquals("fr", page.getSubmissionsList().iterator().next().getTargetLocale());
	}

	@Test
	public void statusBoardFindsAndRendersProductSubmissionsInProgress() throws Exception
	{
		final SubmissionModel german = sendNow(scarf, de);
		// the download job may complete a found submission before it is checked: none found was out of progress before
		final List<SubmissionModel> notInProgress = context.getBean("submissionService", SubmissionService.class)
				.getSubmissionsWithStatus(Arrays.asList(SubmissionStatus.NEW, SubmissionStatus.COMPLETED, SubmissionStatus.FAILED));
		final StatusBoardBrowserModel board = new StatusBoardBrowserModel();
		board.setDefaultFilter("productSubmissionTypeBrowserFilterFactory");
		board.setStatusBrowserFilter(board.getConfiguredBrowserFilters("submissionStatusBrowserFilterFactory").stream()
				.filter(filter -> "In progress".equals(filter.getLabel())).findFirst().get());
		// Only the product type filter and the "In progress" status filter apply to this search.
		final List<TypedObject> rows = board.doSearchInternal(new Query(Collections.emptyList(), "", 0, 0)).getResult();
		final List<Object> found = rows.stream().map(TypedObject::getObject).collect(Collectors.toList());
		assertTrue(found.contains(german));
		assertTrue(found.stream().noneMatch(notInProgress::contains));
		assertTrue(found.stream().map(SubmissionModel.class::cast).allMatch(s -> s.getSubmissionItemType().endsWith("Product")));

		// An empty property name gives a null descriptor, used for the action column.
		final List<ColumnDescriptor> columns = Stream.of("submittedTime", "submissionItemType", "targetLocale", "progress", "status",
				"wordsCount", "").map(q -> new ColumnDescriptor(q.isEmpty() ? null : types.getPropertyDescriptor("Submission." + q)))
				.collect(Collectors.toList());
		final DefaultTableModel table = new DefaultTableModel(rows::get, () -> columns);
		final Div row = new Div();
		// Each renderer bean is named "submission" plus this part plus "Renderer", and all of them
		// render into one row.
		final String[] renderers = { "DateTime", "ItemType", "Locale", "Progress", "Status", "Words", "Action" };
		for (int column = 0; column < renderers.length; column++)
		{
			context.getBean("submission" + renderers[column] + "Renderer", CellRenderer.class).render(table, column,
					found.indexOf(german), row);
		}
		// sublist(1, 6) skips the date text and checks type, language, progress, status and word
		// count.
		assertEquals(Arrays.asList("Product", "German", "0%", "In progress", german.getWordsCount().toString()),
				texts(row).subList(1, 6));
		assertEquals(TranslateActionType.DOWNLOAD.getImageAvaliable(), ((Image) row.getLastChild().getFirstChild()).getSrc());
		// Once translated and forced to update, the submission's progress renders as "N/A".
		await(() -> translated(scarf, "de-DE"));
		context.getBean("defaultSubmissionService", SubmissionService.class).forceUpdateItemForSubmission(german);
		final Div completed = new Div();
		context.getBean("submissionProgressRenderer", CellRenderer.class).render(table, 3, found.indexOf(german), completed);
		assertEquals(Arrays.asList("N/A"), texts(completed));

		// The board is made visible in a BrowserArea so the toolbar can read its filters; the
		// selected type filter matches the default set above.
		new BrowserArea().addVisibleBrowser(0, board);
		final StatusBoardBrowserToolbarComponent toolbar = new StatusBoardBrowserToolbarComponent(board, new StatusBoardContentBrowser());
		toolbar.createRightToolbarHbox();
		toolbar.updateBrowserFilters();
		assertEquals(context.getBean("productSubmissionTypeFilter"), toolbar.getTypeFilterBox().getSelectedItem().getValue());
	}

	@Test
	public void productEditorHeaderShowsNameCodeCatalogVersionAndThumbnail()
	{
		final MediaModel picture = context.getBean("modelService", ModelService.class).create(MediaModel.class);
		picture.setUrl("/medias/shirt.jpg");
		context.getBean("modelService", ModelService.class).save(picture);
		shirt.setThumbnail(picture);
		final CustomProductEditorAreaControllerImpl controller = new CustomProductEditorAreaControllerImpl();
		controller.createSectionPanelLabelRenderer();
		final AbstractSectionPanelModel panel = mock(AbstractSectionPanelModel.class);
		controller.updateLabelForProduct(Item.forModel(new Product(), shirt), panel);
		// The label joins name, code and catalog:version with " #-# ".
		verify(panel).setLabel("Linen shirt #-# shirt #-# (exampleCatalog:Staged)");
		verify(panel).setImageUrl("/medias/shirt.jpg");
	}

	@Test
	public void statusTooltipAndInspectorShowEachLanguage()
	{
		sendNow(scarf, de);
		final String tooltip = context.getBean("translateStatusAction", ListViewAction.class).getTooltip(actionContext(scarf));
		// The tooltip has one entry per language, including French, which was not sent here.
		assertTrue(tooltip, tooltip.contains("German: In progress 0%") && tooltip.contains("French: "));

		final Div inspector = new Div();
		context.getBean("statusInspectorRenderer", DefaultCoverageInspectorRenderer.class).render(inspector, wrap(scarf));
		assertTrue(texts(inspector).containsAll(Arrays.asList("German", "French", "In progress 0%")));
	}

	@Test
	public void submissionActionAndApplyListenerApplySelectedSubmissions() throws Exception
	{
		final SubmissionModel german = sendNow(shirt, de);
		final SubmissionModel french = sendNow(shirt, fr);
		// Waiting for the French translation, which was sent last.
		await(() -> translated(shirt, "fr-FR"));
		final StatusBoardBrowserModel board = new StatusBoardBrowserModel();
		final ListViewAction.Context selection = new ListViewAction.Context();
		selection.setBrowserModel(board);
		board.getSelectedItems().add(wrap(german));
		context.getBean("submissionAction", ListViewAction.class).getMultiSelectEventListener(selection).onEvent(null);
		assertEquals("[de-DE] Linen shirt", shirt.getName(Locale.GERMAN));

		// The same board selection is reused with French in place of German.
		board.getSelectedItems().set(0, wrap(french));
		new ApplyTranslationListener(board, new StatusBoardContentBrowser()).onEvent(null);
		assertEquals("[fr-FR] Linen shirt", shirt.getName(Locale.FRENCH));
	}

	/** Clicks the action on the item; returns the wizard it opens. */
	private static Wizard show(final String action, final ItemModel item, final String wizardBean) throws Exception
	{
		// The wizard is registered as a singleton in a child context on top of the root one, so an
		// action that looks up wizardBean gets this same instance.
		final Wizard wizard = context.getBean(wizardBean, Wizard.class);
		final StaticApplicationContext ui = new StaticApplicationContext(context);
		ui.getBeanFactory().registerSingleton(wizardBean, wizard);
		ui.refresh();
		ExecutionsCtrl.setCurrent(new DummyExecution(ui));
		context.getBean(action, ListViewAction.class).getEventListener(actionContext(item)).onEvent(null);
		return wizard;
	}

	private static ListViewAction.Context actionContext(final ItemModel item)
	{
		final ListViewAction.Context actionContext = new ListViewAction.Context();
		actionContext.setItem(wrap(item));
		return actionContext;
	}

	private static TypedObject wrap(final ItemModel item)
	{
		return types.wrapItem(item);
	}

	/**
	 * Returns the submission stored for the item and language after the send.
	 */
	private static SubmissionModel sendNow(final ItemModel item, final LanguageModel language)
	{
		final SubmissionService submissions = context.getBean("defaultSubmissionService", SubmissionService.class);
		submissions.sendItem(item, Collections.singletonList(language));
		return submissions.getSubmissionFor(item, language);
	}

	/**
	 * True only for a submission that is IN_PROGRESS and was submitted at or after since, in
	 * milliseconds.
	 */
	private static boolean sent(final ItemModel item, final LanguageModel language, final long since)
	{
		final SubmissionModel submission = context.getBean("submissionService", SubmissionService.class).getSubmissionFor(item,
				language);
		return submission != null && submission.getStatus() == SubmissionStatus.IN_PROGRESS
				&& submission.getSubmittedTime().getTime() >= since;
	}

	private static boolean hasFile(final Job job, final ItemModel item) throws Exception
	{
		return context.getBean(DalverixJobService.class).loadFullJob(item, job).getContent().contains(fileUri(item));
	}

	/**
	 * True once the file API reports at least one completed string for the item's file in that
	 * locale.
	 */
	private static boolean translated(final ItemModel item, final String locale) throws Exception
	{
		return new FileApiClientImpl.Builder("example-project").authWithUserIdAndSecret("example-user", "example-secret").build()
				.getFileLocaleStatus(fileUri(item), locale).getCompletedStringCount() > 0;
	}

	private static String fileUri(final ItemModel item)
	{
		// Uses the first submission's file URI, so the item must already have a submission.
		return context.getBean("submissionService", SubmissionService.class).getAllSubmissionsFor(item).get(0).getFileUri();
	}

	private static void await(final Callable<Boolean> done) throws Exception
	{
		// asked once a round: a later send of the item may change what was seen
		assertTrue(StartedProgram.waitFor(done));
	}

	private static Object message()
	{
		return Executions.getCurrent().getAttribute("message");
	}

	/**
	 * Collects Label values depth-first in child order, the component's own label before its
	 * children's.
	 */
	private static List<String> texts(final Component component)
	{
		final List<String> texts = new ArrayList<>();
		if (component instanceof Label)
		{
			texts.add(((Label) component).getValue());
		}
		component.getChildren().forEach(child -> texts.addAll(texts(child)));
		return texts;
	}
}
