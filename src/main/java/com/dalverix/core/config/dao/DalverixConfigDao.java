package com.dalverix.core.config.dao;

import com.dalverix.core.model.DalverixConfigModel;

import java.util.Collection;

public interface DalverixConfigDao {

    /**
     * Will find the default DalverixConfig, throws DalverixConfigNotFoundException if it does not exist.
     *
     * @return the default config
     */
    DalverixConfigModel getDalverixConfig();

    /**
     * Will find DalverixConfig by code, throws DalverixConfigNotFoundException if it does not exist
     *
     * @return the config with the given code
     */
    DalverixConfigModel getDalverixConfig(String code);

    Collection<DalverixConfigModel> getAllConfigs();
}
