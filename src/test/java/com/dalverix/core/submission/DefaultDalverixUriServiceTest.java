/*
 * Pins down the exact file names and paths the default URI service builds from a submission
 * adapter. setUp mocks the type name, item name, identifier and an item id of Long.MAX_VALUE; each
 * test overrides some of these and compares the result to a literal string. The cases covered are
 * the plain dash-joined name, a null item name, trimming of an over-long name and replacement of
 * non-alphanumeric characters. They also cover rejection of a null adapter and the choice between
 * a generated and a preferred file name under the platform temp directory.
 */
package com.dalverix.core.submission;

import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.impl.DefaultDalverixUriService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.bootstrap.config.ConfigUtil;

import java.io.File;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultDalverixUriServiceTest
{
	/**
	 * Read from the platform's system config so the expected absolute paths match wherever the
	 * tests run.
	 */
	private static final File TEMP_DIR = ConfigUtil.getPlatformConfig(DefaultDalverixUriService.class).getSystemConfig().getTempDir();

	// calculated item URI mock values
	private static final String TYPE_NAME = "typeName";
	private static final String ITEM_NAME = "itemName";
	private static final String VERY_LONG_ITEM_NAME = "0123456789012345678901234567890123456789_itemName_0123456789012345678901234567890123456789_itemName_0123456789012345678901234567890123456789_itemName_";
	private static final String ITEM_IDENTIFIER = "itemIdentifier";
	private static final String VERY_LONG_ITEM_IDENTIFIER = "0123456789012345678901234567890123456789_itemIdnt_0123456789012345678901234567890123456789_itemIdnt_0123456789012345678901234567890123456789_itemIdnt_";
	// trimmed uri
	private static final String EXPECTED_TRIMMED_LONG_URI = "2345678901234567890123456789_itemName_0123456789012345678901234567890123456789_itemName_-0123456789012345678901234567890123456789_itemIdnt_0123456789012345678901234567890123456789_itemIdnt_0123456789012345678901234567890123456789_itemIdnt_-_2147483648.xml";
	private static final String URI_PREFIX = TEMP_DIR + File.separator + "dalverix" + File.separator;
	/**
	 * The suffix "_2147483648" is the same in every expectation here, and all tests keep the
	 * mocked item id at Long.MAX_VALUE.
	 */
	private static final String EXPECTED_GENERATED_URI = TYPE_NAME + "-" + ITEM_NAME + "-" + ITEM_IDENTIFIER + "-" + "_2147483648" + ".xml";
	private static final String PREFERRED_URI = "preferredUri.xml";
	private static final String EXPECTED_GENERATED_FILE_PATH = URI_PREFIX + EXPECTED_GENERATED_URI;
	private static final String EXPECTED_FILE_PATH_WITH_PREFERRED_URI = URI_PREFIX + PREFERRED_URI;

	private static final SubmissionAdapter NULL_ITEM = null;

	//Calculated with non alphanumeric symbols
	private static final String TYPE_NAME_WITH_NON_ALPHANUMERIC_SYMBOLS = "/ty/pe identifier";
	private static final String ITEM_NAME_WITH_NON_ALPHANUMERIC_SYMBOLS = " !@#$%^&*() it/em  n am/e";
	private static final String ITEM_IDENTIFIER_WITH_NON_ALPHANUMERIC_SYMBOLS = "  it/ em ident/ifier ";
	/**
	 * Each non-alphanumeric character, including every leading or repeated space, becomes one
	 * underscore, so " !@#$%^&*() " turns into twelve underscores and nothing is trimmed.
	 */
	private static final String EXPECTED_GENERATED_URI_WITH_NON_ALPHANUMERIC_SYMBOLS = "_ty_pe_identifier-____________it_em__n_am_e-__it__em_ident_ifier_-_2147483648.xml";

	private final DalverixUriService dalverixUriService = new DefaultDalverixUriService();
	@Mock
	private SubmissionAdapter submissionAdapter;

	@Before
	public void setUp()
	{
		Mockito.when(submissionAdapter.getItemTypeName()).thenReturn(TYPE_NAME);
		Mockito.when(submissionAdapter.getItemName()).thenReturn(ITEM_NAME);
		Mockito.when(submissionAdapter.getItemIdentifier()).thenReturn(ITEM_IDENTIFIER);
		Mockito.when(submissionAdapter.getItemId()).thenReturn(Long.valueOf(Long.MAX_VALUE));
	}

	@Test
	public void shouldGenerateUri()
	{
		final String calculatedUri = dalverixUriService.generateFileURI(submissionAdapter);
		Assert.assertEquals("Calculated Uri does not match to expected one", EXPECTED_GENERATED_URI, calculatedUri);
	}

	@Test
	public void shouldNotIncludeNameIfNull()
	{
		final String itemname = null;
		// With no item name, the name segment and its dash are left out, giving
		// typeName-itemIdentifier-_2147483648.xml.
		Mockito.when(submissionAdapter.getItemName()).thenReturn(itemname);

		final String calculatedUri = dalverixUriService.generateFileURI(submissionAdapter);
		Assert.assertEquals("Empty Item name is not ignored", "typeName-itemIdentifier-_2147483648.xml", calculatedUri);

	}

	@Test
	public void shouldGenerateUriShorterThan256Chars()
	{
		Mockito.when(submissionAdapter.getItemTypeName()).thenReturn(TYPE_NAME);
		Mockito.when(submissionAdapter.getItemName()).thenReturn(VERY_LONG_ITEM_NAME);
		Mockito.when(submissionAdapter.getItemIdentifier()).thenReturn(VERY_LONG_ITEM_IDENTIFIER);
		Mockito.when(submissionAdapter.getItemId()).thenReturn(Long.valueOf(Long.MAX_VALUE));

		final String calculatedUri = dalverixUriService.generateFileURI(submissionAdapter);
		Assert.assertEquals("Calculated Uri does not match to expected one", EXPECTED_TRIMMED_LONG_URI, calculatedUri);
	}

	@Test
	public void shouldReplaceNonAlphanumericalSybolsWhileGenerateUri()
	{
		Mockito.when(submissionAdapter.getItemTypeName()).thenReturn(TYPE_NAME_WITH_NON_ALPHANUMERIC_SYMBOLS);
		Mockito.when(submissionAdapter.getItemName()).thenReturn(ITEM_NAME_WITH_NON_ALPHANUMERIC_SYMBOLS);
		Mockito.when(submissionAdapter.getItemIdentifier()).thenReturn(ITEM_IDENTIFIER_WITH_NON_ALPHANUMERIC_SYMBOLS);

		final String calculatedUri = dalverixUriService.generateFileURI(submissionAdapter);
		Assert.assertEquals("Calculated Uri (with non alphanumeric sybols) does not match to expected one", EXPECTED_GENERATED_URI_WITH_NON_ALPHANUMERIC_SYMBOLS,
				calculatedUri);
	}

	@Test(expected = NullPointerException.class)
	public void shouldValidateInput()
	{
		// A null adapter must fail with NullPointerException rather than yield a name.
		dalverixUriService.generateFileURI(NULL_ITEM);
	}

	@Test
	public void shouldGenerateAbsoluteFilePath()
	{
		// Null and empty preferred names both fall back to the generated URI under the temp
		// dalverix folder; only a non-empty one replaces the file name.
		String calculatedUri = dalverixUriService.generateFileAbsolutePath(submissionAdapter, null);
		Assert.assertEquals("Generated file path does not match to expected one with null preferredUri", EXPECTED_GENERATED_FILE_PATH, calculatedUri);

		calculatedUri = dalverixUriService.generateFileAbsolutePath(submissionAdapter, "");
		Assert.assertEquals("Generated file path does not match to expected one with empty preferredUri", EXPECTED_GENERATED_FILE_PATH, calculatedUri);

		calculatedUri = dalverixUriService.generateFileAbsolutePath(submissionAdapter, PREFERRED_URI);
		Assert.assertEquals("Generated file path does not match to expected one with non-empty preferredUri", EXPECTED_FILE_PATH_WITH_PREFERRED_URI, calculatedUri);
	}
}
