/*
 * Aspect that logs at DEBUG the arguments and thrown exceptions of Loggable-annotated methods on
 * DownloadTranslatedContentJob, through helpers inherited from BaseLogInterceptor with this
 * class's logger. Return values are not logged for this job.
 */
package com.dalverix.core.log.interceptors;

import com.dalverix.core.log.annotations.Loggable;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class DownloadTranslatedContentJobLogInterceptor extends BaseLogInterceptor {

    private static final Logger LOG = Logger.getLogger(DownloadTranslatedContentJobLogInterceptor.class);

    /**
     * The empty method only names the pointcut, so both advices share one expression.
     */
    @Pointcut(value = "execution(* com.dalverix.core.jobs.DownloadTranslatedContentJob.*(..)) && @annotation(com.dalverix.core.log.annotations.Loggable)")
    public void loggableMethodsPointcut() {
    }

    @Before(value = "loggableMethodsPointcut() && @annotation(loggable)")
    public void logDownloadTranslatedContentJobInput(JoinPoint point, Loggable loggable) {
        logOperationWithArguments(LOG, point, loggable);
    }

    /**
     * After-throwing advice only observes the exception; it still propagates to the job's caller
     * once logging is done.
     */
    @AfterThrowing(
            pointcut = "loggableMethodsPointcut() && @annotation(loggable)",
            throwing = "e")
    public void logDownloadTranslatedContentJobExceptions(Loggable loggable, Throwable e) {
        logResultingException(LOG, loggable, e);
    }
}
