/*
 * The stand-in platform's boot and start. boot() starts the core Spring context from the stand-in's
 * platform beans and each extension's <extension>/<extension>-spring.xml, imports the essential data
 * (the platform's, then each extension's <extension>/import/essentialdata*.impex) and makes admin the
 * session user. start(settings file, data files...) takes the settings, boots, imports the data files,
 * serves the web parts and the stand-in storefront's preview (https, self-signed) on localhost and runs
 * the cron job at its interval; main() then waits.
 */
package de.hybris.platform.core;

import com.dalverix.context.constants.CyvaVexConstants;
import com.dalverix.context.web.listener.CyvaVexLoaderListener;

import de.hybris.bootstrap.config.ConfigUtil;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.AbstractJobPerformable;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.servicelayer.user.UserService;
import de.hybris.platform.util.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

public final class StandInPlatform
{
	private static ConfigurableApplicationContext booted;
	private static Server server;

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
		// The session user is admin from the start here, while a real platform session begins with
		// the anonymous user until a login.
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

	public static synchronized void start(final String settingsFile, final String... dataFiles) throws Exception
	{
		if (settingsFile != null)
		{
			final Properties settings = new Properties();
			try (Reader reader = Files.newBufferedReader(Paths.get(settingsFile), StandardCharsets.UTF_8))
			{
				settings.load(reader);
			}
			settings.stringPropertyNames().forEach(key -> Config.setParameter(key, settings.getProperty(key)));
		}
		final ConfigurableApplicationContext core = boot();
		for (final String file : dataFiles)
		{
			importData(file);
		}
		if (server == null)
		{
			server = startWeb(core);
			startCron(core);
		}
	}

	private static Server startWeb(final ConfigurableApplicationContext core) throws Exception
	{
		final Server web = new Server(new InetSocketAddress("localhost", Config.getInt("dalverix.platform.http.port", 9001)));
		final XmlWebApplicationContext webservicesContext = new XmlWebApplicationContext();
		webservicesContext.setParent(core);
		webservicesContext.setConfigLocation("classpath:dalverixwebservices/web/dalverixwebservices-web-spring.xml");
		final ServletContextHandler webservices = new ServletContextHandler();
		webservices.setContextPath(webservicesPath());
		webservices.addServlet(new ServletHolder(new DispatcherServlet(webservicesContext)), "/");
		// the context part: its listener connects the gateway clients
		final ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/" + CyvaVexConstants.EXTENSIONNAME);
		context.setInitParameter("contextConfigLocation", "classpath:cyvavex/web/cyvavex-web-spring.xml");
		context.addEventListener(new CyvaVexLoaderListener());
		// the stand-in storefront: preview HTML over https, its style sheet over http
		final ServletContextHandler storefront = new ServletContextHandler();
		storefront.addServlet(StandInPreviewServlet.class, "/*");
		final ServerConnector secure = new ServerConnector(web, selfSigned());
		secure.setHost("localhost");
		secure.setPort(Config.getInt(CyvaVexConstants.CONFIG_CONTEXT_HTML_SECURE_PORT, 9002));
		web.addConnector(secure);
		web.setHandler(new ContextHandlerCollection(webservices, context, storefront));
		web.start();
		// a port of 0 in the settings takes a free one: the settings then say which
		Config.setParameter("dalverix.platform.http.port", String.valueOf(((ServerConnector) web.getConnectors()[0]).getLocalPort()));
		Config.setParameter(CyvaVexConstants.CONFIG_CONTEXT_HTML_SECURE_PORT, String.valueOf(secure.getLocalPort()));
		return web;
	}

	/** A self-signed certificate for localhost, made with the JDK's keytool in the platform's temp dir; the JVM's trust store. */
	private static SslContextFactory.Server selfSigned() throws Exception
	{
		final File tempDir = ConfigUtil.getPlatformConfig(StandInPlatform.class).getSystemConfig().getTempDir();
		Files.createDirectories(tempDir.toPath());
		final File keystore = File.createTempFile("dalverix-preview", ".p12", tempDir);
		keystore.delete();
		keystore.deleteOnExit();
		final Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-alias", "preview", "-keyalg", "RSA", "-validity", "365", "-dname", "CN=localhost", "-storetype", "PKCS12",
				"-keystore", keystore.getPath(), "-storepass", "dalverix", "-keypass", "dalverix").inheritIO().start();
		if (keytool.waitFor() != 0)
		{
			throw new IllegalStateException("keytool could not make " + keystore);
		}
		// the JVM trusts the storefront's certificate, as a host installs it in its trust store
		System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "dalverix");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		final SslContextFactory.Server ssl = new SslContextFactory.Server();
		ssl.setKeyStorePath(keystore.getPath());
		ssl.setKeyStorePassword("dalverix");
		return ssl;
	}

	/** The webservices part's context path: its extension name, as the part's constants class gives it. */
	public static String webservicesPath() throws Exception
	{
		final Resource constants = new PathMatchingResourcePatternResolver()
				.getResources("classpath*:com/dalverix/webservices/constants/*Constants.class")[0];
		final String className = "com.dalverix.webservices.constants." + constants.getFilename().replace(".class", "");
		return "/" + Class.forName(className).getField("EXTENSIONNAME").get(null);
	}

	@SuppressWarnings("unchecked")
	private static void startCron(final ConfigurableApplicationContext core)
	{
		final AbstractJobPerformable<CronJobModel> job = core.getBean("downloadTranslatedContentJob", AbstractJobPerformable.class);
		final int interval = Config.getInt("dalverix.platform.cron.interval", 10);
		final ScheduledExecutorService cron = Executors.newSingleThreadScheduledExecutor(runnable -> {
			final Thread thread = new Thread(runnable, "cron");
			thread.setDaemon(true);
			return thread;
		});
		// Each run is handed a new, unsaved CronJobModel at a fixed delay in seconds, while the
		// real platform runs the job for a stored cron job when its triggers fire.
		cron.scheduleWithFixedDelay(() -> job.perform(new CronJobModel()), interval, interval, TimeUnit.SECONDS);
	}

	/** Arguments: the settings file, then the ImpEx data files to import. */
	public static void main(final String[] args) throws Exception
	{
		start(args.length > 0 ? args[0] : null, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
		System.out.println("Platform started; stop it with Ctrl-C.");
		server.join();
	}
}
