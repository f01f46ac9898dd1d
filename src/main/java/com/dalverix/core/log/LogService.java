/*
 * Logging facade over log4j in which callers pass their own Logger, a message template and
 * optional arguments, and getMessage returns the formatted text without logging it.
 * HybrisSystemLocalesService passes a message key as the template, both to warn and to build an
 * exception message.
 */
package com.dalverix.core.log;

import org.apache.log4j.Logger;

public interface LogService {
    void trace(Logger logger, String message);

    void trace(Logger logger, String messageTemplate, Object... args);

    void trace(Logger logger, String messageTemplate, Throwable throwable, Object... args);

    void debug(Logger logger, String messageTemplate);

    void debug(Logger logger, String messageTemplate, Object... args);

    void info(Logger logger, String messageTemplate);

    void info(Logger logger, String messageTemplate, Object... args);

    /**
     * The Throwable is placed before the template here, so a call like warn(logger, template, arg,
     * exception) resolves to the plain varargs overload instead, with the exception passed as one
     * of the arguments.
     */
    void info(Logger logger, Throwable throwable, String messageTemplate, Object... args);

    void warn(Logger logger, String messageTemplate);

    void warn(Logger logger, String messageTemplate, Object... args);

    void warn(Logger logger, Throwable throwable, String messageTemplate, Object... args);

    void error(Logger logger, String messageTemplate);

    void error(Logger logger, String messageTemplate, Object... args);

    void error(Logger logger, String messageTemplate, Throwable throwable);

    void error(Logger logger, String messageTemplate, Throwable throwable, Object... args);

    String getMessage(String messageTemplate);

    String getMessage(String messageTemplate, Object... args);
}
