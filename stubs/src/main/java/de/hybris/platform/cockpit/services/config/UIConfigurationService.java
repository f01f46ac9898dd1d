/* Stand-in for the cockpit's UI configuration service (only its type is used). */
package de.hybris.platform.cockpit.services.config;

public interface UIConfigurationService
{
}
