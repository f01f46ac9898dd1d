/* Stand-in for the cockpit's grid view configuration (only its type is used). */
package de.hybris.platform.cockpit.services.config;

public interface GridViewConfiguration
{
}
