/* Stand-in for the backoffice's delete action: removes the selected item, or each of a selection, through the model service. */
package com.hybris.cockpitng.actions.delete;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.hybris.cockpitng.actions.CockpitAction;

import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Collection;
import java.util.Collections;

import javax.annotation.Resource;

public class DeleteAction implements CockpitAction<Object, Object>
{
	@Resource
	private ModelService modelService;

	@Override
	public ActionResult<Object> perform(final ActionContext<Object> ctx)
	{
		final Object data = ctx.getData();
		for (final Object item : data instanceof Collection ? (Collection<?>) data : Collections.singleton(data))
		{
			modelService.remove(item);
		}
		return new ActionResult<>(ActionResult.SUCCESS);
	}
}
