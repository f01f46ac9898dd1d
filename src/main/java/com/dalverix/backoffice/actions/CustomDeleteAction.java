/*
 * Blocks deletion of the default configuration profile and otherwise hands deletion to the
 * inherited delete action. If any selected config has the default profile code, the user sees an
 * error message and nothing is deleted.
 */
package com.dalverix.backoffice.actions;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.hybris.cockpitng.actions.delete.DeleteAction;
import com.dalverix.backoffice.utils.DalverixBackofficeUtil;
import com.dalverix.core.constants.SolvaDexConstants;
import com.dalverix.core.model.DalverixConfigModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public class CustomDeleteAction extends DeleteAction {

    private static final Logger LOG = Logger.getLogger(CustomDeleteAction.class);

    @Resource
    private DalverixBackofficeUtil dalverixBackofficeUtil;

    @Override
    public ActionResult<Object> perform(ActionContext<Object> actionContext) {

        LOG.info("Start delete action");
        // Starts as ERROR so that the blocked path reports failure without calling the parent.
        ActionResult<Object> result = new ActionResult(ActionResult.ERROR);

        // The cast assumes the context data is a HashSet of DalverixConfigModel; any other
        // collection type fails here with a ClassCastException.
        final List<DalverixConfigModel> list = new ArrayList<>((HashSet<DalverixConfigModel>) actionContext.getData());
        // Matches any selected item whose code equals the default profile constant, so a mixed
        // selection that includes the default is refused as a whole.
        Optional<DalverixConfigModel> configModel = list.stream().filter(l -> SolvaDexConstants.DEFAULT_CONFIG_PROFILE.equals(l.getCode())).findAny();

        if (!configModel.isPresent()) {
            // The parent delete's result is reported.
            result = super.perform(actionContext);
        } else {
            try {
                // An interruption while showing the message is only logged, and the ERROR result
                // is still returned.
                dalverixBackofficeUtil.showErrorMessage("You can't delete default settings!");
            } catch (InterruptedException e) {
                LOG.error(e.getMessage());
            }
        }

        return result;
    }
}
