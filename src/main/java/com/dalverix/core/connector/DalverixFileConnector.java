/*
 * Declares the file operations the connector offers: upload content, query translation status for
 * one locale or across all locales, download a localized file as a string, and read last-modified
 * data. Each call takes the config to act under and reports failures as
 * DalverixConnectorException.
 */
package com.dalverix.core.connector;

import com.dalverix.api.sdk.dto.file.FileLastModified;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.api.sdk.file.response.FileStatus;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;

public interface DalverixFileConnector
{
	UploadFileData upload(final DalverixConfig dalverixConfig, final UploadContent content)
			throws DalverixConnectorException;
	FileLocaleStatus checkStatus(DalverixConfig config, String fileUri, String fullLocale)
			throws DalverixConnectorException;
	FileStatus checkStatusWithoutLocale(DalverixConfig config, String fileUri) throws DalverixConnectorException;
	String download(DalverixConfig config, String fileUri, String locale) throws DalverixConnectorException;
	FileLastModified getFileLastModified(DalverixConfig config, String fileUri) throws DalverixConnectorException;
}
