/*
 * Checks the UploadContent builder: the file and URI set by contentForFile come back from the
 * getters, and withNamespace and withDalverixLocales store their values on the built content.
 */
package com.dalverix.core.connector;

import de.hybris.bootstrap.annotations.UnitTest;

import java.io.File;
import java.util.Collections;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class UploadContentTest
{
	/**
	 * The File is a mock, so no real file is needed; only its identity matters.
	 */
	@Mock
	private File file;

	/**
	 * assertSame requires the built content to keep the very File that was passed in.
	 */
	@Test
	public void shouldBuildContentUsingFile()
	{
		// Given
		String fileUri = "uri";

		// When
		UploadContent content = UploadContent.contentForFile(file, fileUri).build();

		// Then
		Assert.assertSame("File is not the same", file, content.getFile());
		Assert.assertEquals("File URI is not set", fileUri, content.getFileUri());
	}

	@Test
	public void shouldBuildContentWithNamespace()
	{
		// Given
		String namespace = "ns";

		// When
		UploadContent content = UploadContent.contentForFile(file, "").withNamespace(namespace).build();

		// Then
		Assert.assertEquals("Namespace is not set", namespace, content.getNamespace());
	}

	/**
	 * A single-element list is passed in, and the content's getLocales must contain that element.
	 */
	@Test
	public void shouldAddLocalesToContent()
	{
		// Given
		String locale = "de-DE";

		// When
		UploadContent content = UploadContent.contentForFile(file, "")
				.withDalverixLocales(Collections.singletonList(locale))
				.build();

		// Then
		Assert.assertTrue("Locale is missing", content.getLocales().contains(locale));
	}
}
