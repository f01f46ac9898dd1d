/*
 * Looks up DalverixConfigModel items by their code through the generic DAO's attribute search. The
 * default config is the one whose code equals SolvaDexConstants.DEFAULT_CONFIG_PROFILE.
 */
package com.dalverix.core.config.dao.impl;

import com.google.common.collect.ImmutableMap;
import com.dalverix.core.config.dao.DalverixConfigDao;
import com.dalverix.core.config.exception.DalverixConfigNotFoundException;
import com.dalverix.core.constants.SolvaDexConstants;
import com.dalverix.core.model.DalverixConfigModel;
import com.dalverix.core.utils.DaoUtils;

import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;

import java.util.Collection;

public class DefaultDalverixConfigDao extends DefaultGenericDao<DalverixConfigModel> implements DalverixConfigDao {

    public DefaultDalverixConfigDao() {
        super(DalverixConfigModel._TYPECODE);
    }

    @Override
    public DalverixConfigModel getDalverixConfig() {
        return getDalverixConfig(SolvaDexConstants.DEFAULT_CONFIG_PROFILE);
    }

    @Override
    public DalverixConfigModel getDalverixConfig(final String profileName) {
        // Both lookup failures from DaoUtils.getSingleResult, not found and ambiguous, become the
        // unchecked DalverixConfigNotFoundException, so callers handle a single type; the DAO test
        // shows an empty search result taking this path.
        try {
            return DaoUtils.getSingleResult(find(ImmutableMap.<String, Object>of(DalverixConfigModel.CODE, profileName)));
        } catch (ModelNotFoundException | AmbiguousIdentifierException e) {
            throw new DalverixConfigNotFoundException(e);
        }
    }

    @Override
    public Collection<DalverixConfigModel> getAllConfigs() {
        // An unfiltered find() returns every DalverixConfigModel of this type.
        return this.find();
    }
}
