/*
 * Sends products and CMS pages through the started program's submission service and waits on the
 * in-process file API until the target locales report every string completed. It then checks what
 * the update calls, the scheduled run and the callback endpoint do with the result. Languages and
 * services are looked up once before all tests. aboutPage and the shirt are reused by several
 * tests, so the page lock and callback mode are reset in finally blocks. Expected texts carry the
 * "[de-DE] " style prefix that FileState puts before each string of a translated locale.
 */
package com.dalverix.core.start;

import static com.dalverix.core.start.StartedProgram.bean;
import static com.dalverix.core.start.StartedProgram.find;
import static com.dalverix.core.start.StartedProgram.language;
import static com.dalverix.core.start.StartedProgram.newProduct;
import static com.dalverix.core.start.StartedProgram.product;
import static com.dalverix.core.start.StartedProgram.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalverix.api.sdk.file.FileApiClientImpl;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.core.config.dao.DalverixConfigDao;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.log.interceptors.ConvertersHandlersLogInterceptor;
import com.dalverix.core.model.DalverixConfigModel;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.platform.cms2.model.contents.components.CMSLinkComponentModel;
import de.hybris.platform.cms2.model.pages.ContentPageModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;
import de.hybris.platform.util.Config;

import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Translations come back through the started program: applied on request and on schedule, reported
 * per language, and announced through the callback webservice.
 */
public class TranslationsComeBackThroughStartTest
{
	/**
	 * Path under the started program's base URL; a token and a query follow it, as in
	 * example-token?locale=de-DE&fileUri=...
	 */
	private static final String CALLBACK = "/dalverix/callback/";
	/**
	 * Shared by all tests and filled once in start(); the languages are looked up by ISO code.
	 */
	private static SubmissionService submissionService;
	private static ModelService modelService;
	private static LanguageModel german;
	private static LanguageModel french;

	@BeforeClass
	public static void start() throws Exception
	{
		submissionService = bean("defaultSubmissionService", SubmissionService.class);
		modelService = bean("modelService", ModelService.class);
		german = language("de");
		french = language("fr");
	}

	@Test
	public void shouldApplyTranslationsOfProductAndPage() throws Exception
	{
		final ProductModel shirt = product("shirt");
		// Blocks until both the German and the French locale of the shirt's file are fully
		// translated on the service side.
		sendAndWaitForTranslation(shirt, german, french);
		final StringWriter handlerLog = new StringWriter();
		// Raising this logger to DEBUG lets its debug messages reach the writer, whatever level is
		// configured.
		final Logger logger = Logger.getLogger(ConvertersHandlersLogInterceptor.class);
		logger.addAppender(new WriterAppender(new SimpleLayout(), handlerLog));
		logger.setLevel(Level.DEBUG);
		submissionService.forceUpdateItemForSubmission(submissionService.getSubmissionFor(shirt, german));
		// removeAllAppenders also drops any appender the configuration attached to this logger,
		// and setLevel(null) makes the logger inherit its level from its parents again.
		logger.removeAllAppenders();
		logger.setLevel(null);
		assertTrue(handlerLog.toString().contains("Applying translation for language de: "));
		// German went through the forced update and French goes through the plain one, so both
		// paths feed the checks below.
		submissionService.updateItem(shirt, french);
		// FileState.download puts "[de-DE] " before every string of a translated locale;
		// sendAndWaitForTranslation builds de-DE from the language code "de".
		assertEquals("[de-DE] Linen shirt", shirt.getName(Locale.GERMAN));
		assertEquals("[fr-FR] A light shirt of washed linen.", shirt.getDescription(Locale.FRENCH));
		// Every submission found for the shirt must be COMPLETED and carry an applied time.
		for (final SubmissionModel submission : submissionService.getAllSubmissionsFor(shirt))
		{
			assertEquals(SubmissionStatus.COMPLETED, submission.getStatus());
			assertNotNull(submission.getAppliedTime());
		}

		final ContentPageModel page = find(ContentPageModel._TYPECODE, "aboutPage");
		sendAndWaitForTranslation(page, german);
		submissionService.updateItem(page, german);
		assertEquals("[de-DE] About us", page.getTitle(Locale.GERMAN));
		// The link component is expected in German too, so applying the page's translation must
		// also reach the contactLink component.
		assertEquals("[de-DE] Contact us", StartedProgram.<CMSLinkComponentModel> find(CMSLinkComponentModel._TYPECODE, "contactLink")
				.getLinkName(Locale.GERMAN));
	}

