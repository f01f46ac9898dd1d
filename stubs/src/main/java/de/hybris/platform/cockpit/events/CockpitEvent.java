/* Stand-in for the cockpit's UI event (only its type is used). */
package de.hybris.platform.cockpit.events;

public interface CockpitEvent
{
}
