/* Stand-in for the translation service SDK: the file API (in-process replacement, see README). */
package com.dalverix.api.sdk.file;

import com.dalverix.api.sdk.dto.file.FileLastModified;
import com.dalverix.api.sdk.dto.file.StringResponse;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.exceptions.DalverixApiException;
import com.dalverix.api.sdk.file.parameters.FileLastModifiedParameterBuilder;
import com.dalverix.api.sdk.file.parameters.FileUploadParameterBuilder;
import com.dalverix.api.sdk.file.parameters.GetFileParameterBuilder;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.api.sdk.file.response.FileStatus;

import java.io.File;

public interface FileApiClient {
    UploadFileData uploadFile(File file, FileUploadParameterBuilder parameters) throws DalverixApiException;

    FileLocaleStatus getFileLocaleStatus(String fileUri, String localeId) throws DalverixApiException;

    FileStatus getFileStatus(String fileUri) throws DalverixApiException;

    StringResponse getFile(GetFileParameterBuilder parameters) throws DalverixApiException;

    FileLastModified getLastModified(FileLastModifiedParameterBuilder parameters) throws DalverixApiException;
}
