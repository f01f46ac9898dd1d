/*
 * Checks that attaching an item's file to a job hands the job API client the right config,
 * locales, job uid and file URI. setUp wires a chain of stubs: the adapter factory returns an
 * adapter for the item, and the adapter supplies the config. The config maps language models to
 * the single locale "target locale", and the submission service yields FILE_URI for that adapter.
 * The test then only verifies the final addFileToJob call.
 */
package com.dalverix.core.submission;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.JobApiClient;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;
import com.dalverix.core.submission.impl.BackgroundRunner;
import com.dalverix.core.submission.impl.DefaultDalverixJobService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.Collections;
import java.util.List;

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
public class DefaultDalverixJobServiceTest
{

	private static final String TARGET_LOCALE_STR = "target locale";
	/**
	 * Expected locale argument for addFileToJob. It equals the list returned by the
	 * languageModelsToDalverixLocales stub, so either conversion path yields the same value.
	 */
	private static final List<String> TARGET_LOCALES_LIST = Collections.singletonList(TARGET_LOCALE_STR);
	private static final String JOB_UID = "JobUid";
	private static final String FILE_URI = "FILE_URI";

	@InjectMocks
	private final DalverixJobService dalverixJobService = new DefaultDalverixJobService();

	private static final List<LanguageModel> TARGET_LOCALES = Collections.singletonList(new LanguageModel());

	@Mock
	private LogService logService;

	@Mock
	private SystemLocalesService systemLocalesService;

	@Mock
	private SubmissionService submissionService;

	@Mock
	private DalverixFileConnector dalverixFileConnector;

	@Mock
	private SubmissionAdapterFactory submissionAdapterFactory;

	@Mock
	private JobApiClient jobApiClient;

	@Mock
	private CommonI18NService commonI18NService;

	@Mock
	private BackgroundRunner backgroundRunner;

	private ProductModel item = Mockito.mock(ProductModel.class);
	private SubmissionAdapter submissionAdapter = Mockito.mock(SubmissionAdapter.class);
	private DalverixConfig dalverixConfig = Mockito.mock(DalverixConfig.class);

	@Before
	public void setUp() throws Exception
	{
		Mockito.when(submissionAdapterFactory.getAdapterFor(item)).thenReturn(submissionAdapter);
		Mockito.when(submissionAdapter.getApplicableConfig()).thenReturn(dalverixConfig);
		Mockito.when(submissionAdapter.getItem()).thenReturn(item);
		Mockito.when(dalverixConfig.languageModelToDalverixLocale(Matchers.any(LanguageModel.class))).thenReturn(TARGET_LOCALE_STR);
		// Both the per-language and the list conversion are stubbed, so the verification holds
		// whichever one the service uses for the single LanguageModel in TARGET_LOCALES.
		Mockito.when(dalverixConfig.languageModelsToDalverixLocales(Matchers.anyListOf(LanguageModel.class))).thenReturn(Collections.singletonList(TARGET_LOCALE_STR));
		Mockito.when(submissionService.getOrCreateFileUri(submissionAdapter)).thenReturn(FILE_URI);

	}

	@Test
	public void shouldAttachFileToJob() throws Exception
	{
		dalverixJobService.attachFileToJob(JOB_UID, item, TARGET_LOCALES);

		Mockito.verify(jobApiClient).addFileToJob(dalverixConfig, TARGET_LOCALES_LIST, JOB_UID, FILE_URI);
	}
}
