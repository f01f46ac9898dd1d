/*
 * Base class for cockpit UI tests. Before each test it installs a fake ZK execution backed by a
 * mocked application context, and after the test it clears that execution again. The context
 * returns a mocked UI session and a mocked configuration service for their bean names. The session
 * returns mocked type and label services. Subclasses stub further calls on the protected mocks.
 */
package com.dalverix.cockpit;

import de.hybris.platform.cockpit.services.config.UIConfigurationService;
import de.hybris.platform.cockpit.services.label.LabelService;
import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.cockpit.zk.mock.DummyExecution;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.springframework.context.ApplicationContext;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;

@Ignore
public abstract class BaseUITest {

    public static final String BEAN_SESSION = "UICockpitSession";
    public static final String UI_CONFIGURATION_SERVICE = "uiConfigurationService";

    protected ApplicationContext applicationContext = Mockito.mock(ApplicationContext.class);
    protected UISession uiSession = Mockito.mock(UISession.class);
    protected UIConfigurationService uiConfigurationService = Mockito.mock(UIConfigurationService.class);
    protected TypeService typeService = Mockito.mock(TypeService.class);
    protected LabelService labelService = Mockito.mock(LabelService.class);

    @Before
    public void init() {
        // Runs first so that code under test which looks up the current execution reaches the
        // mocked context.
        ExecutionsCtrl.setCurrent(new DummyExecution(applicationContext));
        // Fills any @Mock fields declared in subclasses; the fields here are already created by
        // Mockito.mock.
        MockitoAnnotations.initMocks(this);
        Mockito.when(applicationContext.getBean(BEAN_SESSION)).thenReturn(uiSession);
        Mockito.when(uiSession.getTypeService()).thenReturn(typeService);
        Mockito.when(uiSession.getLabelService()).thenReturn(labelService);
        Mockito.when(applicationContext.getBean(UI_CONFIGURATION_SERVICE)).thenReturn(uiConfigurationService);
    }

    @After
    public void tearDown() {
        // Clears the thread's current execution so a later test does not inherit this test's
        // context.
        ExecutionsCtrl.setCurrent(null);
    }
}
