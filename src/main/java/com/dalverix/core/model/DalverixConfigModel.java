/* Model of the DalverixConfig type: the settings of one translation service project (the platform generates models from the extension's type definitions). */
package com.dalverix.core.model;

import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.enums.RetrievalType;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class DalverixConfigModel extends ItemModel
{
	/**
	 * _TYPECODE names the item type; each constant after it is the qualifier its getter and setter
	 * pass to getProperty and setProperty, so changing a value here changes which attribute they
	 * reach.
	 */
	public static final String _TYPECODE = "DalverixConfig";
	public static final String CODE = "code";
	public static final String APIURL = "apiUrl";
	public static final String PROJECTID = "projectId";
	public static final String RETRIEVALTYPE = "retrievalType";
	public static final String AUTOAUTHORIZECONTENT = "autoAuthorizeContent";
	public static final String SOURCELOCALE = "sourceLocale";
	public static final String TARGETLOCALE = "targetLocale";
	public static final String CALLBACKURL = "callbackUrl";
	public static final String REQUESTURL = "requestUrl";
	public static final String RESPONSEURL = "responseUrl";
	public static final String STATICRESOURCEBASEURL = "staticResourceBaseUrl";
	public static final String USERIDENTIFIER = "userIdentifier";
	public static final String TOKENSECRET = "tokenSecret";
	public static final String CALLBACKTOKEN = "callbackToken";
	public static final String CALLBACKDOMAIN = "callbackDomain";
	public static final String USECALLBACK = "useCallback";
	public static final String PROPERTYMAPPINGS = "propertyMappings";

	/**
	 * Defaults of a new config: downloads use PUBLISHED, content is authorized automatically and
	 * the callback is off; no other attribute is set here.
	 */
	@Override
	public void initDefaults()
	{
		setRetrievalType(RetrievalType.PUBLISHED);
		setAutoAuthorizeContent(Boolean.TRUE);
		setUseCallback(Boolean.FALSE);
	}

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}

	public String getApiUrl()
	{
		return getProperty(APIURL);
	}

	public void setApiUrl(final String value)
	{
		setProperty(APIURL, value);
	}

	public String getProjectId()
	{
		return getProperty(PROJECTID);
	}

	public void setProjectId(final String value)
	{
		setProperty(PROJECTID, value);
	}

	public RetrievalType getRetrievalType()
	{
		return getProperty(RETRIEVALTYPE);
	}

	public void setRetrievalType(final RetrievalType value)
	{
		setProperty(RETRIEVALTYPE, value);
	}

	/**
	 * Boxed: initDefaults sets TRUE, yet null can still be stored through the setter, and unboxing
	 * a null result throws NullPointerException; the same holds for useCallback.
	 */
	public Boolean getAutoAuthorizeContent()
	{
		return getProperty(AUTOAUTHORIZECONTENT);
	}

	public void setAutoAuthorizeContent(final Boolean value)
	{
		setProperty(AUTOAUTHORIZECONTENT, value);
	}

	/**
	 * sourceLocale is a LanguageModel reference, while targetLocale is a plain localized String.
	 */
	public LanguageModel getSourceLocale()
	{
		return getProperty(SOURCELOCALE);
	}

	public void setSourceLocale(final LanguageModel value)
	{
		setProperty(SOURCELOCALE, value);
	}

	public String getTargetLocale()
	{
		// The (Locale) cast selects the locale-taking overload of getProperty; passing null names
		// no language and leaves the choice to the platform.
		return getProperty(TARGETLOCALE, (Locale) null);
	}

	public void setTargetLocale(final String value)
	{
		setProperty(TARGETLOCALE, (Locale) null, value);
	}

	/**
	 * Reads the value kept for the given locale; for example getTargetLocale(Locale.GERMAN)
	 * returns the German value only.
	 */
	public String getTargetLocale(final Locale loc)
	{
		return getProperty(TARGETLOCALE, loc);
	}

	public void setTargetLocale(final String value, final Locale loc)
	{
		// Writes only the value for loc; values stored under other locales keep what they had.
		setProperty(TARGETLOCALE, loc, value);
	}

	public String getCallbackUrl()
	{
		return getProperty(CALLBACKURL);
	}

	public void setCallbackUrl(final String value)
	{
		setProperty(CALLBACKURL, value);
	}

	public String getRequestUrl()
	{
		return getProperty(REQUESTURL);
	}

	public void setRequestUrl(final String value)
	{
		setProperty(REQUESTURL, value);
	}

	public String getResponseUrl()
	{
		return getProperty(RESPONSEURL);
	}

	public void setResponseUrl(final String value)
	{
		setProperty(RESPONSEURL, value);
	}

	public String getStaticResourceBaseUrl()
	{
		return getProperty(STATICRESOURCEBASEURL);
	}

	public void setStaticResourceBaseUrl(final String value)
	{
		setProperty(STATICRESOURCEBASEURL, value);
	}

	public String getUserIdentifier()
	{
		return getProperty(USERIDENTIFIER);
	}

	public void setUserIdentifier(final String value)
	{
		setProperty(USERIDENTIFIER, value);
	}

	public String getTokenSecret()
	{
		return getProperty(TOKENSECRET);
	}

	public void setTokenSecret(final String value)
	{
		setProperty(TOKENSECRET, value);
	}

	public String getCallbackToken()
	{
		return getProperty(CALLBACKTOKEN);
	}

	public void setCallbackToken(final String value)
	{
		setProperty(CALLBACKTOKEN, value);
	}

	public String getCallbackDomain()
	{
		return getProperty(CALLBACKDOMAIN);
	}

	public void setCallbackDomain(final String value)
	{
		setProperty(CALLBACKDOMAIN, value);
	}

	public Boolean getUseCallback()
	{
		return getProperty(USECALLBACK);
	}

	public void setUseCallback(final Boolean value)
	{
		setProperty(USECALLBACK, value);
	}

	/** Unset, it is empty. */
	public Map<String, PropertyParser> getPropertyMappings()
	{
		// Collections.emptyMap() is immutable and not stored back, so when nothing is set callers
		// cannot put entries into the result; they have to build a map and pass it to
		// setPropertyMappings.
		final Map<String, PropertyParser> value = getProperty(PROPERTYMAPPINGS);
		return value == null ? Collections.emptyMap() : value;
	}

	public void setPropertyMappings(final Map<String, PropertyParser> value)
	{
		// Storing null makes the getter return the empty map again.
		setProperty(PROPERTYMAPPINGS, value);
	}
}
