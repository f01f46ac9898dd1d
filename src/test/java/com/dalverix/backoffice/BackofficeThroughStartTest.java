/*
 * Drives the backoffice actions, editor renderers, list cell renderer and job widget controller as
 * the backoffice does, using beans of the started program. Before each test a mocked ZK execution
 * and web application are installed as current. The execution's createComponents call records the
 * "message" argument in shown, so each test can read what a message box would display. Everything
 * the code under test sends through its widget instance manager is collected in sent. After each
 * test both ZK current values are cleared so no test sees another's UI state.
 */
package com.dalverix.backoffice;

import static com.dalverix.core.start.StartedProgram.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.dalverix.backoffice.widgets.DalverixBackofficeController;
import com.dalverix.core.config.dao.DalverixConfigDao;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.*;
import com.dalverix.core.submission.*;
import com.hybris.cockpitng.actions.*;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.editors.*;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.hybris.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DefaultListCellRenderer;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.*;

import org.junit.*;
import org.zkoss.xel.VariableResolver;
import org.zkoss.zk.ui.*;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.sys.*;
import org.zkoss.zk.ui.util.Configuration;
import org.zkoss.zul.*;
import org.zkoss.zul.impl.MessageboxDlg;

/** The backoffice part driven as the backoffice drives it, on the started program's beans. */
public class BackofficeThroughStartTest
{
	/**
	 * Collects outgoing socket data keyed by socket name through the sent::put lambda; the
	 * add-to-job step clears it so its own "close" is checked.
	 */
	private final Map<String, Object> sent = new HashMap<>();
	/**
	 * Text of the last message box; null until one is created.
	 */
	private String shown;
	/**
	 * Receives the value changes reported by the editors rendered in render.
	 */
	private final EditorListener<Object> edited = mock(EditorListener.class);

	/** The UI's ZK execution and web application; a message box only notes its message. */
	@Before
	public void zk()
	{
		// The mock also implements ExecutionCtrl, so casts of the current execution to it succeed.
		final Execution execution = mock(Execution.class, withSettings().extraInterfaces(ExecutionCtrl.class));
		final Desktop desktop = mock(Desktop.class);
		when(desktop.getDeviceType()).thenReturn("ajax");
		when(execution.getDesktop()).thenReturn(desktop);
		// The fourth argument is the message box's argument map; a deep-stubbed dialog is returned
		// so showing it does nothing further.
		when(execution.createComponents(anyString(), any(Page.class), any(VariableResolver.class), anyMap())).thenAnswer(call -> {
			shown = (String) ((Map) call.getArguments()[3]).get("message");
			return new Component[] { mock(MessageboxDlg.class, RETURNS_DEEP_STUBS) };
		});
		ExecutionsCtrl.setCurrent(execution);
		final WebApp webApp = mock(WebApp.class);
		when(webApp.getConfiguration()).thenReturn(new Configuration());
		WebAppsCtrl.setCurrent(webApp);
	}

	@After
	public void noZk()
	{
		ExecutionsCtrl.setCurrent(null);
		WebAppsCtrl.setCurrent(null);
	}

	@Test
	public void shouldSendSelectedItemsToTheWizardOrShowAnError() throws Exception
	{
		// One action sends both items under "wizardContext"; an empty selection gives "error",
		// shows a message and sends nothing more, so sent still has one entry.
		final var action = bean("dalverixTranslateMultipleItemsAction", CockpitAction.class);
		((AbstractComponentWidgetAdapterAware) action).setWidgetInstanceManager(sent::put);
		final Set<ItemModel> both = new HashSet<>(Arrays.asList(product("shirt"), product("scarf")));
		assertEquals("success", action.perform(new ActionContext<>(both)).getResultCode());
		assertEquals(Collections.singletonMap("wizardContext", both), sent);
		assertEquals("error", action.perform(new ActionContext<>(Collections.emptySet())).getResultCode());
		assertEquals("Please select an item", shown);
		assertEquals(1, sent.size());
	}

