/*
 * Unit-tests DefaultDalverixConfigService with mocked collaborators. It checks that a
 * config-updated event reaches registered listeners, and that each lookup returns
 * DalverixConfigImpl wrappers, one per model for loadConfigs.
 */
package com.dalverix.core.config.impl;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigUpdatedListener;
import com.dalverix.core.config.dao.DalverixConfigDao;
import com.dalverix.core.events.DalverixConfigUpdatedEvent;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.Arrays;
import java.util.Collection;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Answers;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultDalverixConfigServiceTest {
    @Mock
    private LogService logService;
    @Mock
    private SystemLocalesService systemLocalesService;
    @Mock
    private DalverixConfigDao dalverixConfigDao;
    @Mock
    private CommonI18NService commonI18NService;

    @InjectMocks
    private final DefaultDalverixConfigService testedInstance = new DefaultDalverixConfigService();

    @Test
    public void shouldAttachListeners() {
        final DalverixConfigUpdatedListener listener = Mockito.mock(DalverixConfigUpdatedListener.class);
        testedInstance.registerConfigUpdatedListener(listener);

        // A mocked event is enough because the service ignores the event's content.
        testedInstance.onApplicationEvent(Mockito.mock(DalverixConfigUpdatedEvent.class));

        Mockito.verify(listener).performOnConfigUpdated();
    }

    @Test
    public void shoudlReturnDefaultConfig() {
        // RETURNS_MOCKS makes the DAO hand back a mock model, which satisfies the constructor's
        // non-null check on the model.
        Mockito.when(dalverixConfigDao.getDalverixConfig()).thenAnswer(Answers.RETURNS_MOCKS.get());

        final DalverixConfig defaultConfig = testedInstance.getDefaultConfig();

        Assert.assertThat(defaultConfig, Matchers.instanceOf(DalverixConfigImpl.class));
    }

    @Test
    public void shoudlReturnConfigForSpecificModel() {
        // A plain new model is accepted, since the constructor only checks that it is non-null and
        // reads its values.
        final DalverixConfig defaultConfig = testedInstance.getConfigForModel(new DalverixConfigModel());

        Assert.assertThat(defaultConfig, Matchers.instanceOf(DalverixConfigImpl.class));
    }

    @Test
    public void shoudlReturnAllConfigs() {
        Mockito.when(dalverixConfigDao.getAllConfigs()).thenReturn(Arrays.asList(new DalverixConfigModel(), new DalverixConfigModel()));

        final Collection<DalverixConfig> configs = testedInstance.loadConfigs();

        // Two models must yield two wrappers. Both are kept even though wrappers of two blank
        // models compare equal, because the result is backed by an ArrayList.
        Assert.assertEquals(2, configs.size());
    }

}
