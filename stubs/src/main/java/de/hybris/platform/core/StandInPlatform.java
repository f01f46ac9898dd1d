/*
 * The stand-in platform's boot and start. boot() starts the core Spring context from the stand-in's
 * platform beans and each extension's <extension>/<extension>-spring.xml, imports the essential data
 * (the platform's, then each extension's <extension>/import/essentialdata*.impex) and makes admin the
 * session user. main(settings file, data files...) boots, imports the data files and runs until stopped.
 */
package de.hybris.platform.core;

import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.servicelayer.user.UserService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class StandInPlatform
{
	private static ConfigurableApplicationContext booted;

	private StandInPlatform()
	{
	}

	public static synchronized ConfigurableApplicationContext boot()
	{
		if (booted != null)
		{
			return booted;
		}
		final GenericXmlApplicationContext context = new GenericXmlApplicationContext();
		booted = context;
		context.load(resources("classpath:dalverix-platform-spring.xml", "classpath*:*/*-spring.xml"));
		Registry.setCoreApplicationContext(context);
		context.refresh();
		context.registerShutdownHook();
		try
		{
			for (final Resource data : resources("classpath:dalverix-platform-essentialdata.impex",
					"classpath*:*/import/essentialdata*.impex"))
			{
				try (Reader reader = new InputStreamReader(data.getInputStream(), StandardCharsets.UTF_8))
				{
					importer(context).importData(reader);
				}
			}
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("Can't import the essential data", e);
		}
		final UserService userService = context.getBean("userService", UserService.class);
		final UserModel admin = userService.getUserForUID("admin");
		userService.setCurrentUser(admin);
		return context;
	}

	public static void importData(final String file) throws IOException
	{
		try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8))
		{
			importer(boot()).importData(reader);
		}
	}

	private static StandInImpExReader importer(final ConfigurableApplicationContext context)
	{
		return new StandInImpExReader(context.getBean("modelService", ModelService.class),
				context.getBean("typeService", TypeService.class));
	}

	private static Resource[] resources(final String first, final String pattern)
	{
		try
		{
			final PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
			final Resource[] found = resolver.getResources(pattern);
			Arrays.sort(found, Comparator.comparing(Resource::getDescription));
			final Resource[] all = new Resource[found.length + 1];
			all[0] = resolver.getResource(first);
			System.arraycopy(found, 0, all, 1, found.length);
			return all;
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("Can't list " + pattern, e);
		}
	}

	/** Arguments: the settings file, then the ImpEx data files to import. */
	public static void main(final String[] args) throws Exception
	{
		if (args.length > 0)
		{
			System.setProperty("dalverix.settings", args[0]);
		}
		boot();
		for (final String file : Arrays.copyOfRange(args, Math.min(1, args.length), args.length))
		{
			importData(file);
		}
		System.out.println("Platform started; stop it with Ctrl-C.");
		Thread.currentThread().join();
	}
}