	@Test
	public void shouldLeaveLockedPageAndNewOrFailedSubmissionsAlone() throws Exception
	{
		final ContentPageModel page = find(ContentPageModel._TYPECODE, "aboutPage");
		// The page stays locked by admin for the whole test; the finally block unlocks it because
		// other tests use the same page.
		page.setLockedBy(bean("userService", UserService.class).getUserForUID("admin"));
		try
		{
			sendAndWaitForTranslation(page, french);
			submissionService.updateItem(page, french);
			final SubmissionModel submission = submissionService.getSubmissionFor(page, french);
			// While the lock holds, the update must keep the submission IN_PROGRESS and leave the
			// French title empty, even though the service reports the locale translated.
			assertEquals(SubmissionStatus.IN_PROGRESS, submission.getStatus());
			assertNull(page.getTitle(Locale.FRENCH));
			// Even with the page unlocked, a forced update must neither apply a NEW or FAILED
			// submission nor change that status.
			for (final SubmissionStatus status : Arrays.asList(SubmissionStatus.NEW, SubmissionStatus.FAILED))
			{
				submission.setStatus(status);
				page.setLockedBy(null);
				submissionService.forceUpdateItemForSubmission(submission);
				assertEquals(status, submission.getStatus());
				assertNull(page.getTitle(Locale.FRENCH));
			}
		}
		finally
		{
			page.setLockedBy(null);
		}
	}

	@Test
	public void shouldApplyTranslationsOnScheduleAndFailUnknownFiles() throws Exception
	{
		final ProductModel scarf = product("scarf");
		bean("submissionService", SubmissionService.class).sendItem(scarf, Arrays.asList(german));
		// This submission points at a file never uploaded, for which FileState's lookup raises a
		// file-not-found error, so the scheduled run is expected to mark it FAILED.
		final SubmissionModel unknown = modelService.create(SubmissionModel.class);
		// A new product's PK is the item id, so the submission refers to an existing item.
		unknown.setSubmissionItemId(newProduct("cap", "Flat cap", product("shirt").getCatalogVersion(), null).getPk().getLong());
		unknown.setTargetLocale("de");
		unknown.setFileUri("unknown-file.xml");
		unknown.setStatus(SubmissionStatus.IN_PROGRESS);
		modelService.save(unknown);
		// No update is called here, so the assertion passes only if the scheduled processing
		// applies the scarf's German text, completes its submission and fails the unknown one.
		assertTrue(waitFor(() -> "[de-DE] Wool scarf".equals(scarf.getName(Locale.GERMAN))
				&& submissionService.getSubmissionFor(scarf, german).getStatus() == SubmissionStatus.COMPLETED
				&& unknown.getStatus() == SubmissionStatus.FAILED));
	}

	@Test
	public void shouldGiveEachLanguagesState() throws Exception
	{
		// A fresh hat keeps this test apart from submissions that other tests made for the shirt
		// or scarf.
		final ProductModel hat = newProduct("hat", "Straw hat", product("shirt").getCatalogVersion(), null);
		submissionService.sendItem(hat, Collections.singletonList(german));
		assertEquals(SubmissionStatus.IN_PROGRESS, submissionService.getItemSubmissionStatus(hat, german));
		// French was never sent, so it reports NOT_TRANSLATED rather than nothing.
		assertEquals(SubmissionStatus.NOT_TRANSLATED, submissionService.getItemSubmissionStatus(hat, french));
		final SubmissionTrackService track = bean("submissionTrackService", SubmissionTrackService.class);
		final Map<String, SubmissionModel> perLanguage = track.getLocaleSubmissionMap(hat);
		// Key order is compared, so the map must list French before German; French is present with
		// a null value because it has no submission.
		assertEquals(Arrays.asList("French", "German"), Arrays.asList(perLanguage.keySet().toArray()));
		assertNull(perLanguage.get("French"));
		assertEquals("de", perLanguage.get("German").getTargetLocale());
		// Only the in-progress label carries the percentage; Completed shows none.
		assertEquals("In progress 40%", track.renderStatus(SubmissionStatus.IN_PROGRESS, 40));
		assertEquals("Completed", track.renderStatus(SubmissionStatus.COMPLETED, 100));
	}

