package com.dalverix.core.log.interceptors;

import com.google.common.base.Preconditions;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.utils.log.ModelToStringConverter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.springframework.util.StringUtils;

public class BaseLogInterceptor {

    private static final String ERROR_OPERATION_MESSAGE = "log.info.error_operation_message";
    private static final String RESULT_OPERATION_MESSAGE = "log.info.result_operation_message";
    private static final String OPERATION_MESSAGE = "log.info.operation_message";
    @Resource
    protected LogService logService;
    @Resource
    private ModelToStringConverter modelToStringConverter;

    /**
     * Use this method to log loggable method invocations on DEBUG
     * for each log message would be fetched user defined message from
     * localization properties.
     *
     * @param logger log object for this class
     * @param point point of current method invocation
     * @param loggable interception data about invoked method
     */
    protected void logOperationWithArguments(Logger logger, JoinPoint point, Loggable loggable) {
        Preconditions.checkNotNull(logger);
        Preconditions.checkNotNull(loggable);
        Preconditions.checkNotNull(point);

        logService.debug(logger, OPERATION_MESSAGE, logService.getMessage(loggable.messageKey()),
                point.getSignature().toShortString(), StringUtils.collectionToCommaDelimitedString(toList(point.getArgs())));
    }

    private List<String> toList(Object [] args) {
        List<String> list = new ArrayList<>();

        for (Object arg : args) {
            list.add(modelToStringConverter.toString(arg));
        }

        return list;
    }

    /**
     * Use this method to log loggable method results on DEBUG
     * for each log message would be fetched user defined message from
     * localization properties.
     *
     * @param logger log object for this class
     * @param loggable interception data about invoked method
     * @param result returned value
     */
    protected void logOperationResult(Logger logger, Loggable loggable, Object result) {
        Preconditions.checkNotNull(logger);
        Preconditions.checkNotNull(loggable);

        if (result != null) {
            logService.debug(logger, RESULT_OPERATION_MESSAGE, logService.getMessage(loggable.messageKey()), result);
        }
    }

    /**
     * Use this method to log loggable method exceptions on DEBUG
     * for each log message would be fetched user defined message from
     * localization properties.
     *
     * @param logger log object for this class
     * @param loggable interception data about invoked method
     * @param e exception that was thrown
     */
    protected void logResultingException(Logger logger, Loggable loggable, Throwable e) {
        Preconditions.checkNotNull(logger);
        Preconditions.checkNotNull(loggable);

        if (logger.isDebugEnabled()) {
            logger.debug(logService.getMessage(ERROR_OPERATION_MESSAGE, logService.getMessage(loggable.messageKey()), e.getMessage()), e);
        }
    }
}
