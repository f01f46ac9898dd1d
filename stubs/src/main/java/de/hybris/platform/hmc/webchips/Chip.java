/* Stand-in for the HMC's base chip (a piece of the HMC page): knows its parent chip. */
package de.hybris.platform.hmc.webchips;

public class Chip
{
	private final Chip parent;

	public Chip(final DisplayState displayState, final Chip parent)
	{
		this.parent = parent;
	}

	public Chip getParent()
	{
		return parent;
	}
}
