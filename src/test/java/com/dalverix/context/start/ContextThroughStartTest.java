/*
 * Sends a product and a content page for German translation, waits until GatewayState holds
 * context HTML for both file URIs, and checks that the HTML matches what the preview client
 * fetches from provideContextUrl. It then checks every recorded resource against its live URL.
 * Next it sends a product in a second catalog, an unapproved product and a hand-made submission
 * for a link component, and expects HTML for the first and errors for the other two. Finally it
 * saves a config under two project ids with an update event after each save, and expects context
 * for the second project. All steps read the shared GatewayState by project id.
 */
package com.dalverix.context.start;

import static com.dalverix.core.start.StartedProgram.bean;
import static com.dalverix.core.start.StartedProgram.find;
import static com.dalverix.core.start.StartedProgram.newProduct;
import static com.dalverix.core.start.StartedProgram.language;
import static com.dalverix.core.start.StartedProgram.product;
import static com.dalverix.core.start.StartedProgram.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalverix.cms.gateway.client.GatewayState;
import com.dalverix.context.services.CyvaVexService;
import com.dalverix.context.utils.CyvaVexUtils;
import com.dalverix.core.events.DalverixConfigUpdatedEvent;
import com.dalverix.core.model.DalverixConfigModel;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.catalog.enums.ArticleApprovalStatus;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.StandInPreviewServlet;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/**
 * The service's context requests through the started program: preview HTML of sent items and the resource it
 * links, errors for what has no context, and clients that follow a changed config.
 */
public class ContextThroughStartTest
{
	/**
	 * Project key under which GatewayState's HTML, resources and errors are read in every step
	 * except the config step.
	 */
	private static final String PROJECT = "example-project";

	@Test
	public void shouldAnswerContextRequestsOfTheService() throws Exception
	{
		// send returns the file URI of the German submission, which is the key of the HTML map.
		final String shirt = send(product("shirt"));
		final String page = send(find("ContentPage", "aboutPage"));
		// Context arrives in the background, so waitFor polls up to 200 times at 100 ms; a false
		// result after 20 seconds fails the assertion.
		assertTrue(waitFor(() -> GatewayState.html(PROJECT).keySet().containsAll(Arrays.asList(shirt, page))));
		for (final String fileUri : Arrays.asList(shirt, page))
		{
			// The body fetched through the preview client from the service's context URL must
			// equal the HTML the gateway recorded for that URI.
			final String preview = EntityUtils.toString(CyvaVexUtils.getPreviewClient()
					.execute(new HttpGet(bean("cyvaVexService", CyvaVexService.class).provideContextUrl(fileUri))).getEntity());
			assertEquals(preview, GatewayState.html(PROJECT).get(fileUri));
		}
		assertTrue(GatewayState.html(PROJECT).get(shirt).contains("<h1>Linen shirt</h1>"));
		assertTrue(GatewayState.html(PROJECT).get(page).contains("<h1>About us</h1>"));
		assertTrue(waitFor(() -> GatewayState.resources(PROJECT).keySet().stream().anyMatch(url -> url.startsWith("http://"))));
		for (final Map.Entry<String, byte[]> resource : GatewayState.resources(PROJECT).entrySet())
		{
			// Each resource is fetched again from its URL and must match the stored bytes and the
			// UTF-8 bytes of StandInPreviewServlet.STYLE.
			assertArrayEquals(IOUtils.toByteArray(new URL(resource.getKey())), resource.getValue());
			assertArrayEquals(StandInPreviewServlet.STYLE.getBytes(StandardCharsets.UTF_8), resource.getValue());
		}

		final ModelService modelService = bean("modelService", ModelService.class);
		// A second catalog with a Staged version; the catalog is saved before the version that
		// points at it.
		final CatalogModel second = modelService.create(CatalogModel.class);
		second.setId("secondCatalog");
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(second);
		version.setVersion("Staged");
		modelService.save(second);
		modelService.save(version);
		final CMSSiteModel site = find("CMSSite", "exampleSite");
		// Keeps the site's first product catalog and adds the new one; the chair below lies in the
		// new catalog's version and is expected to get context HTML.
		site.setProductCatalogs(Arrays.asList(site.getProductCatalogs().get(0), second));
		final String chair = send(newProduct("chair42", "Oak reading chair", version, ArticleApprovalStatus.APPROVED));
		// getOrDefault with an empty string keeps the condition false, rather than throwing, until
		// the chair's HTML appears.
		assertTrue(waitFor(() -> GatewayState.html(PROJECT).getOrDefault(chair, "").contains("<h1>Oak reading chair</h1>")));

		// An unapproved product in the shirt's catalog version; only an error starting with its
		// URI and ": " is required, whatever the message.
		final String draftUri = send(newProduct("draftCap", "Draft cap", product("shirt").getCatalogVersion(),
				ArticleApprovalStatus.UNAPPROVED));
		// A submission built by hand for a CMS link component, with its pk as item id and a fixed
		// file URI, for which the exact error text below is expected.
		final SubmissionModel link = modelService.create(SubmissionModel.class);
		link.setSubmissionItemId(find("CMSLinkComponent", "contactLink").getPk().getLong());
		link.setSourceLocale("en");
		link.setFileUri("context-link.xml");
		modelService.save(link);
		GatewayState.requestContext(PROJECT, "context-link.xml");
		assertTrue(waitFor(() -> GatewayState.errors(PROJECT).stream().anyMatch(error -> error.startsWith(draftUri + ": "))
				&& GatewayState.errors(PROJECT).contains("context-link.xml: It's not possible to provide context for this file")));

		// The config is removed in finally and the event published again, so later tests see the
		// configs as before.
		final DalverixConfigModel config = modelService.create(DalverixConfigModel.class);
		config.setCode("context");
		try
		{
			// saved new, then changed: each config-updated event reconnects the clients
			for (final String projectId : Arrays.asList("context-a", "context-b"))
			{
				// The same model is created by the first save with project context-a and changed
				// to context-b by the second; an event follows each save.
				config.setProjectId(projectId);
				modelService.save(config);
				Registry.getCoreApplicationContext().publishEvent(new DalverixConfigUpdatedEvent());
			}
			// The shirt's URI is requested under context-b, which is answered only if the clients
			// follow the changed config.
			GatewayState.requestContext("context-b", shirt);
			assertTrue(waitFor(() -> GatewayState.html("context-b").containsKey(shirt)));
		}
		finally
		{
			modelService.remove(config);
			Registry.getCoreApplicationContext().publishEvent(new DalverixConfigUpdatedEvent());
		}
	}

	/**
	 * Sends the item for German only and returns the file URI of the submission then found for
	 * that item and language.
	 */
	private static String send(final ItemModel item) throws Exception
	{
		final SubmissionService submissionService = bean("defaultSubmissionService", SubmissionService.class);
		submissionService.sendItem(item, Collections.singletonList(language("de")));
		return submissionService.getSubmissionFor(item, language("de")).getFileUri();
	}
}
