/* Stand-in for the translation service SDK: file API client of one project over the shared FileState (in-process replacement, see README). */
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

public class FileApiClientImpl implements FileApiClient {
    /**
     * Unlike a client of the remote service, no request leaves the JVM: each method hands its
     * project id to FileState.
     */
    private final String projectId;

    protected FileApiClientImpl(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public UploadFileData uploadFile(File file, FileUploadParameterBuilder parameters) throws DalverixApiException {
        return FileState.upload(projectId, file, parameters.getNameValueList());
    }

    @Override
    public FileLocaleStatus getFileLocaleStatus(String fileUri, String localeId) throws DalverixApiException {
        return FileState.localeStatus(projectId, fileUri, localeId);
    }

    @Override
    public FileStatus getFileStatus(String fileUri) throws DalverixApiException {
        return FileState.status(projectId, fileUri);
    }

    @Override
    public StringResponse getFile(GetFileParameterBuilder parameters) throws DalverixApiException {
        return FileState.download(projectId, parameters.getFileUri(), parameters.getLocale());
    }

    @Override
    public FileLastModified getLastModified(FileLastModifiedParameterBuilder parameters) throws DalverixApiException {
        return FileState.lastModified(projectId, parameters.getFileUri());
    }

    public static class Builder {
        private final String projectId;

        public Builder(String projectId) {
            this.projectId = projectId;
        }

        /** Credentials are not checked by the replacement. */
        public Builder authWithUserIdAndSecret(String userId, String userSecret) {
            return this;
        }

        public FileApiClient build() {
            return new FileApiClientImpl(projectId);
        }
    }
}
