package com.dalverix.core.events;

import com.google.common.base.Optional;
import com.dalverix.core.jalo.DalverixConfig;

import org.springframework.context.ApplicationEvent;

/**
 * Application Event that should be published when Dalverix Configuration is
 * updated.
 */
public class DalverixConfigUpdatedEvent extends ApplicationEvent
{
	public DalverixConfigUpdatedEvent()
	{
		super(Optional.absent());
	}

	public DalverixConfigUpdatedEvent(final DalverixConfig source)
	{
		super(Optional.of(source));
	}
}
