/* Stand-in for the backoffice's widget instance manager: takes what a widget sends on its output sockets. */
package com.hybris.cockpitng.engine;

public interface WidgetInstanceManager
{
	void sendOutput(String socketId, Object data);
}
