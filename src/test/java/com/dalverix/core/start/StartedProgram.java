package com.dalverix.core.start;

import de.hybris.platform.catalog.enums.ArticleApprovalStatus;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.StandInPlatform;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.util.Config;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.springframework.context.ApplicationContext;

/**
 * The program as the README starts it, on the example data, for the tests that go through its
 * wiring; its web part takes a free port.
 */
public final class StartedProgram
{
	private static ApplicationContext context;

	private StartedProgram()
	{
	}

	public static synchronized ApplicationContext start() throws Exception
	{
		if (context == null)
		{
			StandInPlatform.start("src/test/resources/dalverix-test-settings.properties", "example/dalverix-data.impex");
			context = StandInPlatform.boot();
		}
		return context;
	}

	/** The URL of a path of the started webservices part. */
	public static String url(final String path) throws Exception
	{
		start();
		return "http://localhost:" + Config.getParameter("dalverix.platform.http.port") + StandInPlatform.webservicesPath() + path;
	}

	public static <T> T bean(final String name, final Class<T> type) throws Exception
	{
		return start().getBean(name, type);
	}

	public static ProductModel product(final String code) throws Exception
	{
		return bean("productService", ProductService.class).getProductForCode(code);
	}

	/** A new saved product with an English name in the given catalog version. */
	public static ProductModel newProduct(final String code, final String name, final CatalogVersionModel version,
			final ArticleApprovalStatus status) throws Exception
	{
		final ModelService modelService = bean("modelService", ModelService.class);
		final ProductModel product = modelService.create(ProductModel.class);
		product.setCode(code);
		product.setName(name, Locale.ENGLISH);
		product.setCatalogVersion(version);
		product.setApprovalStatus(status);
		modelService.save(product);
		return product;
	}

	/** The item of the type with the uid. */
	public static <T extends ItemModel> T find(final String type, final String uid) throws Exception
	{
		final FlexibleSearchQuery query = new FlexibleSearchQuery("SELECT {c:pk} FROM {" + type + " AS c} WHERE {c:uid}=?uid");
		query.addQueryParameter("uid", uid);
		return bean("flexibleSearchService", FlexibleSearchService.class).<T> search(query).getResult().get(0);
	}

	public static LanguageModel language(final String isocode) throws Exception
	{
		return bean("commonI18NService", CommonI18NService.class).getLanguage(isocode);
	}

	/** Waits up to 20 seconds for the condition. */
	public static boolean waitFor(final Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			if (condition.call())
			{
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
