/*
 * Registers the platform type definitions for submissions, their configuration and a trigger
 * subtype, using the inherited type-system helpers of AbstractTypeInitializer. Three hooks do the
 * work in stages: performCreateTypes declares item, enumeration, collection and map types,
 * performModifyTypes adds attributes to the new types and to the existing CatalogVersion, Product
 * and AbstractPage types, and performCreateObjects fills enumeration values and sets type and
 * attribute properties. The stages depend on that order, because later stages refer by code string
 * to types, enumerations and values that earlier ones create. No fields are kept, and each
 * per-attribute method stands alone, so the shared state is only what the helpers write into the
 * type system.
 */
package solvadex;

import com.dalverix.core.jalo.DalverixConfig;
import com.dalverix.core.jalo.DalverixTrigger;
import com.dalverix.core.jalo.Submission;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("PMD")
public class GeneratedTypeInitializer extends AbstractTypeInitializer
{
	/**
	 * Creates a new type initializer.
	 * 
	 * @param manager The ManagerEJB
	 * @param params The Map containing parameters used to setup types/attributes
	 */
	public GeneratedTypeInitializer(final ManagerEJB manager, final Map params)
	{
		// Only forwards manager and params to the superclass. The lifecycle hooks below receive
		// the same pair again as arguments but never read them.
		super( manager, params );
	}
	
