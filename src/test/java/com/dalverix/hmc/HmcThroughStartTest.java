/*
 * Drives the HMC extension, actions, locale dialog and display chips as the HMC would call them,
 * against the started program's services. Before each test the shirt is sent for German and that
 * submission is kept, so the actions have a real submission to work on. Jalo items are made by
 * copying a model's PK into a new jalo object. Dialog input is handed over as a parsed
 * request-parameter map.
 */
package com.dalverix.hmc;

import static com.dalverix.core.start.StartedProgram.*;
import static org.junit.Assert.*;

import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.jalo.*;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.*;
import com.dalverix.hmc.TranslateMultipleItemsAction.SelectLocalesDialogChip;
import com.dalverix.hmc.attribute.*;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.hmc.generic.*;
import de.hybris.platform.hmc.util.action.ActionEvent;
import de.hybris.platform.hmc.webchips.*;
import de.hybris.platform.jalo.*;
import de.hybris.platform.jalo.type.ComposedType;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.*;

/** The HMC part driven as the HMC drives it, on the started program's beans. */
public class HmcThroughStartTest
{
	/**
	 * One display state, shared by all tests and made current before each one.
	 */
	private static final DisplayState STATE = new DisplayState();
	private static final Map NONE = Collections.emptyMap();
	private static final ComposedType SUBMISSION = new ComposedType(Submission.class);
	private ProductModel shirt;
	private SubmissionModel german;

	@Before
	public void sendShirt() throws Exception
	{
		DisplayState.setCurrent(STATE);
		shirt = product("shirt");
		final var submissions = bean("defaultSubmissionService", SubmissionService.class);
		submissions.sendItem(shirt, Arrays.asList(language("de")));
		german = submissions.getSubmissionFor(shirt, language("de"));
	}

	@Test
	public void shouldRefuseChangingSubmissionsAndAnnounceSavedConfigs() throws Exception
	{
		final var extension = new DalverixHMCExtension();
		final var refused = extension.beforeSave(jalo(new Submission(), german), STATE, NONE, NONE);
		assertEquals("Submissions cannot be created, changed or removed by hand.", refused.getMessage());
		// Creating and removing a submission by hand are refused as well, each with result 2.
		assertEquals(2, extension.beforeCreate(SUBMISSION, STATE, NONE).getResult());
		assertEquals(2, extension.beforeRemove(jalo(new Submission(), german), SUBMISSION, STATE, NONE).getResult());
		// Saving a config is allowed, so no refusal is returned.
		assertNull(extension.beforeSave(new DalverixConfig(), STATE, NONE, NONE));
		// A one-element array lets the listener lambda record the call, since a captured local
		// must be effectively final.
		final boolean[] announced = { false };
		bean("dalverixConfigService", DalverixConfigService.class).registerConfigUpdatedListener(() -> announced[0] = true);
		extension.afterSave(new DalverixConfig(), STATE, NONE, NONE, null);
		assertTrue(announced[0]);
	}

	@Test
	public void shouldApplySelectedSubmissionsOnly() throws Exception
	{
		final var action = new DownloadSubmissionsAction();
		// The action gives 2 for an empty selection, 1 for items that are not submissions, and 0
		// in the waited-for run below.
		assertEquals(2, action.perform(new ActionEvent(SUBMISSION, Collections.emptyList())).getResult());
		assertEquals(1, action.perform(new ActionEvent(new ComposedType(DalverixConfig.class), List.of(new DalverixConfig()))).getResult());
		// Resetting the German name makes the later "[de-DE] Linen shirt" show that this action
		// applied it, whatever earlier tests did.
		shirt.setName("not yet", Locale.GERMAN);
		final List<Item> selected = List.of(jalo(new Submission(), german));
		// The action is repeated because the service marks the locale translated only after a
		// delay.
		assertTrue(waitFor(() -> action.perform(new ActionEvent(SUBMISSION, selected)).getResult() == 0
				&& "[de-DE] Linen shirt".equals(shirt.getName(Locale.GERMAN))));
	}