	@Test
	public void shouldAnswerTheCallbackAndReceiveTheServicesCall() throws Exception
	{
		final ProductModel shirt = product("shirt");
		submissionService.sendItem(shirt, Arrays.asList(german));
		final String fileUri = submissionService.getSubmissionFor(shirt, german).getFileUri();
		// A known token, locale and file give this JSON; the test expects example-token to be the
		// configured token.
		assertEquals("{\"result\":\"End of Download Translated Content\"}", get("example-token?locale=de-DE&fileUri=" + fileUri));
		// A config without a token and one with later-token check that the token of any saved
		// config is accepted.
		final DalverixConfigModel tokenless = modelService.create(DalverixConfigModel.class);
		final DalverixConfigModel later = modelService.create(DalverixConfigModel.class);
		later.setCallbackToken("later-token");
		modelService.save(tokenless);
		modelService.save(later);
		try
		{
			// An unknown token yields an empty JSON object instead of an error.
			assertEquals("{}", get("wrong-token?locale=de-DE&fileUri=" + fileUri));
			assertEquals("{\"result\":\"End of Download Translated Content\"}", get("later-token?locale=de-DE&fileUri=" + fileUri));
		}
		finally
		{
			modelService.remove(tokenless);
			modelService.remove(later);
		}
		// A known token with a file the service never received also gives {}.
		assertEquals("{}", get("example-token?locale=de-DE&fileUri=unknown-file.xml"));

		final DalverixConfigModel config = bean("dalverixConfigDao", DalverixConfigDao.class).getDalverixConfig();
		final StringWriter serviceLog = new StringWriter();
		final WriterAppender appender = new WriterAppender(new SimpleLayout(), serviceLog);
		// The root appender catches FileState's INFO line "Callback <url> answered <code>".
		Logger.getRootLogger().addAppender(appender);
		// With callbacks on and a localhost domain, the next upload is expected to carry a
		// callback URL pointing back at this program.
		config.setUseCallback(Boolean.TRUE);
		config.setCallbackDomain("http://localhost:" + Config.getParameter("dalverix.platform.http.port"));
		try
		{
			submissionService.sendItem(shirt, Arrays.asList(german));
			// FileState.callback appends "?fileUri=...&locale=..." to the uploaded callback URL.
			// The expected line therefore needs that URL to be the callback path plus
			// example-token, and the file URI must pass URLEncoder unchanged. A 200 shows the
			// program answered the service's call.
			assertTrue(waitFor(() -> serviceLog.toString().contains(StartedProgram.url(CALLBACK) + "example-token?fileUri=" + fileUri + "&locale=de-DE answered 200")));
		}
		finally
		{
			// Restores the shared config so later uploads carry no callback.
			config.setUseCallback(Boolean.FALSE);
			Logger.getRootLogger().removeAppender(appender);
		}
	}

	/**
	 * Needs at least one language, and all given languages must share the file of the first one's
	 * submission, the only file polled.
	 */
	private static void sendAndWaitForTranslation(final ItemModel item, final LanguageModel... languages) throws Exception
	{
		submissionService.sendItem(item, Arrays.asList(languages));
		final String fileUri = submissionService.getSubmissionFor(item, languages[0]).getFileUri();
		// Builds the service locale from the ISO code, e.g. "de" gives "de-DE" and "fr" gives
		// "fr-FR".
		for (final String locale : Arrays.asList(languages).stream().map(l -> l.getIsocode() + "-" + l.getIsocode().toUpperCase()).toArray(String[]::new))
		{
			assertTrue(waitFor(() -> {
				// FileState reports completed equal to total once the locale's translation time is
				// set, and also for a file with no strings; each poll also registers the locale
				// with the project.
				final FileLocaleStatus status = new FileApiClientImpl.Builder("example-project").build().getFileLocaleStatus(fileUri, locale);
				return status.getCompletedStringCount() == status.getTotalStringCount();
			}));
		}
	}

	/**
	 * Reads the callback answer as UTF-8 text for the given token and query.
	 */
	private static String get(final String path) throws Exception
	{
		return IOUtils.toString(new URL(StartedProgram.url(CALLBACK + path)), StandardCharsets.UTF_8);
	}
}
