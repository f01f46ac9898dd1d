/*
 * Checks that at least one item is selected, then sends the selected set to the widget's
 * "wizardContext" output. An empty selection shows an error and returns ERROR without sending
 * anything.
 */
package com.dalverix.backoffice.actions;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.hybris.cockpitng.actions.CockpitAction;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.dalverix.backoffice.utils.DalverixBackofficeUtil;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.core.model.ItemModel;

import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TranslateMultipleItemsAction extends AbstractComponentWidgetAdapterAware implements CockpitAction<Set<ItemModel>, Object> {

    private static final Logger LOG = LoggerFactory.getLogger(TranslateMultipleItemsAction.class);

    @Resource
    protected transient SubmissionService submissionService;

    @Resource
    private DalverixBackofficeUtil dalverixBackofficeUtil;

    @Override
    public ActionResult<Object> perform(final ActionContext<Set<ItemModel>> ctx) {

        // With an empty set, nothing reaches the output socket.
        if (ctx.getData().isEmpty()) {
            try {
                dalverixBackofficeUtil.showErrorMessage("Please select an item");
            } catch (InterruptedException e) {
                LOG.error(e.getMessage());
            }
            return new ActionResult<>(ActionResult.ERROR);
        }

        // Sends the same set object from the context to the "wizardContext" output socket, not a
        // copy.
        sendOutput("wizardContext", ctx.getData());

        return new ActionResult<>(ActionResult.SUCCESS);
    }
}