	@Test
	public void shouldAddToChosenJobOrCreateOneFromTheDialog() throws Exception
	{
		final var jobService = bean("dalverixJobService", DalverixJobService.class);
		final Job chosen = new Job();
		// nanoTime makes the name unlikely to clash with jobs from earlier runs, so the lookup by
		// name below finds this test's job.
		chosen.setName("HMC job " + System.nanoTime());
		chosen.setUid(jobService.createJob(shirt, chosen, Arrays.asList(language("de"))));
		final ListChip list = new ListChip(STATE, null);
		// Shirt and scarf are both selected, which is why each job is expected to end with two
		// items.
		list.getSelectedListEntries().add(new GenericItemListEntryChip(STATE, list, jalo(new GenericItem(), shirt)));
		list.getSelectedListEntries().add(new GenericItemListEntryChip(STATE, list, jalo(new GenericItem(), product("scarf"))));
		final var dialog = (SelectLocalesDialogChip) new TranslateMultipleItemsAction().createDialogChip(null,
				new AbstractActionChip(STATE, list));
		// Submitting ADD without add_jobs is refused with a message; the next call names the job
		// by its uid.
		dialog.processEvents(events("mode_container=ADD&add_languages=de&submit_button=Ok"));
		assertEquals("You must select job<br>", dialog.getNotificationMessages());
		dialog.processEvents(events("mode_container=ADD&add_languages=de&submit_button=Ok&add_jobs=" + chosen.getUid()));
		assertEquals("Success", dialog.getNotificationMessages());
		assertTrue(waitFor(() -> jobService.loadFullJob(shirt, chosen).getContent().size() == 2));

		final String name = chosen.getName() + " (new)";
		// CREATE mode makes a new job with this name, due date and language; it is then found by
		// name among jobs in every state.
		dialog.processEvents(events("mode_container=CREATE&job_dueDate=12/31/2030&create_languages=de&submit_button=Ok&job_name=" + name));
		assertEquals("Success", dialog.getNotificationMessages());
		final Job created = jobService.getJobList(shirt, Arrays.asList(Job.State.values())).stream()
				.filter(job -> name.equals(job.getName())).findAny().get();
		assertTrue(waitFor(() -> jobService.loadFullJob(shirt, created).getContent().size() == 2));
	}

	@Test
	public void shouldShowLocaleNamesAndProgress() throws Exception
	{
		final var modelService = bean("modelService", ModelService.class);
		// A bare submission with only a target locale and progress is enough for the display
		// chips.
		final var submission = modelService.create(SubmissionModel.class);
		submission.setTargetLocale("de");
		submission.setProgress(42.8);
		modelService.save(submission);
		final var item = jalo(new Submission(), submission);
		assertEquals("German", new LocaleDisplayChip(STATE, null, null, item, "targetLocale").getDisplayValue());
		// Progress 42.8 shows as "42 %": the fraction is dropped, not rounded.
		assertEquals("42 %", new PercentDisplayChip(STATE, null, null, item, "progress").getDisplayValue());
	}

	/** The dialog's request parameters, from "name=value&..." */
	private static Map<String, List<String>> events(final String query)
	{
		// Each parameter becomes a one-element list, with no URL decoding. A repeated name makes
		// toMap throw IllegalStateException. A value containing "=" keeps only the part before it,
		// and "a=" or "a" fails with an index error.
		return Arrays.stream(query.split("&")).collect(Collectors.toMap(p -> p.split("=")[0], p -> Arrays.asList(p.split("=")[1])));
	}

	/** The jalo item the HMC hands over for a model. */
	private static <T extends Item> T jalo(final T item, final ItemModel model)
	{
		// Only the PK is copied, so the jalo object stands for the same item as the model.
		item.setPK(model.getPk());
		return item;
	}
}
