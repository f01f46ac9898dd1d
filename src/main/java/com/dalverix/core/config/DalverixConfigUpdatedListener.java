/*
 * Callback invoked when a Dalverix configuration update is announced.
 */
package com.dalverix.core.config;

public interface DalverixConfigUpdatedListener
{

    void performOnConfigUpdated();

}
