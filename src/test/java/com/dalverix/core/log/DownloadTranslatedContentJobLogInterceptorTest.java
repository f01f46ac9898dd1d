/*
 * Smoke test for DownloadTranslatedContentJobLogInterceptor with a mocked LogService and
 * ModelToStringConverter injected. It calls the exception-logging and input-logging methods in
 * turn with mocked Loggable annotations. With no assertions, it passes whenever both calls
 * complete without throwing.
 */
package com.dalverix.core.log;

import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.log.interceptors.DownloadTranslatedContentJobLogInterceptor;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DownloadTranslatedContentJobLogInterceptorTest {

    @InjectMocks
    private DownloadTranslatedContentJobLogInterceptor interceptor = new DownloadTranslatedContentJobLogInterceptor();

    @Mock
    private LogService logService;
    @Mock
    private ModelToStringConverter modelToStringConverter;

    @Test
    public void shouldLogOperations() {

        JoinPoint jp = Mockito.mock(JoinPoint.class);
        Signature sign = Mockito.mock(Signature.class);
        // The join point is stubbed so reading its arguments gives a one-element array holding an
        // empty string and reading its signature gives a mock Signature.
        Mockito.when(jp.getArgs()).thenReturn(new Object[]{""});
        Mockito.when(jp.getSignature()).thenReturn(sign);


        interceptor.logDownloadTranslatedContentJobExceptions(Mockito.mock(Loggable.class), new RuntimeException());
        interceptor.logDownloadTranslatedContentJobInput(jp, Mockito.mock(Loggable.class));
    }

}
