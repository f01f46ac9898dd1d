/*
 * Aspect that logs at DEBUG the arguments, any non-null return value and any thrown exception of
 * Loggable-annotated methods on DalverixFileConnector. Each advice hands the join point data to
 * the matching BaseLogInterceptor helper together with this class's logger, so the message wording
 * comes from the shared localized keys.
 */
package com.dalverix.core.log.interceptors;

import com.dalverix.core.log.annotations.Loggable;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class FileConnectorLogInterceptor extends BaseLogInterceptor {

    private static final Logger LOGGER = Logger.getLogger(FileConnectorLogInterceptor.class);

    /**
     * Matches executions of methods declared on DalverixFileConnector only when the executing
     * method itself carries Loggable.
     */
    @Pointcut(value = "execution(* com.dalverix.core.connector.DalverixFileConnector.*(..)) && @annotation(com.dalverix.core.log.annotations.Loggable)")
    public void loggableMethodsPointcut() {
    }

    @Before(value = "loggableMethodsPointcut() && @annotation(loggable)")
    public void logFileConnectorInput(JoinPoint point, Loggable loggable) {
        logOperationWithArguments(LOGGER, point, loggable);
    }

    /**
     * Binding the result as Object accepts any return type; logOperationResult then drops null
     * results.
     */
    @AfterReturning(
            pointcut = "loggableMethodsPointcut() && @annotation(loggable)",
            returning = "result")
    public void logFileConnectorResult(Loggable loggable, Object result) {
        logOperationResult(LOGGER, loggable, result);
    }

    /**
     * The exception is logged and then keeps propagating; this advice does not swallow it.
     */
    @AfterThrowing(
            pointcut = "loggableMethodsPointcut() && @annotation(loggable)",
            throwing = "e")
    public void logFileConnectorExceptions(Loggable loggable, Throwable e) {
        logResultingException(LOGGER, loggable, e);
    }
}
