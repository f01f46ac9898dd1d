/*
 * Sends the shirt through defaultSubmissionService and the scarf through the bean named
 * submissionService, then checks for each product two IN_PROGRESS submissions, word counts equal
 * to the file API's, locale string counts, and the product texts in the file written under the
 * temp directory. The other test removes the config the DAO returns and expects
 * DalverixConfigNotFoundException with no configs loaded, saving that config again in finally. The
 * language list and defaultSubmissionService are set once in start and shared by both tests.
 */
package com.dalverix.core.start;

import static com.dalverix.core.start.StartedProgram.bean;
import static com.dalverix.core.start.StartedProgram.language;
import static com.dalverix.core.start.StartedProgram.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalverix.api.sdk.file.FileApiClient;
import com.dalverix.api.sdk.file.FileApiClientImpl;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.config.dao.DalverixConfigDao;
import com.dalverix.core.config.exception.DalverixConfigNotFoundException;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.DalverixConfigModel;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.bootstrap.config.ConfigUtil;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends products for translation through the started program, directly and through the queue.
 */
public class SendItemThroughStartTest
{
	private static List<LanguageModel> germanAndFrench;
	private static SubmissionService submissionService;

	@BeforeClass
	public static void start() throws Exception
	{
		germanAndFrench = Arrays.asList(language("de"), language("fr"));
		submissionService = bean("defaultSubmissionService", SubmissionService.class);
	}

	@Test
	public void shouldSendProductDirectlyAndQueued() throws Exception
	{
		final ProductModel shirt = product("shirt");
		submissionService.sendItem(shirt, germanAndFrench);
		assertSent(shirt, "Linen shirt", "A light shirt of washed linen.");

		final ProductModel scarf = product("scarf");
		// The scarf goes through the other bean; its submissions are polled until both are
		// IN_PROGRESS, and assertSent's size check catches a timeout since waitFor's result is not
		// asserted.
		bean("submissionService", SubmissionService.class).sendItem(scarf, germanAndFrench);
		StartedProgram.waitFor(() -> submissionService.getSubmissionsFor(scarf, Arrays.asList(SubmissionStatus.IN_PROGRESS)).size() == 2);
		assertSent(scarf, "Wool scarf", "A long scarf of soft merino wool.");
	}

	@Test
	public void shouldFailWithConfigErrorWithoutAnyConfig() throws Exception
	{
		final ModelService modelService = bean("modelService", ModelService.class);
		// Removes the config that the DAO returns; the catch then requires loadConfigs to be
		// empty.
		final DalverixConfigModel defaultConfig = bean("dalverixConfigDao", DalverixConfigDao.class).getDalverixConfig();
		modelService.remove(defaultConfig);
		try
		{
			submissionService.sendItem(product("shirt"), germanAndFrench);
			// Reached only if sendItem returns without throwing.
			fail("The config error was expected");
		}
		catch (final DalverixConfigNotFoundException e)
		{
			assertTrue(bean("dalverixConfigService", DalverixConfigService.class).loadConfigs().isEmpty());
		}
		finally
		{
			modelService.save(defaultConfig);
		}
	}

	private static void assertSent(final ProductModel product, final String... texts) throws Exception
	{
		// Two submissions, one per language; both word counts are compared against the status of
		// the first submission's file URI.
		final List<SubmissionModel> submissions = submissionService.getAllSubmissionsFor(product);
		assertEquals(2, submissions.size());
		final String fileUri = submissions.get(0).getFileUri();
		// A file API client for the example project, used to read the status the service recorded.
		final FileApiClient service = new FileApiClientImpl.Builder("example-project")
				.authWithUserIdAndSecret("example-user", "example-secret").build();
		for (final SubmissionModel submission : submissions)
		{
			assertEquals(SubmissionStatus.IN_PROGRESS, submission.getStatus());
			assertEquals(Integer.valueOf(service.getFileStatus(fileUri).getTotalWordCount()), submission.getWordsCount());
		}
		for (final String locale : Arrays.asList("de-DE", "fr-FR"))
		{
			final FileLocaleStatus status = service.getFileLocaleStatus(fileUri, locale);
			// Per locale, total strings must equal authorized plus completed, for example 10 = 6 +
			// 4.
			assertEquals(status.getTotalStringCount(), status.getAuthorizedStringCount() + status.getCompletedStringCount());
		}
		// The sent file is read from the platform temp directory under dalverix/ plus the file
		// URI; the XML is the assertion message so a failure shows its content.
		final File sent = new File(ConfigUtil.getPlatformConfig(SendItemThroughStartTest.class).getSystemConfig().getTempDir(),
				"dalverix/" + fileUri);
		final String xml = FileUtils.readFileToString(sent, StandardCharsets.UTF_8);
		for (final String text : texts)
		{
			assertTrue(xml, xml.contains(text));
		}
	}
}
