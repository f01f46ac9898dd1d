/*
 * Creates translation jobs for German and French through DalverixJobService, always naming the
 * shirt product, then lists, updates and loads them and checks that the job date survives a time
 * zone change and an update. Loading a job with an unknown uid must raise
 * DalverixConnectorException. The second test adds the shirt and the scarf to jobs in the
 * background, once authorized and once not, and polls the loaded job until its status or content
 * changes. The static fields are filled once in start and shared by both tests and createJob.
 */
package com.dalverix.core.start;

import static com.dalverix.core.start.StartedProgram.bean;
import static com.dalverix.core.start.StartedProgram.language;
import static com.dalverix.core.start.StartedProgram.product;
import static com.dalverix.core.start.StartedProgram.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Translation jobs through the started program: created, listed, loaded, filled in the background
 * and authorized or not.
 */
public class JobsThroughStartTest
{
	/**
	 * State filter for getJobList; a newly created job must be in one of these states to be
	 * listed.
	 */
	private static final List<Job.State> OPEN = Arrays.asList(Job.State.AWAITING_AUTHORIZATION, Job.State.IN_PROGRESS,
			Job.State.COMPLETED);
	private static DalverixJobService jobService;
	private static List<LanguageModel> germanAndFrench;
	/**
	 * Two products times two languages give the four submissions expected in the background test.
	 */
	private static Set<ItemModel> products;

	@BeforeClass
	public static void start() throws Exception
	{
		jobService = bean("dalverixJobService", DalverixJobService.class);
		germanAndFrench = Arrays.asList(language("de"), language("fr"));
		products = new HashSet<>(Arrays.asList(product("shirt"), product("scarf")));
	}

	@Test
	public void shouldCreateListAndLoadJob() throws Exception
	{
		final Job created = createJob("Spring collection");
		// The index of the name picks the same position in a second getJobList call, so both calls
		// are expected to return jobs in the same order.
		final List<String> listed = jobService.getJobList(product("shirt"), OPEN).stream().map(Job::getName).collect(Collectors.toList());
		assertTrue(listed.contains("Spring collection"));
		jobService.updateJob(product("shirt"), jobService.getJobList(product("shirt"), OPEN).get(listed.indexOf("Spring collection")));
		// The default zone is restored in finally so Europe/Berlin does not leak into other tests.
		final TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try
		{
			final Job loaded = jobService.loadFullJob(product("shirt"), created);
			assertEquals("Spring collection for the shop", loaded.getDescription());
			// Languages de and fr come back as these locale ids, in this order.
			assertEquals(Arrays.asList("de-DE", "fr-FR"), loaded.getTargetLocaleIds());
			// Dates are compared in whole seconds, so 5123 ms and 5999 ms both give 5 and lost
			// milliseconds do not fail the check.
			assertEquals(created.getJobDate().getTime() / 1000, loaded.getJobDate().getTime() / 1000);
			loaded.setDescription("Changed");
			jobService.updateJob(product("shirt"), loaded);
			// Changing only the description must leave the stored job date as created.
			assertEquals(created.getJobDate().getTime() / 1000, jobService.loadFullJob(product("shirt"), created).getJobDate().getTime() / 1000);
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
		// The return in the catch ends the test as passed; reaching the throw means no exception
		// came.
		try
		{
			final Job unknown = new Job();
			unknown.setUid("no-such-job");
			jobService.loadFullJob(product("shirt"), unknown);
		}
		catch (final DalverixConnectorException e)
		{
			return;
		}
		throw new AssertionError("The connector's exception was expected");
	}

	@Test
	public void shouldAddItemsInTheBackgroundAndAuthorizeOnRequest() throws Exception
	{
		final Job authorized = createJob("Authorized job");
		// true asks for authorization; the job then has to reach the status "Completed".
		jobService.addFilesToJob(authorized, products, germanAndFrench, true, authorized.getUid());
		assertTrue(waitFor(() -> "Completed".equals(jobService.loadFullJob(product("shirt"), authorized).getJobStatus())));
		final Job loaded = jobService.loadFullJob(product("shirt"), authorized);
		// One content entry per product, and 2 products times 2 languages give 4 submissions.
		assertEquals(2, loaded.getContent().size());
		final SubmissionService submissionService = bean("defaultSubmissionService", SubmissionService.class);
		assertEquals(4, submissionService.getSubmissionsForJob(loaded, product("shirt")).size());

		final Job waiting = createJob("Waiting job");
		// A freshly created job has no submissions yet.
		assertEquals(0, submissionService.getSubmissionsForJob(jobService.loadFullJob(product("shirt"), waiting), product("shirt")).size());
		jobService.addFilesToJob(waiting, products, germanAndFrench, false, waiting.getUid());
		assertTrue(waitFor(() -> jobService.loadFullJob(product("shirt"), waiting).getContent().size() == 2));
		// Waits another 1.5 seconds after the content appears so that a late status change would
		// be seen; without authorization the status must still be "Awaiting Authorization".
		Thread.sleep(1500);
		assertEquals("Awaiting Authorization", jobService.loadFullJob(product("shirt"), waiting).getJobStatus());
	}

	private static Job createJob(final String name) throws Exception
	{
		final Job job = new Job();
		job.setName(name);
		job.setDescription(name + " for the shop");
		// One week ahead: 7 × 24 × 3600 × 1000 = 604,800,000 ms.
		job.setJobDate(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
		// The uid returned by createJob is kept on the job so later calls address the same job.
		job.setUid(jobService.createJob(product("shirt"), job, germanAndFrench));
		return job;
	}
}
