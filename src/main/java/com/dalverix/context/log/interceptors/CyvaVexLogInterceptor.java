/*
 * Logs calls to methods under com.dalverix.context that carry Loggable: the arguments before the
 * call, the return value after a normal return, and the throwable after a failure. Each step is
 * passed to a BaseLogInterceptor helper along with this class's logger.
 */
package com.dalverix.context.log.interceptors;

import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.log.interceptors.BaseLogInterceptor;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CyvaVexLogInterceptor extends BaseLogInterceptor {

    private static final Logger LOGGER = Logger.getLogger(CyvaVexLogInterceptor.class);

    /**
     * Matches executions of any method in com.dalverix.context or its subpackages, but only where
     * the method is annotated with Loggable; the empty body only anchors the pointcut.
     */
    @Pointcut("execution(* com.dalverix.context..*(..)) && @annotation(com.dalverix.core.log.annotations.Loggable)")
    public void loggableMethodsPointcut() {
    }

    @Before("loggableMethodsPointcut() && @annotation(loggable)")
    public void logContextServiceInput(final JoinPoint joinPoint, final Loggable loggable) {
        logOperationWithArguments(LOGGER, joinPoint, loggable);
    }

    @AfterReturning(pointcut = "loggableMethodsPointcut() && @annotation(loggable)", returning = "result")
    public void logContextServiceResult(final Loggable loggable, final Object result) {
        logOperationResult(LOGGER, loggable, result);
    }

    @AfterThrowing(pointcut = "loggableMethodsPointcut() && @annotation(loggable)", throwing = "e")
    public void logContextServiceExceptions(final Loggable loggable, final Throwable e) {
        logResultingException(LOGGER, loggable, e);
    }
}
