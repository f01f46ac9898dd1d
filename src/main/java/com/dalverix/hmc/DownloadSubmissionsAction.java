/*
 * Console action that forces an update of each selected submission through SubmissionService, then
 * reports success by message key. The public constructor takes both services from the Spring
 * application context by bean name, while the package-private one accepts them directly. The
 * service field is transient, so readObject looks it up again after deserialization.
 */
package com.dalverix.hmc;

import com.dalverix.core.jalo.Submission;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.hmc.util.action.ActionResult;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collection;

public class DownloadSubmissionsAction extends TypeSafeSearchResultAction<SubmissionModel> {

  private static final long serialVersionUID = 1L;
  private transient SubmissionService submissionService;

  public DownloadSubmissionsAction() {
    this(dalverixSubmissionService(), modelService());
  }

  DownloadSubmissionsAction(SubmissionService aSubmissionService, ModelService aModelService) {
    // The model service and the Submission jalo class go to the superclass; the submission service
    // is kept only here.
    super(aModelService, Submission.class);
    this.submissionService = aSubmissionService;
  }

  private void readObject(final ObjectInputStream aStream) throws IOException, ClassNotFoundException {
    aStream.defaultReadObject();
    /* Submission Service is lost on deserialisation, get new one */
    submissionService = dalverixSubmissionService();
  }

  @Override
  protected ActionResult doPerform(final Collection<SubmissionModel> selectedItemModels) {
    // An empty selection skips the loop and still returns success; an exception from the service
    // ends the loop and skips the success result.
    for (SubmissionModel submissionModel : selectedItemModels) {
      submissionService.forceUpdateItemForSubmission(submissionModel);
    }
    return ok("dalverix.submission.download.success");
  }

  private static SubmissionService dalverixSubmissionService() {
    return Registry.getApplicationContext().getBean("submissionService", SubmissionService.class);
  }

  private static ModelService modelService() {
    return Registry.getApplicationContext().getBean("modelService", ModelService.class);
  }
}
