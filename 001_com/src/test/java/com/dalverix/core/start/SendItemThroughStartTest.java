package com.dalverix.core.start;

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
import de.hybris.platform.core.StandInPlatform;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * Boots the program through the stand-in platform's start on the README's example data and sends
 * products for translation, directly and through the queue.
 */
public class SendItemThroughStartTest
{
	private static ApplicationContext context;
	private static List<LanguageModel> germanAndFrench;

	@BeforeClass
	public static void start() throws Exception
	{
		context = StandInPlatform.boot();
		StandInPlatform.importData("example/dalverix-data.impex");
		final CommonI18NService i18n = context.getBean("commonI18NService", CommonI18NService.class);
		germanAndFrench = Arrays.asList(i18n.getLanguage("de"), i18n.getLanguage("fr"));
	}

	@Test
	public void shouldSendProductDirectlyAndQueued() throws Exception
	{
		final ProductService products = context.getBean("productService", ProductService.class);
		final ProductModel shirt = products.getProductForCode("shirt");
		context.getBean("defaultSubmissionService", SubmissionService.class).sendItem(shirt, germanAndFrench);
		assertSent(shirt, "Linen shirt", "A light shirt of washed linen.");

		final ProductModel scarf = products.getProductForCode("scarf");
		final SubmissionService queued = context.getBean("submissionService", SubmissionService.class);
		queued.sendItem(scarf, germanAndFrench);
		for (int i = 0; i < 100 && queued.getAllSubmissionsFor(scarf).size() < 2; i++)
		{
			Thread.sleep(100);
		}
		assertSent(scarf, "Wool scarf", "A long scarf of soft merino wool.");
	}

	@Test
	public void shouldFailWithConfigErrorWithoutAnyConfig()
	{
		final ModelService modelService = context.getBean("modelService", ModelService.class);
		final DalverixConfigModel defaultConfig = context.getBean("dalverixConfigDao", DalverixConfigDao.class).getDalverixConfig();
		final ProductModel shirt = context.getBean("productService", ProductService.class).getProductForCode("shirt");
		modelService.remove(defaultConfig);
		try
		{
			context.getBean("defaultSubmissionService", SubmissionService.class).sendItem(shirt, germanAndFrench);
			fail("The config error was expected");
		}
		catch (final DalverixConfigNotFoundException e)
		{
			assertTrue(context.getBean("dalverixConfigService", DalverixConfigService.class).loadConfigs().isEmpty());
		}
		finally
		{
			modelService.save(defaultConfig);
		}
	}

	private static void assertSent(final ProductModel product, final String... texts) throws Exception
	{
		final List<SubmissionModel> submissions = context.getBean("defaultSubmissionService", SubmissionService.class)
				.getAllSubmissionsFor(product);
		assertEquals(2, submissions.size());
		final String fileUri = submissions.get(0).getFileUri();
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
			assertEquals(status.getTotalStringCount(), status.getAuthorizedStringCount());
		}
		final File sent = new File(ConfigUtil.getPlatformConfig(SendItemThroughStartTest.class).getSystemConfig().getTempDir(),
				"dalverix/" + fileUri);
		final String xml = FileUtils.readFileToString(sent, StandardCharsets.UTF_8);
		for (final String text : texts)
		{
			assertTrue(xml, xml.contains(text));
		}
	}
}
