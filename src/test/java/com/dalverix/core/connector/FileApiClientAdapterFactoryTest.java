/*
 * Checks that FileApiClientAdapterFactory builds a file API client from a mocked config that
 * supplies user id, secret, project id and API URL.
 */
package com.dalverix.core.connector;

import com.dalverix.api.sdk.file.FileApiClient;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.impl.FileApiClientAdapterFactory;

import de.hybris.bootstrap.annotations.UnitTest;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class FileApiClientAdapterFactoryTest {
    private static final String PROJECT_ID = "projectId";
    private static final String API_URL = "apiUrl";
    private static final String USER_ID = "userId";
    private static final String USER_SECRET = "userSecret";

    @Mock
    private DalverixConfig dalverixConfig;

    /**
     * A plain instance is used, since the factory itself is what is under test.
     */
    private final FileApiClientAdapterFactory adapterFactory = new FileApiClientAdapterFactory();

    /**
     * Stubs the four config values; the only check is that a client object comes back, not how it
     * is configured.
     */
    @Test
    public void shouldCreateAdapter() throws Exception {
        //given
        Mockito.when(dalverixConfig.getUserId()).thenReturn(USER_ID);
        Mockito.when(dalverixConfig.getUserSecret()).thenReturn(USER_SECRET);
        Mockito.when(dalverixConfig.getProjectId()).thenReturn(PROJECT_ID);
        Mockito.when(dalverixConfig.getApiUrl()).thenReturn(API_URL);

        //when
        FileApiClient adapter = adapterFactory.createFileApiAdapter(dalverixConfig);

        //then
        Assert.assertNotNull("Adapter must be not null", adapter);
    }
}