	@Test
	public void shouldApplySelectedSubmissions() throws Exception
	{
		final var shirt = product("shirt");
		final var submissions = bean("defaultSubmissionService", SubmissionService.class);
		// The German name is overwritten after sending so that only a download applied by the
		// action can produce the expected text; waitFor keeps performing the action until both
		// conditions hold.
		submissions.sendItem(shirt, Arrays.asList(language("de")));
		final var selected = Collections.singleton(submissions.getSubmissionFor(shirt, language("de")));
		shirt.setName("not yet", Locale.GERMAN);
		assertTrue(waitFor(() -> "success".equals(perform("dalverixDownloadSubmissionsAction", selected))
				&& "[de-DE] Linen shirt".equals(shirt.getName(Locale.GERMAN))));
		assertEquals("Success", shown);
	}

	@Test
	public void shouldDeleteConfigsButTheDefaultOne() throws Exception
	{
		final var modelService = bean("modelService", ModelService.class);
		final var configs = bean("dalverixConfigDao", DalverixConfigDao.class);
		final var other = modelService.create(DalverixConfigModel.class);
		other.setCode("other");
		modelService.save(other);
		// Deleting a non-default config succeeds and removes it; deleting "default" gives "error"
		// and a message and leaves the config in place.
		assertEquals("success", perform("dalverixDeleteAction", new HashSet<>(Arrays.asList(other))));
		assertFalse(configs.getAllConfigs().contains(other));
		final var standard = configs.getDalverixConfig("default");
		assertEquals("error", perform("dalverixDeleteAction", new HashSet<>(Arrays.asList(standard))));
		assertEquals("You can't delete default settings!", shown);
		assertTrue(configs.getAllConfigs().contains(standard));
	}

	@Test
	public void shouldRenderEditorsAndRefuseWrongValues() throws Exception
	{
		// The language editor shows its initial URL and rejects a value without a scheme, while
		// the URL editor ignores its initial value, rejects ftp and accepts https.
		final Textbox lang = render("dalverixLangMaskEditor", "https://shop.example");
		assertEquals("https://shop.example", lang.getValue());
		assertThrows(WrongValueException.class, () -> lang.setValue("shop.example"));
		final Textbox url = render("dalverixUrlMaskEditor", "https://ignored.example");
		assertEquals("", url.getRawValue());
		assertThrows(WrongValueException.class, () -> url.setValue("ftp://shop.example"));
		url.setValue("https://callback.example/hook");
		final Textbox token = render("dalverixTokenMaskEditor", "12345678-ab12-e34h-56kl-123abc456def");
		// The 36-character token shows its first 5 characters and 31 asterisks.
		assertEquals("12345*******************************", token.getValue());
		// onChange is fired after each typed value; Mockito's default of one call makes the two
		// verifies mean that only "new-token" was reported, not the masked text with a prefix.
		for (final String typed : Arrays.asList("0" + token.getValue(), "new-token"))
		{
			token.setValue(typed);
			((EventListener) token.getEventListeners("onChange").iterator().next()).onEvent(new Event("onChange", token));
		}
		verify(edited).onValueChanged(anyString());
		verify(edited).onValueChanged("new-token");
		assertEquals("", render("dalverixTokenMaskEditor", null).getValue());
	}

	@Test
	public void shouldRenderProgressOrDash() throws Exception
	{
		final var renderer = bean("dalverixTextboxListCellRenderer", DefaultListCellRenderer.class);
		final var submission = bean("modelService", ModelService.class).create(SubmissionModel.class);
		final Listcell cell = new Listcell();
		// The same cell is rendered twice and its label overwritten: 42.0 shows as "42.0", and
		// -1.0 shows as "-".
		submission.setProgress(42.0);
		renderer.render(cell, null, submission, new DataType(), null);
		assertEquals("42.0", cell.getLabel());
		submission.setProgress(-1.0);
		renderer.render(cell, null, submission, new DataType(), null);
		assertEquals("-", cell.getLabel());
	}

