/*
 * Waits until the submission service reports an item as checked, polling once a second, and then
 * returns true.
 */
package com.dalverix.core.submission.impl;

import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;

import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;

public class CheckStatusWorker implements Callable<Boolean> {

	private final ItemModel itemModel;

	private SubmissionService submissionService;

	public CheckStatusWorker(final ItemModel itemModel, final SubmissionService submissionService) {
		this.itemModel = itemModel;
	}

	@Override
	public Boolean call() throws Exception {
		// The service is fetched on the worker thread. An item with an empty toString returns true
		// without polling, and this loop has no limit of its own, so the caller's timeout bounds
		// the wait.
		this.submissionService =
				Registry.getApplicationContext().getBean("defaultSubmissionService",
						DefaultSubmissionService.class);
		if (!StringUtils.isEmpty(this.itemModel.toString())) {
			while (!this.submissionService.tryCheckItem(this.itemModel)) {
				Thread.sleep(1000);
			}
		}
	    return true;
	  }
	}