	/**
	 * Method will be called when type system will be removed.
	 * @throws JaloBusinessException
	 * @param manager ManagerEJB
	 * @param params Map
	 */
	@Override
	protected void performRemoveObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// Removal is a no-op, so every type, attribute and enumeration value created in the other
		// hooks is left in place when the type system is removed.
		return;
	}
	
	
	/**
	 * Method will be called on type system initialization. This is the place where you can add new types, enumeration types, attributes etc.
	 * @throws JaloBusinessException
	 * @param manager ManagerEJB
	 * @param params Map
	 */
	@Override
	protected final void performCreateTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// Submission extends GenericItem and is bound to the Jalo class Submission, and the dotted
		// persistence string names its deployment. The trailing false, null and false arguments
		// are the same for all three item types. This type must exist before SubmissionList is
		// created below, because SubmissionList uses it as its element type.
		createItemType(
			"Submission",
			"GenericItem",
			Submission.class,
			"de.hybris.platform.persistence.solvadex_Submission",
			false,
			null,
			false
		);
		// DalverixConfig follows the same shape as Submission. It has to exist before
		// performModifyTypes runs, because CatalogVersion.dalverixConfiguration refers to it by
		// code.
		createItemType(
			"DalverixConfig",
			"GenericItem",
			DalverixConfig.class,
			"de.hybris.platform.persistence.solvadex_DalverixConfig",
			false,
			null,
			false
		);
		// DalverixTrigger extends Trigger rather than GenericItem, so it takes its attributes from
		// Trigger. It gets no attributes of its own in performModifyTypes, and only its type
		// properties are set in performCreateObjects.
		createItemType(
			"DalverixTrigger",
			"Trigger",
			DalverixTrigger.class,
			"de.hybris.platform.persistence.solvadex_DalverixTrigger",
			false,
			null,
			false
		);
		// The three enumeration types are created here without values. Their values are added only
		// in performCreateObjects, so the default lookups for status and retrievalType would fail
		// if they ran before that step.
		createEnumerationType(
			"submissionStatus",
			null
		);
		createEnumerationType(
			"retrievalType",
			null
		);
		createEnumerationType(
			"propertyParser",
			null
		);
		// SubmissionList is a collection whose element type is Submission, created at the top of
		// this method. It is the declared type of the dynamic submissions attributes on Product
		// and AbstractPage. The literal 2 is passed through unchanged.
		createCollectionType(
			"SubmissionList",
			"Submission",
			2
		);
		// The map type is keyed by java.lang.String and holds values of the propertyParser
		// enumeration, which must already be declared above. The map type and the DalverixConfig
		// attribute that uses it share the name "propertyMappings", but they are two separate
		// definitions.
		createMapType(
			"propertyMappings",
			"java.lang.String",
			"propertyParser"
		);
	}
	

	
	
	/**
	 * Method will be called on type system initialization. Use this method to add new attributes to existing types
	 * @throws JaloBusinessException
	 * @param manager ManagerEJB
	 * @param params Map
	 */
	@Override
	protected final void performModifyTypes(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// The calls fall into three groups: Submission's own attributes, DalverixConfig's own
		// attributes, and attributes grafted onto existing platform types. Adding an attribute
		// takes a createattr method called from here and a matching setAttributeProperties method
		// called from performCreateObjects, otherwise the attribute keeps no explicit properties.
		single_createattr_Submission_submissionItemType();
		single_createattr_Submission_submissionItemId();
		single_createattr_Submission_submissionItemHash();
		single_createattr_Submission_fileUri();
		single_createattr_Submission_sourceLocale();
		single_createattr_Submission_targetLocale();
		single_createattr_Submission_status();
		single_createattr_Submission_progress();
		single_createattr_Submission_wordsCount();
		single_createattr_Submission_submitter();
		single_createattr_Submission_submissionItemIdentifier();
		single_createattr_Submission_submissionItemName();
		single_createattr_Submission_submissionItemCatalogVersion();
		single_createattr_Submission_submittedTime();
		single_createattr_Submission_appliedTime();
		single_createattr_Submission_lastError();
		// DalverixConfig attributes start here. Several of them are typed by codes created in
		// performCreateTypes (retrievalType, propertyMappings) or by platform types (Language).
		single_createattr_DalverixConfig_code();
		single_createattr_DalverixConfig_apiUrl();
		single_createattr_DalverixConfig_projectId();
		single_createattr_DalverixConfig_retrievalType();
		single_createattr_DalverixConfig_autoAuthorizeContent();
		single_createattr_DalverixConfig_sourceLocale();
		single_createattr_DalverixConfig_targetLocale();
		single_createattr_DalverixConfig_callbackUrl();
		single_createattr_DalverixConfig_requestUrl();
		single_createattr_DalverixConfig_responseUrl();
		single_createattr_DalverixConfig_staticResourceBaseUrl();
		single_createattr_DalverixConfig_userIdentifier();
		single_createattr_DalverixConfig_tokenSecret();
		single_createattr_DalverixConfig_callbackToken();
		single_createattr_DalverixConfig_callbackDomain();
		single_createattr_DalverixConfig_useCallback();
		single_createattr_DalverixConfig_propertyMappings();
		// These three add attributes to types this class does not create. They refer to
		// DalverixConfig and SubmissionList, so performCreateTypes must already have run.
		single_createattr_CatalogVersion_dalverixConfiguration();
		single_createattr_Product_submissions();
		single_createattr_AbstractPage_submissions();
	}

	/**
	 * Each single_createattr method follows one pattern: the column-definition map is left null
	 * and a numeric modifier literal is passed straight through. Across Submission's attributes
	 * the modifier is either 23 or 31, and that choice is carried only by the literal in each
	 * method.
	 */
	public void single_createattr_Submission_submissionItemType() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submissionItemType",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Stored as java.lang.Long rather than a primitive, so an unset id reads as null and not as 0.
	 */
	public void single_createattr_Submission_submissionItemId() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submissionItemId",
			null,
			"java.lang.Long",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Same String type as submissionItemType, but it is passed modifier 31 instead of 23.
	 */
	public void single_createattr_Submission_submissionItemHash() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submissionItemHash",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_fileUri() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"fileUri",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * This locale is stored as plain text. The DalverixConfig sourceLocale attribute instead
	 * references a Language item, so the two are not the same kind of value.
	 */
	public void single_createattr_Submission_sourceLocale() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"sourceLocale",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_targetLocale() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"targetLocale",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * The attribute type is the enumeration code "submissionStatus" rather than a Java class name.
	 * It resolves to the enumeration declared in performCreateTypes, and its default of "new" is
	 * set in single_setAttributeProperties_Submission_status.
	 */
	public void single_createattr_Submission_status() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"status",
			null,
			"submissionStatus",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Declared as java.lang.Double, so fractional progress values are kept and an unset value is
	 * null.
	 */
	public void single_createattr_Submission_progress() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"progress",
			null,
			"java.lang.Double",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_wordsCount() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"wordsCount",
			null,
			"java.lang.Integer",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Typed by the platform type code "User", so this attribute holds a reference to a user item
	 * rather than a name string.
	 */
	public void single_createattr_Submission_submitter() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submitter",
			null,
			"User",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_submissionItemIdentifier() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submissionItemIdentifier",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_submissionItemName() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submissionItemName",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Holds the catalog version as a String rather than as a reference to a CatalogVersion item.
	 * Nothing here ties the text to an existing catalog version.
	 */
	public void single_createattr_Submission_submissionItemCatalogVersion() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submissionItemCatalogVersion",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Both timestamps, submittedTime and appliedTime, are java.util.Date attributes with modifier
	 * 31 and no default.
	 */
	public void single_createattr_Submission_submittedTime() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"submittedTime",
			null,
			"java.util.Date",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_appliedTime() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"Submission",
			"appliedTime",
			null,
			"java.util.Date",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Submission_lastError() throws JaloBusinessException 
	{
		// This is the only attribute with explicit column definitions, one entry per database key,
		// so that error text is not held in the standard String column. The keys are "oracle",
		// "sap" and "_no_db_".
		Map sqlColumnDefinitions = new HashMap();
		sqlColumnDefinitions.put( "oracle", "CLOB" );
		sqlColumnDefinitions.put( "sap", "NCLOB" );
		sqlColumnDefinitions.put( "_no_db_", "HYBRIS.LONG_STRING" );

		createPropertyAttribute(
			"Submission",
			"lastError",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Passed modifier 2069, a value no other attribute in this file uses. Its property method is
	 * also the only one that passes true as the third argument of setAttributeProperties.
	 */
	public void single_createattr_DalverixConfig_code() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"code",
			null,
			"java.lang.String",
			2069,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_apiUrl() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"apiUrl",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_projectId() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"projectId",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * The attribute and its type share the code "retrievalType". The type is the enumeration
	 * declared in performCreateTypes, whose default of "published" is set later.
	 */
	public void single_createattr_DalverixConfig_retrievalType() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"retrievalType",
			null,
			"retrievalType",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * A java.lang.Boolean attribute whose default of TRUE is supplied in
	 * single_setAttributeProperties_DalverixConfig_autoAuthorizeContent, not here.
	 */
	public void single_createattr_DalverixConfig_autoAuthorizeContent() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"autoAuthorizeContent",
			null,
			"java.lang.Boolean",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Typed by the platform code "Language", so this attribute references a language item rather
	 * than storing a locale string.
	 */
	public void single_createattr_DalverixConfig_sourceLocale() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"sourceLocale",
			null,
			"Language",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * The "localized:" prefix makes this a per-language String, holding one value for each
	 * language instead of a single value as in Submission.targetLocale.
	 */
	public void single_createattr_DalverixConfig_targetLocale() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"targetLocale",
			null,
			"localized:java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * The three URL attributes here and below, callbackUrl, requestUrl and responseUrl, use the
	 * same String type and modifier 31. staticResourceBaseUrl follows the same pattern.
	 */
	public void single_createattr_DalverixConfig_callbackUrl() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"callbackUrl",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_requestUrl() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"requestUrl",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_responseUrl() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"responseUrl",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_staticResourceBaseUrl() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"staticResourceBaseUrl",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_userIdentifier() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"userIdentifier",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_tokenSecret() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"tokenSecret",
			null,
			"java.lang.String",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_callbackToken() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"callbackToken",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_DalverixConfig_callbackDomain() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"callbackDomain",
			null,
			"java.lang.String",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * A java.lang.Boolean attribute whose default of FALSE is assigned in performCreateObjects
	 * through single_setAttributeProperties_DalverixConfig_useCallback.
	 */
	public void single_createattr_DalverixConfig_useCallback() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"useCallback",
			null,
			"java.lang.Boolean",
			23,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Typed by the map type "propertyMappings" created in performCreateTypes, so each entry pairs
	 * a String key with a propertyParser enumeration value.
	 */
	public void single_createattr_DalverixConfig_propertyMappings() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"DalverixConfig",
			"propertyMappings",
			null,
			"propertyMappings",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	/**
	 * Adds a single-valued reference from the existing CatalogVersion type to a DalverixConfig
	 * item, so each catalog version can point to at most one configuration.
	 */
	public void single_createattr_CatalogVersion_dalverixConfiguration() throws JaloBusinessException 
	{
		Map sqlColumnDefinitions = null;

		createPropertyAttribute(
			"CatalogVersion",
			"dalverixConfiguration",
			null,
			"DalverixConfig",
			31,
			null,
			sqlColumnDefinitions
		);
	}

	public void single_createattr_Product_submissions() throws JaloBusinessException 
	{
		
		// createDynamicAttribute takes no column-definition map. Values of this SubmissionList
		// attribute come from the handler named "submissionsListAttributeHandler" in
		// single_setAttributeProperties_Product_submissions. The literal 29 is passed through
		// unchanged.
		createDynamicAttribute(
			"Product",
			"submissions",
			"SubmissionList",
			null,
			29
		);
	}

	public void single_createattr_AbstractPage_submissions() throws JaloBusinessException 
	{
		
		// Mirrors the Product attribute with the same type, modifier and handler name, so both
		// owner types expose submissions in the same way.
		createDynamicAttribute(
			"AbstractPage",
			"submissions",
			"SubmissionList",
			null,
			29
		);
	}

	/** 
	 * Method will be called on type system initialization. This is the place where you can use the new types and attributes to create instances.
	 * @throws JaloBusinessException
	 * @param manager ManagerEJB
	 * @param params Map
	 */
	@Override
	protected final void performCreateObjects(final ManagerEJB manager, final Map params) throws JaloBusinessException
	{
		// Values are created in list order. They must exist before the status default lookup
		// further down, and the false flag is the same for all three enumerations.
		createEnumerationValues(
			"submissionStatus",
			false,
			Arrays.asList(
				"not_translated",
				"new",
				"in_progress",
				"completed",
				"failed"
			)
		);
		// "published" from this list is the value that
		// single_setAttributeProperties_DalverixConfig_retrievalType looks up as its default, so
		// removing or renaming it would break that lookup.
		createEnumerationValues(
			"retrievalType",
			false,
			Arrays.asList(
				"published",
				"pending",
				"pseudo"
			)
		);
		// propertyParser gets a single value, so every entry in a propertyMappings map can only
		// carry "DoNotTranslate" unless more values are added here.
		createEnumerationValues(
			"propertyParser",
			false,
			Arrays.asList(
				"DoNotTranslate"
			)
		);
		// A fresh, empty custom-properties map is built for each type, so properties set for one
		// type cannot carry over to another. The type properties are set before the attribute
		// properties that follow.
		final Map customPropsMap = new HashMap();
		setItemTypeProperties(
			"Submission",
			false,
			true,
			true,
			null,
			customPropsMap
		);

		single_setAttributeProperties_Submission_submissionItemType();
		single_setAttributeProperties_Submission_submissionItemId();
		single_setAttributeProperties_Submission_submissionItemHash();
		single_setAttributeProperties_Submission_fileUri();
		single_setAttributeProperties_Submission_sourceLocale();
		single_setAttributeProperties_Submission_targetLocale();
		single_setAttributeProperties_Submission_status();
		single_setAttributeProperties_Submission_progress();
		single_setAttributeProperties_Submission_wordsCount();
		single_setAttributeProperties_Submission_submitter();
		single_setAttributeProperties_Submission_submissionItemIdentifier();
		single_setAttributeProperties_Submission_submissionItemName();
		single_setAttributeProperties_Submission_submissionItemCatalogVersion();
		single_setAttributeProperties_Submission_submittedTime();
		single_setAttributeProperties_Submission_appliedTime();
		single_setAttributeProperties_Submission_lastError();
		// Second item type: the same flags as Submission, with its own empty property map.
		final Map customPropsMap1 = new HashMap();
		setItemTypeProperties(
			"DalverixConfig",
			false,
			true,
			true,
			null,
			customPropsMap1
		);

		single_setAttributeProperties_DalverixConfig_code();
		single_setAttributeProperties_DalverixConfig_apiUrl();
		single_setAttributeProperties_DalverixConfig_projectId();
		single_setAttributeProperties_DalverixConfig_retrievalType();
		single_setAttributeProperties_DalverixConfig_autoAuthorizeContent();
		single_setAttributeProperties_DalverixConfig_sourceLocale();
		single_setAttributeProperties_DalverixConfig_targetLocale();
		single_setAttributeProperties_DalverixConfig_callbackUrl();
		single_setAttributeProperties_DalverixConfig_requestUrl();
		single_setAttributeProperties_DalverixConfig_responseUrl();
		single_setAttributeProperties_DalverixConfig_staticResourceBaseUrl();
		single_setAttributeProperties_DalverixConfig_userIdentifier();
		single_setAttributeProperties_DalverixConfig_tokenSecret();
		single_setAttributeProperties_DalverixConfig_callbackToken();
		single_setAttributeProperties_DalverixConfig_callbackDomain();
		single_setAttributeProperties_DalverixConfig_useCallback();
		single_setAttributeProperties_DalverixConfig_propertyMappings();
		final Map customPropsMap2 = new HashMap();
		// DalverixTrigger gets type properties only, since no attributes were added to it in
		// performModifyTypes.
		setItemTypeProperties(
			"DalverixTrigger",
			false,
			true,
			true,
			null,
			customPropsMap2
		);

		final Map customPropsMap3 = new HashMap();
		// changeMetaType is called on each existing type with a null meta type and an empty map
		// before its added attribute's properties are set. The same pattern repeats for Product
		// and AbstractPage.
		changeMetaType(
			"CatalogVersion",
			null,
			customPropsMap3
		);
		single_setAttributeProperties_CatalogVersion_dalverixConfiguration();
		final Map customPropsMap4 = new HashMap();
		changeMetaType(
			"Product",
			null,
			customPropsMap4
		);
		single_setAttributeProperties_Product_submissions();
		final Map customPropsMap5 = new HashMap();
		changeMetaType(
			"AbstractPage",
			null,
			customPropsMap5
		);
		single_setAttributeProperties_AbstractPage_submissions();
		// Default properties for the collection, the map and the three enumeration types are set
		// last, after every item type and attribute has been handled.
		setDefaultProperties(
			"SubmissionList",
			true,
			true,
			null
		);
		setDefaultProperties(
			"propertyMappings",
			true,
			true,
			null
		);
		setDefaultProperties(
			"submissionStatus",
			true,
			true,
			null
		);
		setDefaultProperties(
			"retrievalType",
			true,
			true,
			null
		);
		setDefaultProperties(
			"propertyParser",
			true,
			true,
			null
		);
	}

	/**
	 * Each property method follows one pattern: the third argument is false, the default value and
	 * its definition string are null, and the final handler argument is null. The exceptions are
	 * code (third argument true), status, retrievalType, autoAuthorizeContent and useCallback
	 * (defaults set), and the two submissions attributes (handler set).
	 */
	public void single_setAttributeProperties_Submission_submissionItemType()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submissionItemType",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submissionItemId()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submissionItemId",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submissionItemHash()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submissionItemHash",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_fileUri()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"fileUri",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_sourceLocale()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"sourceLocale",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_targetLocale()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"targetLocale",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_status()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The default is the live enumeration value "new", fetched through em(). That lookup only
		// works after createEnumerationValues for submissionStatus has run at the top of
		// performCreateObjects. The concatenated string spells the same lookup expression out as
		// text, and both arguments must be kept in step if the default changes.
		setAttributeProperties(
			"Submission",
			"status",
			false,
			em().getEnumerationValue(
				"submissionStatus",
				"new"
			),
			"em"+"()"+"."+"getEnumerationValue"+"("+"\""+"submissionStatus"+"\""+","+"\""+"new"+"\""+")",
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_progress()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"progress",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_wordsCount()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"wordsCount",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submitter()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submitter",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submissionItemIdentifier()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submissionItemIdentifier",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submissionItemName()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submissionItemName",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submissionItemCatalogVersion()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submissionItemCatalogVersion",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_submittedTime()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"submittedTime",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_appliedTime()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"Submission",
			"appliedTime",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Submission_lastError()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// No default or handler is set, so an unset lastError stays null in the CLOB-style column
		// defined in single_createattr_Submission_lastError.
		setAttributeProperties(
			"Submission",
			"lastError",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_code()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The third argument is true only here, matching the modifier 2069 that sets code apart in
		// single_createattr_DalverixConfig_code.
		setAttributeProperties(
			"DalverixConfig",
			"code",
			true,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_apiUrl()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"apiUrl",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_projectId()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"projectId",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_retrievalType()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Default is the enumeration value "published", looked up the same way as the status
		// default, with its textual form passed alongside it.
		setAttributeProperties(
			"DalverixConfig",
			"retrievalType",
			false,
			em().getEnumerationValue(
				"retrievalType",
				"published"
			),
			"em"+"()"+"."+"getEnumerationValue"+"("+"\""+"retrievalType"+"\""+","+"\""+"published"+"\""+")",
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_autoAuthorizeContent()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// New configurations default to TRUE, and the definition string names the same constant as
		// text.
		setAttributeProperties(
			"DalverixConfig",
			"autoAuthorizeContent",
			false,
			Boolean.TRUE,
			"java"+"."+"lang"+"."+"Boolean"+"."+"TRUE",
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_sourceLocale()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// No default is given, so a new configuration has no source language until one is
		// assigned.
		setAttributeProperties(
			"DalverixConfig",
			"sourceLocale",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_targetLocale()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"targetLocale",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_callbackUrl()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"callbackUrl",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_requestUrl()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"requestUrl",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_responseUrl()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"responseUrl",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_staticResourceBaseUrl()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"staticResourceBaseUrl",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_userIdentifier()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"userIdentifier",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_tokenSecret()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Same pattern as the other String settings: no default and no handler.
		setAttributeProperties(
			"DalverixConfig",
			"tokenSecret",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_callbackToken()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"callbackToken",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_callbackDomain()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"callbackDomain",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_useCallback()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// New configurations default to FALSE, the opposite of autoAuthorizeContent's default, so
		// the callback is off until set.
		setAttributeProperties(
			"DalverixConfig",
			"useCallback",
			false,
			Boolean.FALSE,
			"java"+"."+"lang"+"."+"Boolean"+"."+"FALSE",
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_DalverixConfig_propertyMappings()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		setAttributeProperties(
			"DalverixConfig",
			"propertyMappings",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_CatalogVersion_dalverixConfiguration()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// No default is given, so a catalog version has no configuration reference until one is
		// assigned.
		setAttributeProperties(
			"CatalogVersion",
			"dalverixConfiguration",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			null
		);
	}

	public void single_setAttributeProperties_Product_submissions()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// The final argument names "submissionsListAttributeHandler" as the handler for this
		// dynamic attribute. The name is resolved outside this class, and a wrong name would only
		// show up when the attribute is used.
		setAttributeProperties(
			"Product",
			"submissions",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			"submissionsListAttributeHandler"
		);
	}

	public void single_setAttributeProperties_AbstractPage_submissions()
		throws JaloBusinessException
	{
		final Map customPropsMap = new HashMap();
		// Uses the same handler name as Product.submissions, so one handler serves both owner
		// types.
		setAttributeProperties(
			"AbstractPage",
			"submissions",
			false,
			null,
			null,
			null,
			true,
			true,
			null,
			customPropsMap,
			"submissionsListAttributeHandler"
		);
	}

}
