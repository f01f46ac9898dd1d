/*
 * Serves the download contract by looking up the stored submissions for a file URI and choosing a
 * configuration through the first submission's adapter. The file connector then downloads that
 * file for the requested locale. Token checks compare the token with the callback token of each
 * loaded configuration. Missing submissions and connector failures are logged and reported as
 * false.
 */
package com.dalverix.webservices.services.impl;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.impl.DefaultDalverixConfigService;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;
import com.dalverix.core.submission.dao.SubmissionDao;
import com.dalverix.webservices.services.DownloadWebServices;

import de.hybris.platform.webservicescommons.errors.exceptions.NotFoundException;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.fest.util.Collections;

public class DownloadWebServicesImpl implements DownloadWebServices {

    @Resource
    private DalverixFileConnector dalverixFileConnector;
    @Resource
    private SubmissionAdapterFactory submissionAdapterFactory;
    @Resource
    private SubmissionDao submissionDao;
    @Resource
    private DefaultDalverixConfigService defaultDalverixConfigService;


    private static final Logger LOG = Logger.getLogger(DownloadWebServicesImpl.class);

    @Override
    public Boolean downloadTranslatedFile(final String fileUri, final String locale) throws NotFoundException {
    	// The lookup runs before the try block, so its exceptions reach the caller instead of
    	// becoming false.
    	final List<SubmissionModel> submissions = submissionDao.getSubmissionsByURI(fileUri);
		try {

            if(Collections.isEmpty(submissions)){
                LOG.error("Can't find submissions for fileUri = " + fileUri);
                return false;
            }

            // When several submissions share the URI, only the first one decides which
            // configuration is used.
            final DalverixConfig dalverixConfig = getDalverixConfig( submissions.get( 0 ) );
            dalverixFileConnector.download( dalverixConfig, fileUri, locale );
            return true;
        } catch (DalverixConnectorException e) {
            LOG.error(e.getMessage(), e);
            return false;
        }
    }

    @Override
    public Boolean tokenIsValidate(final String token) {
        final Collection<DalverixConfig> configs = defaultDalverixConfigService.loadConfigs();

        for ( final DalverixConfig config : configs )
        {
            // The token is the receiver, so a null token throws NullPointerException once any
            // configuration exists, while a configuration whose callback token is null simply
            // never matches.
            if ( token.equals(config.getCallbackToken())){
                return true;
            }
        }

        return false;
    }

    /**
     * A null submission is turned into a connector exception, so the caller's catch logs it and
     * returns false.
     */
    private DalverixConfig getDalverixConfig(final SubmissionModel submission) throws DalverixConnectorException {
        if( submission == null){
            throw new DalverixConnectorException("Wrong fileUrl");
        }
        final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(submission);
        return submissionAdapter.getApplicableConfig();
    }


}