	@Test
	public void shouldCreateAndFillJobsAndShowTheirSubmissions() throws Exception
	{
		final Listbox names = new Listbox();
		final Listbox locales = new Listbox();
		final Selectbox jobs = new Selectbox();
		final Grid grid = new Grid();
		final Textbox jobName = new Textbox();
		final Datebox dueDate = new Datebox();
		final var controller = compose(names, locales, jobs, grid, jobName, new Textbox(), dueDate, new Checkbox(), new Checkbox(),
				new Textbox(), new Datebox());
		final var shirt = product("shirt");
		final Set<ItemModel> both = new LinkedHashSet<>(Arrays.asList(shirt, product("scarf")));
		controller.setSelectedObjectsSocket(both);
		// another user's widget selects the scarf alone
		compose(new Listbox(), new Listbox(), new Selectbox(), new Grid(), new Textbox(), new Textbox(), new Datebox(), new Checkbox(),
				new Checkbox(), new Textbox(), new Datebox()).setSelectedObjectsSocket(Collections.singleton(product("scarf")));
		final var jobService = bean("dalverixJobService", DalverixJobService.class);
		final var open = Arrays.asList(Job.State.values());
		// The job box holds as many jobs as the service lists for the shirt in all states, and the
		// language list offers French and German.
		assertEquals(jobService.getJobList(shirt, open).size(), jobs.getModel().getSize());
		assertEquals(Arrays.asList("French", "German"), names.getModel());

		// nanoTime keeps the job name distinct across runs.
		final String name = "Backoffice job " + System.nanoTime();
		jobName.setValue(name);
		dueDate.setValue(new Date());
		select(names, "German");
		// Creation closes the widget; the job then holds two files, one per item, and its only
		// target locale is "de-DE".
		controller.doCreateToJob();
		assertTrue(sent.containsKey("close"));
		final Job created = jobService.getJobList(shirt, open).stream().filter(job -> name.equals(job.getName())).findAny().get();
		assertTrue(waitFor(() -> jobService.loadFullJob(shirt, created).getContent().size() == 2));
		assertEquals(Arrays.asList("de-DE"), jobService.loadFullJob(shirt, created).getTargetLocaleIds());

		// This job is created through the service directly; setting the items again reloads the
		// job box so indexOf can find it.
		final Job chosen = new Job();
		chosen.setName(name + " (2)");
		chosen.setUid(jobService.createJob(shirt, chosen, Arrays.asList(language("de"))));
		controller.setSelectedObjectsSocket(both);
		jobs.setSelectedIndex(indexOf(jobs, chosen));
		select(locales, "German");
		sent.clear();
		controller.doAddToJob();
		assertTrue(sent.containsKey("close"));
		assertTrue(waitFor(() -> jobService.loadFullJob(shirt, chosen).getContent().size() == 2));

		// Choosing the created job fills the grid with two rows, one per item sent to it.
		jobs.setSelectedIndex(indexOf(jobs, created));
		controller.setSelectedJob();
		assertEquals(2, grid.getModel().getSize());
	}

	/** The widget's view of these components, composed as the backoffice composes it. */
	private DalverixBackofficeController compose(final Component... parts) throws Exception
	{
		// Components are given these ids in order, so callers must pass at least eleven parts in
		// this order.
		final Window view = new Window();
		final String[] ids = ("nameList localeList typesSelectbox demoGrid createJobName createDescription createDate authorize"
				+ " enableAuthorize enableDescription enableDate").split(" ");
		for (int i = 0; i < ids.length; i++)
		{
			parts[i].setId(ids[i]);
			view.appendChild(parts[i]);
		}
		final var controller = new DalverixBackofficeController();
		controller.setWidgetInstanceManager(sent::put);
		controller.doAfterCompose(view);
		return controller;
	}

	private static String perform(final String action, final Object data) throws Exception
	{
		return bean(action, CockpitAction.class).perform(new ActionContext<>(data)).getResultCode();
	}

	private Textbox render(final String editor, final Object value) throws Exception
	{
		final Div parent = new Div();
		bean(editor, CockpitEditorRenderer.class).render(parent, new EditorContext<>(value, true), edited);
		return (Textbox) parent.getFirstChild();
	}

	/**
	 * Linear scan by uid; the job must be in the box's model.
	 */
	private static int indexOf(final Selectbox jobs, final Job job)
	{
		int i = 0;
		while (!job.getUid().equals(((Job) jobs.getModel().getElementAt(i)).getUid()))
		{
			i++;
		}
		return i;
	}

	/** Renders the list's items as the view does (the value is the model's element) and selects one. */
	private static void select(final Listbox list, final Object element)
	{
		// Each item's value is set to its model element, as the view does, before the model
		// selection is added.
		for (final Listitem item : list.getItems())
		{
			item.setValue(list.getModel().getElementAt(item.getIndex()));
		}
		((ListModelList) list.getModel()).addToSelection(element);
	}
}
