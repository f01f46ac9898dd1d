/*
 * Smoke test for SubmissionServiceLogInterceptor with a mocked LogService and
 * ModelToStringConverter injected. It calls the exception, input and result logging methods in
 * turn, each with a mocked Loggable annotation. With no assertions, it passes whenever all three
 * calls complete without throwing.
 */
package com.dalverix.core.log;

import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.log.interceptors.SubmissionServiceLogInterceptor;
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
public class SubmissionServiceLogInterceptorTest {

    @InjectMocks
    private SubmissionServiceLogInterceptor interceptor = new SubmissionServiceLogInterceptor();

    @Mock
    private LogService logService;
    @Mock
    private ModelToStringConverter modelToStringConverter;

    @Test
    public void shouldLogOperations() {

        JoinPoint jp = Mockito.mock(JoinPoint.class);
        Signature sign = Mockito.mock(Signature.class);
        // Reading the join point's arguments gives a one-element array holding an empty string,
        // and reading its signature gives a mock Signature.
        Mockito.when(jp.getArgs()).thenReturn(new Object[]{""});
        Mockito.when(jp.getSignature()).thenReturn(sign);

        interceptor.logSubmissionServiceExceptions(Mockito.mock(Loggable.class), new RuntimeException());
        interceptor.logSubmissionServiceInput(jp, Mockito.mock(Loggable.class));
        interceptor.logSubmissionServiceResult(Mockito.mock(Loggable.class), "result");

    }
}
