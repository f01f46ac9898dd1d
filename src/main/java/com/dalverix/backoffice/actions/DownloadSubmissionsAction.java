/*
 * Forces an item update for each selected submission through the submission service, then shows a
 * message about the same list. It returns SUCCESS unless showing the message is interrupted.
 */
package com.dalverix.backoffice.actions;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.hybris.cockpitng.actions.CockpitAction;
import com.dalverix.backoffice.utils.DalverixBackofficeUtil;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadSubmissionsAction implements CockpitAction<Set<SubmissionModel>, Object> {

    private static final Logger LOG = LoggerFactory.getLogger(DownloadSubmissionsAction.class);

    @Resource
    protected transient SubmissionService submissionService;

    @Resource
    private DalverixBackofficeUtil dalverixBackofficeUtil;

    @Override
    public ActionResult<Object> perform(final ActionContext<Set<SubmissionModel>> ctx) {

        // The list keeps the set's iteration order and is passed to the message after the loop.
        List<SubmissionModel> list = new ArrayList<>(ctx.getData());
        for (SubmissionModel submissionModel : list) {
            // Runs once per selected submission, before any message is shown; an exception here
            // leaves the loop and skips the message.
            this.submissionService.forceUpdateItemForSubmission(submissionModel);
        }

        try {
            dalverixBackofficeUtil.showMessage(list);
        } catch (InterruptedException e) {
            LOG.error(e.getMessage());
            // Updates already made in the loop stay in place when the message fails.
            return new ActionResult<>(ActionResult.ERROR);
        }

        return new ActionResult<>(ActionResult.SUCCESS);
    }
}
