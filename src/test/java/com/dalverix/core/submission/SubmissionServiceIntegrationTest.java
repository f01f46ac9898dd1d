/*
 * Integration test, disabled by @Ignore, that loads core data, default users and the hardware
 * catalog inside a transactional service-layer test, sets a known user as current, and sends one
 * product for German translation through the wired SubmissionService. It expects the stored
 * submission for that product and language to read IN_PROGRESS right after sending, then fetches
 * that submission and forces an update on it. The two LanguageModel fields are built in memory,
 * given only an active flag and an ISO code, rather than read from the data.
 */
package com.dalverix.core.submission;

import com.google.common.collect.ImmutableList;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.ServicelayerTransactionalTest;
import de.hybris.platform.servicelayer.user.UserService;
import de.hybris.platform.testframework.HybrisJUnit4ClassRunner;

import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;

@Ignore
@RunWith(HybrisJUnit4ClassRunner.class)
public class SubmissionServiceIntegrationTest extends ServicelayerTransactionalTest
{
	private static final String USER_UID = "tbullet";
	private static final String PRODUCT_CODE = "HW2310-1004";
	private final LanguageModel SOURCE_LANGUAGE = new LanguageModel();
	private final LanguageModel GERMAN_LANGUAGE = new LanguageModel();
	@Resource
	private UserService userService;
	@Resource
	private ProductService productService;
	@Resource
	private SubmissionService submissionService;

	@Before
	public void setUp() throws Exception
	{
		createCoreData();
		createDefaultUsers();
		createHardwareCatalog();
		// This lookup relies on the users created just above, so it has to follow them.
		UserModel user = userService.getUserForUID(USER_UID);
		userService.setCurrentUser(user);

		SOURCE_LANGUAGE.setActive(Boolean.TRUE);
		SOURCE_LANGUAGE.setIsocode(Locale.ENGLISH.toString());
		GERMAN_LANGUAGE.setActive(Boolean.TRUE);
		GERMAN_LANGUAGE.setIsocode(Locale.GERMAN.toString());
	}


	@Test
	public void shouldCreateSubmissionRecord()
	{
		ProductModel product = productService.getProductForCode(PRODUCT_CODE);
		List<LanguageModel> targetLocales = ImmutableList.of(GERMAN_LANGUAGE);

		submissionService.sendItem(product, targetLocales);

		Assert.assertEquals("Submission must have status IN_PROGRESS right after successful creation.",
				SubmissionStatus.IN_PROGRESS, submissionService.getItemSubmissionStatus(product, GERMAN_LANGUAGE));

		SubmissionModel submission = submissionService.getSubmissionFor(product, GERMAN_LANGUAGE);
		submissionService.forceUpdateItemForSubmission(submission);
	}

}
