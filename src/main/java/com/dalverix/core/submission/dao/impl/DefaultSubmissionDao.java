/*
 * Reads SubmissionModel rows through the hybris service layer, matching on the submitting item's
 * PK, target locale, file URI or status. Plain equality lookups go through the inherited
 * DefaultGenericDao find(Map). Lookups that use IN lists build a FlexibleSearch string from
 * createSelectStatement followed by WHERE and AND clauses, bind each named placeholder with
 * addQueryParameter, and run the query through the flexible search service. Every clause ends with
 * a space, so the next fragment can be appended directly.
 */
package com.dalverix.core.submission.dao.impl;

import com.google.common.collect.ImmutableMap;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.dao.SubmissionDao;
import com.dalverix.core.utils.DaoUtils;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.Collection;
import java.util.List;

public class DefaultSubmissionDao extends DefaultGenericDao<SubmissionModel> implements SubmissionDao {
	/**
	 * Each name is written after '?' in a query and used again as the addQueryParameter key, so
	 * both uses must stay identical.
	 */
	private static final String STATUSES = "statuses";
	private static final String FILEURI = "fileuri";
	private static final String TARGETLOCAL = "targetlocal";

	/**
	 * Binds the generic DAO to the SubmissionModel type code, which find(Map) uses as the type it
	 * searches.
	 */
	public DefaultSubmissionDao() {
		super(SubmissionModel._TYPECODE);
	}

	@Override
	public SubmissionModel getSubmissionFor(final ItemModel item, final LanguageModel targetLocale) {
		// Submissions store the item's PK as a long and the target locale as its ISO code, so both
		// are matched by value; the list of matches is handed to DaoUtils.getFirstResult. A null
		// item or locale throws NullPointerException here, before any search runs.
		return DaoUtils.getFirstResult(find(ImmutableMap.of(SubmissionModel.SUBMISSIONITEMID, item.getPk().getLong(),
				SubmissionModel.TARGETLOCALE, targetLocale.getIsocode())));
	}

	@Override
	public List<SubmissionModel> getSubmissionsFor(final ItemModel item) {
		return find(ImmutableMap.of(SubmissionModel.SUBMISSIONITEMID, item.getPk().getLong()));
	}

	@Override
	public List<SubmissionModel> getSubmissionsFor(final ItemModel item, final Collection<SubmissionStatus> statuses) {
		// The resulting text reads SELECT {c:pk} FROM {type AS c} WHERE {c:STATUS} IN (?statuses)
		// AND {c:SUBMISSIONITEMID}=?SUBMISSIONITEMID, with the attribute constants in braces. The
		// WHERE must be appended before the AND, so this call order is fixed.
		final StringBuilder builder = createSelectStatement();
		appendWhereStatementForStatusesQuery(builder);
		builder.append("AND {c:").append(SubmissionModel.SUBMISSIONITEMID).append("}=?")
				.append(SubmissionModel.SUBMISSIONITEMID).append(' ');

		final FlexibleSearchQuery flexibleSearchQuery = new FlexibleSearchQuery(builder.toString());
		flexibleSearchQuery.addQueryParameter(STATUSES, statuses);
		flexibleSearchQuery.addQueryParameter(SubmissionModel.SUBMISSIONITEMID, item.getPk().getLong());
		final SearchResult searchResult = getFlexibleSearchService().search(flexibleSearchQuery);
		return searchResult.getResult();
	}

	@Override
	public List<SubmissionModel> getSubmissionsByURI(final String uri) {
		return find(ImmutableMap.of(SubmissionModel.FILEURI, uri));
	}

	@Override
	public List<SubmissionModel> getSubmissionsWithStatus(final Collection<SubmissionStatus> statuses) {
		// This is the same statement as the item-specific query but without the AND clause, so it
		// returns submissions of any item whose status is in the collection.
		final StringBuilder builder = createSelectStatement();
		appendWhereStatementForStatusesQuery(builder);

		final FlexibleSearchQuery flexibleSearchQuery = new FlexibleSearchQuery(builder.toString());
		flexibleSearchQuery.addQueryParameter(STATUSES, statuses);
		final SearchResult searchResult = getFlexibleSearchService().search(flexibleSearchQuery);
		return searchResult.getResult();
	}

	@Override
	public List<SubmissionModel> getSubmissionByFileURIAndLocale(final Collection<String> fileUris, final Collection<String> languages) {
		final StringBuilder builder = createSelectStatement();
		builder
				.append("WHERE {c:").append(SubmissionModel.FILEURI).append("} IN (?")
				.append(FILEURI).append(") ");

		builder
				.append("AND {c:").append(SubmissionModel.TARGETLOCALE).append("} IN (?")
				.append(TARGETLOCAL).append(") ");

		final FlexibleSearchQuery flexibleSearchQuery = new FlexibleSearchQuery(builder.toString());
		flexibleSearchQuery.addQueryParameter(FILEURI, fileUris);
		flexibleSearchQuery.addQueryParameter(TARGETLOCAL, languages);
		final SearchResult searchResult = getFlexibleSearchService().search(flexibleSearchQuery);
		return searchResult.getResult();
	}

	private void appendWhereStatementForStatusesQuery(final StringBuilder builder) {
		builder
				.append("WHERE {c:").append(SubmissionModel.STATUS).append("} IN (?")
				.append(STATUSES).append(") ");
	}

	/**
	 * Selects only PKs; the flexible search service turns PK results into models, which is why the
	 * results come back as SubmissionModel.
	 */
	private StringBuilder createSelectStatement() {
		final StringBuilder builder = new StringBuilder("SELECT {c:pk} FROM {");
		builder.append(SubmissionModel._TYPECODE).append(" AS c} ");
		return builder;
	}
}
