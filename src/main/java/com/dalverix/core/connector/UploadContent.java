/*
 * Carries what an upload needs: the local file, its URI, and an optional namespace and locale
 * list, which stay null unless set. contentForFile fixes the file and URI and returns an inner
 * Builder bound to that one instance, and each builder call writes straight into it.
 */
package com.dalverix.core.connector;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class UploadContent
{
	private final File file;
	private final String fileUri;
	private String namespace;
	private List<String> locales;

	private UploadContent(final File file, final String fileUri)
	{
		this.file = file;
		this.fileUri = fileUri;
	}

	public static Builder contentForFile(final File file, final String fileUri)
	{
		return new UploadContent(file, fileUri).new Builder();
	}

	public File getFile()
	{
		return file;
	}

	public String getFileUri()
	{
		return fileUri;
	}

	public String getNamespace()
	{
		return namespace;
	}

	private void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public List<String> getLocales()
	{
		return locales;
	}

	private void setLocales(List<String> locales)
	{
		this.locales = locales;
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder(this).append("file", file)
				.append("fileUri", fileUri)
				.append("namespace", namespace)
				.append("locales", locales)
				.toString();
	}

	public class Builder
	{
		private Builder()
		{
		}

		public Builder withDalverixLocales(final List<String> locales)
		{
			setLocales(locales);
			return this;
		}

		public Builder withNamespace(final String namespace)
		{
			setNamespace(namespace);
			return this;
		}

		public UploadContent build()
		{
			// Returns the enclosing instance itself rather than a copy, so builder calls made
			// after build still change content already handed out.
			return UploadContent.this;
		}
	}
}
