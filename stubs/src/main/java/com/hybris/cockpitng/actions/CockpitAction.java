/* Stand-in for the backoffice's action interface. */
package com.hybris.cockpitng.actions;

public interface CockpitAction<I, O>
{
	ActionResult<O> perform(ActionContext<I> ctx);
}
