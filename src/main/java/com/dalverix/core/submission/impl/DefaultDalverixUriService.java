/*
 * Builds file names and local paths for submissions. A name joins the item's type name, optional
 * name, identifier and a hash of its id with hyphens, replaces every non-word character in each
 * part with an underscore, and ends in .xml. The absolute path puts a preferred or generated name
 * under a dalverix folder in the platform temp directory.
 */
package com.dalverix.core.submission.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.submission.DalverixUriService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;

import de.hybris.bootstrap.config.ConfigUtil;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class DefaultDalverixUriService implements DalverixUriService {
    private static final File TEMP_DIR = ConfigUtil.getPlatformConfig(DefaultDalverixUriService.class).getSystemConfig()
            .getTempDir();
    private static final String DALVERIX_FOLDER_NAME = "dalverix";
    private static final String XML = ".xml";
    private static final String REPLACEMENT_STRING = "_";
    private static final String REPLACEMENT_REGEXP = "\\W";
    private static final int MAX_URI_LENGTH = 255;

    @Override
    public String generateFileAbsolutePath(final SubmissionAdapter submission, final String perferredUri) {
        Preconditions.checkNotNull(submission);

        final StringBuilder sb = new StringBuilder(TEMP_DIR.getAbsolutePath());
        sb.append(File.separator);
        sb.append(DALVERIX_FOLDER_NAME);
        sb.append(File.separator);
        // A blank preferred URI falls back to the generated one; generateFileURI is evaluated in
        // either case, because it is a method argument.
        sb.append(StringUtils.defaultIfBlank(perferredUri, generateFileURI(submission)));

        return sb.toString();
    }

    @Override
    public String generateFileURI(final SubmissionAdapter submission) {
        Preconditions.checkNotNull(submission);

        final StringBuilder sb = new StringBuilder();
        sb.append(prepareString(submission.getItemTypeName()));
        sb.append('-');
        // A null item name drops that part and its hyphen, giving a name such as
        // Product-ab_1-123.xml; a blank but non-null name leaves an empty part between two
        // hyphens.
        if (submission.getItemName() != null) {
            sb.append(prepareString(submission.getItemName()));
            sb.append('-');
        }
        sb.append(prepareString(submission.getItemIdentifier()));
        sb.append('-');
        sb.append(prepareString(generateHashSalt(submission)));
        sb.append(XML);

        // Names over 255 characters keep their last 255, so the hash and .xml survive: a
        // 300-character name is cut from index 45.
        final int startIndex = sb.length() > MAX_URI_LENGTH ? sb.length() - MAX_URI_LENGTH : 0;
        return sb.substring(startIndex);
    }

    private String prepareString(final String str) {
        // Null or blank input becomes empty, and the \W pattern replaces anything other than
        // letters, digits and underscore, so a negative hash such as -42 becomes _42.
        return StringUtils.defaultIfBlank(str, "").replaceAll(REPLACEMENT_REGEXP, REPLACEMENT_STRING);
    }

    private String generateHashSalt(final SubmissionAdapter submission) {
        return Integer.toString(submission.getItemId().hashCode());
    }
}
