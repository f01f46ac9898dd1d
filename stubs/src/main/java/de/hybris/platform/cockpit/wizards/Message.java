/* Stand-in for the cockpit's wizard message: level, text and the component it is about. */
package de.hybris.platform.cockpit.wizards;

public class Message
{
	private final int level;
	private final String message;
	private final String componentId;

	public Message(final int level, final String message, final String componentId)
	{
		this.level = level;
		this.message = message;
		this.componentId = componentId;
	}

	public String getComponentId()
	{
		return componentId;
	}
}
