/* Stand-in for the translation service SDK: the service's file store, shared by all clients of the JVM, keyed by project id (in-process replacement, see README). */
package com.dalverix.api.sdk.file;

import com.dalverix.api.sdk.dto.file.FileLastModified;
import com.dalverix.api.sdk.dto.file.FileLocaleLastModified;
import com.dalverix.api.sdk.dto.file.StringResponse;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.exceptions.DalverixApiException;
import com.dalverix.api.sdk.file.parameters.FileUploadParameterBuilder;
import com.dalverix.api.sdk.file.response.Error;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.api.sdk.file.response.FileStatus;
import com.dalverix.cms.gateway.client.GatewayState;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.log4j.Logger;

/**
 * A locale of a file is authorized by the upload (named, or all content approved: then every locale the project
 * has seen) or by a job; it is translated a moment later (system property {@value #DELAY_PROPERTY}, ms).
 */
public final class FileState {
    public static final String DELAY_PROPERTY = "dalverix.replacement.translationDelayMillis";
    /**
     * 300 ms unless the system property gives another value.
     */
    private static final long DELAY = Long.getLong(DELAY_PROPERTY, 300L);
    private static final Logger LOG = Logger.getLogger(FileState.class);
    private static final Pattern CDATA_RUN = Pattern.compile("(?:<!\\[CDATA\\[.*?]]>)+", Pattern.DOTALL);
    private static final Pattern CDATA = Pattern.compile("<!\\[CDATA\\[(.*?)]]>", Pattern.DOTALL);
    private static final Pattern TEXT = Pattern.compile(">([^<]*[^<\\s][^<]*)<");
    /**
     * Maps project id to file URI to stored file; this map and PROJECT_LOCALES are only touched
     * under the FileState class lock.
     */
    private static final Map<String, Map<String, StoredFile>> PROJECTS = new HashMap<>();
    private static final Map<String, Set<String>> PROJECT_LOCALES = new HashMap<>();
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2, r -> {
        final Thread thread = new Thread(r, "dalverix-replacement");
        thread.setDaemon(true);
        return thread;
    });

    private static final class StoredFile {
        String text;
        String charset;
        String callbackUrl;
        boolean approveAll;
        int strings;
        int words;
        long uploaded;
        final Map<String, LocaleState> locales = new LinkedHashMap<>();
    }

    private static final class LocaleState {
        long ticket;
        long translatedAt;
    }

    private FileState() {
    }

    static UploadFileData upload(String projectId, File file, List<NameValuePair> parameters) throws DalverixApiException {
        final Map<String, String> params = new HashMap<>();
        final List<String> locales = new ArrayList<>();
        for (final NameValuePair pair : parameters) {
            if (FileUploadParameterBuilder.LOCALE_IDS_TO_AUTHORIZE.equals(pair.getName())) {
                locales.add(pair.getValue());
            } else {
                params.put(pair.getName(), pair.getValue());
            }
        }
        final String uri = params.get("fileUri");
        if (projectId == null || uri == null || file == null) {
            throw error(400, "validation.error", "projectId, file and fileUri are required");
        }
        final String charset = params.getOrDefault("charset", "UTF-8");
        final String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), charset);
        } catch (Exception e) {
            throw error(400, "validation.error", "Cannot read " + file + ": " + e);
        }
        int words = 0;
        final List<String> strings = strings(text);
        for (final String string : strings) {
            for (final String word : string.replaceAll("<[^>]*>", " ").trim().split("\\s+")) {
                words += word.isEmpty() ? 0 : 1;
            }
        }
        synchronized (FileState.class) {
            final StoredFile f = PROJECTS.computeIfAbsent(projectId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(uri, k -> new StoredFile());
            f.text = text;
            f.charset = charset;
            f.callbackUrl = params.get("callbackUrl");
            f.approveAll = Boolean.parseBoolean(params.get("approveContent"));
            f.strings = strings.size();
            f.words = words;
            f.uploaded = System.currentTimeMillis();
            // With overwriteAuthorizedLocales, locales not named in this upload lose their
            // authorization.
            if (Boolean.parseBoolean(params.get("overwriteAuthorizedLocales"))) {
                f.locales.keySet().retainAll(locales);
            }
            // every upload completes the translation of the file's authorized locales anew
            f.locales.forEach((locale, state) -> schedule(f, uri, locale, state));
            authorize(projectId, uri, locales);
        }
        SCHEDULER.execute(() -> GatewayState.requestContext(projectId, uri));
        return new UploadFileData(words);
    }

    static synchronized FileLocaleStatus localeStatus(String projectId, String uri, String locale) throws DalverixApiException {
        final StoredFile f = find(projectId, uri);
        seeLocales(projectId, Collections.singleton(locale));
        final LocaleState state = f.locales.get(locale);
        final boolean done = state != null && state.translatedAt > 0;
        // Each count is either every string or zero, so no partial progress is ever reported.
        return new FileLocaleStatus(f.strings, done ? f.strings : 0, state != null && !done ? f.strings : 0, 0, f.words);
    }

    static synchronized FileStatus status(String projectId, String uri) throws DalverixApiException {
        return new FileStatus(find(projectId, uri).words);
    }

    static synchronized StringResponse download(String projectId, String uri, String locale) throws DalverixApiException {
        final StoredFile f = find(projectId, uri);
        seeLocales(projectId, Collections.singleton(locale));
        final String contents = isTranslated(projectId, uri, locale) ? mark(f.text, "[" + locale + "] ") : f.text;
        return new StringResponse(contents, contents.getBytes(Charset.forName(f.charset)), f.charset, true);
    }

    static synchronized FileLastModified lastModified(String projectId, String uri) throws DalverixApiException {
        final StoredFile f = find(projectId, uri);
        final List<FileLocaleLastModified> items = new ArrayList<>();
        f.locales.forEach((locale, state) ->
                items.add(new FileLocaleLastModified(locale, new Date(state.translatedAt > 0 ? state.translatedAt : f.uploaded))));
        return new FileLastModified(items);
    }

    /** True when the file was uploaded under the project. */
    public static synchronized boolean exists(String projectId, String uri) {
        return PROJECTS.containsKey(projectId) && PROJECTS.get(projectId).containsKey(uri);
    }

    /** Authorizes the locales of an uploaded file; each is translated a moment later. */
    public static synchronized void authorize(String projectId, String uri, Collection<String> locales) {
        final StoredFile f = PROJECTS.get(projectId).get(uri);
        seeLocales(projectId, locales);
        // A file uploaded with approveContent takes every locale the project has met, not only
        // those named.
        for (final String locale : f.approveAll ? PROJECT_LOCALES.get(projectId) : locales) {
            if (!f.locales.containsKey(locale)) {
                final LocaleState state = new LocaleState();
                f.locales.put(locale, state);
                schedule(f, uri, locale, state);
            }
        }
    }

    public static synchronized boolean isTranslated(String projectId, String uri, String locale) {
        final LocaleState state = exists(projectId, uri) ? PROJECTS.get(projectId).get(uri).locales.get(locale) : null;
        return state != null && state.translatedAt > 0;
    }

    /** Locales the project has met; files that approved all content get them authorized. */
    private static void seeLocales(String projectId, Collection<String> locales) {
        final Set<String> known = PROJECT_LOCALES.computeIfAbsent(projectId, k -> new LinkedHashSet<>());
        final List<String> added = new ArrayList<>();
        for (final String locale : locales) {
            if (known.add(locale)) {
                added.add(locale);
            }
        }
        final Map<String, StoredFile> files = PROJECTS.getOrDefault(projectId, Collections.emptyMap());
        if (!added.isEmpty()) {
            files.forEach((uri, f) -> {
                if (f.approveAll) {
                    authorize(projectId, uri, added);
                }
            });
        }
    }

    private static void schedule(StoredFile f, String uri, String locale, LocaleState state) {
        // Each scheduling bumps the ticket and clears translatedAt. A task whose ticket is stale,
        // or whose locale was removed or replaced, does nothing. For example, after two uploads
        // within the delay the first task sees ticket 2 instead of its 1 and returns.
        final long ticket = ++state.ticket;
        state.translatedAt = 0;
        SCHEDULER.schedule(() -> {
            final String callbackUrl;
            synchronized (FileState.class) {
                if (f.locales.get(locale) != state || state.ticket != ticket) {
                    return;
                }
                state.translatedAt = System.currentTimeMillis();
                callbackUrl = f.callbackUrl;
            }
            // The callback runs outside the lock, so a slow endpoint does not hold up other calls.
            if (callbackUrl != null) {
                callback(callbackUrl, uri, locale);
            }
        }, DELAY, TimeUnit.MILLISECONDS);
    }

    private static StoredFile find(String projectId, String uri) throws DalverixApiException {
        final Map<String, StoredFile> files = PROJECTS.get(projectId);
        if (files == null) {
            throw error(404, "project.not.found", "Project not found: " + projectId);
        }
        final StoredFile f = files.get(uri);
        if (f == null) {
            throw error(400, "file.not.found", "File not found: " + uri);
        }
        return f;
    }

    private static DalverixApiException error(int status, String key, String message) {
        return new DalverixApiException(message, status, Collections.singletonList(new Error(key)));
    }

    /** The translatable strings: each run of adjacent CDATA sections, else each non-blank element text. */
    private static List<String> strings(String text) {
        final List<String> strings = new ArrayList<>();
        final Matcher run = CDATA_RUN.matcher(text);
        while (run.find()) {
            final StringBuilder string = new StringBuilder();
            final Matcher section = CDATA.matcher(run.group());
            while (section.find()) {
                string.append(section.group(1));
            }
            strings.add(string.toString());
        }
        // Element texts count only when the file contains no CDATA section at all.
        if (strings.isEmpty()) {
            final Matcher element = TEXT.matcher(text);
            while (element.find()) {
                strings.add(element.group(1));
            }
        }
        return strings;
    }

    /** The text with each translatable string prefixed. */
    private static String mark(String text, String prefix) {
        final boolean cdata = CDATA_RUN.matcher(text).find();
        final Matcher matcher = (cdata ? CDATA_RUN : TEXT).matcher(text);
        final StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // substring(9) drops the leading "<![CDATA[", so the prefix lands inside the first
            // section of each run.
            final String marked = cdata ? "<![CDATA[" + prefix + matcher.group().substring(9) : ">" + prefix + matcher.group(1) + "<";
            matcher.appendReplacement(out, Matcher.quoteReplacement(marked));
        }
        return matcher.appendTail(out).toString();
    }

    private static void callback(String callbackUrl, String uri, String locale) {
        try {
            final String url = callbackUrl + (callbackUrl.indexOf('?') < 0 ? "?" : "&") + "fileUri="
                    + URLEncoder.encode(uri, StandardCharsets.UTF_8) + "&locale=" + URLEncoder.encode(locale, StandardCharsets.UTF_8);
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection && InetAddress.getByName(connection.getURL().getHost()).isLoopbackAddress()) {
                trustSelfSigned((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            LOG.info("Callback " + url + " answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            LOG.warn("Callback to " + callbackUrl + " failed for " + uri + " / " + locale, e);
        }
    }

    /** This machine's https endpoints use a self-signed certificate made at start. */
    private static void trustSelfSigned(HttpsURLConnection connection) throws Exception {
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } }, null);
        connection.setSSLSocketFactory(context.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
    }
}
