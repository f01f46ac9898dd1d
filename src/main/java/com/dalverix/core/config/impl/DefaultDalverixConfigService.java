/*
 * Builds DalverixConfig views from DalverixConfigModel items found by the DAO, and relays
 * configuration-updated events to registered listeners. Each of the three public lookups wraps its
 * models in a new DalverixConfigImpl through createDalverixConfigForModel, passing the injected
 * i18n, locale and log services. Nothing is cached, so each call reflects the current models. As a
 * Spring ApplicationListener, the service receives DalverixConfigUpdatedEvent and calls every
 * registered listener.
 */
package com.dalverix.core.config.impl;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.config.DalverixConfigUpdatedListener;
import com.dalverix.core.config.dao.DalverixConfigDao;
import com.dalverix.core.events.DalverixConfigUpdatedEvent;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.ApplicationListener;

public class DefaultDalverixConfigService implements DalverixConfigService,
        ApplicationListener<DalverixConfigUpdatedEvent> {

    /**
     * Plain list in registration order: a listener registered twice is called twice per event, and
     * unregistering it removes only its first occurrence.
     */
    private List<DalverixConfigUpdatedListener> configUpdatedListeners = new ArrayList<DalverixConfigUpdatedListener>();
    @Resource
    private LogService logService;
    @Resource
    private SystemLocalesService systemLocalesService;
    @Resource
    private DalverixConfigDao dalverixConfigDao;
    @Resource
    private CommonI18NService commonI18NService;

    @Override
    public void registerConfigUpdatedListener(final DalverixConfigUpdatedListener listener) {
        configUpdatedListeners.add(listener);
    }

    @Override
    public void unregisterConfigUpdatedListener(final DalverixConfigUpdatedListener listener) {
        configUpdatedListeners.remove(listener);
    }

    @Override
    public void onApplicationEvent(DalverixConfigUpdatedEvent event) {
        // The event's content is ignored. Listeners are called in registration order with no
        // arguments, and an exception from one stops the rest from being called.
        for (DalverixConfigUpdatedListener listener : configUpdatedListeners) {
            listener.performOnConfigUpdated();
        }
    }

    public void setCommonI18NService(CommonI18NService commonI18NService) {
        this.commonI18NService = commonI18NService;
    }

    public CommonI18NService getCommonI18NService() {
        // When no service was injected, fetches the commonI18NService bean from the platform's
        // application context on the first call and keeps it; the create calls below read the
        // field directly, not this getter.
        if (commonI18NService == null) {
            commonI18NService = Registry.getApplicationContext().getBean("commonI18NService", CommonI18NService.class);
        }
        return commonI18NService;
    }

    @Override
    public Collection<DalverixConfig> loadConfigs() {
        final Collection<DalverixConfigModel> allConfigModels = dalverixConfigDao.getAllConfigs();
        // Pre-sized to the model count and filled with one wrapper per model in DAO order, so no
        // models means an empty collection.
        final Collection<DalverixConfig> configs = new ArrayList<DalverixConfig>(allConfigModels.size());

        for (final DalverixConfigModel configModel : allConfigModels) {
            configs.add(createDalverixConfigForModel(
                    configModel,
                    commonI18NService,
                    systemLocalesService,
                    logService));
        }

        return configs;
    }

    @Override
    public DalverixConfig getDefaultConfig() {
        // A DAO failure to find the default model surfaces here as
        // DalverixConfigNotFoundException.
        return createDalverixConfigForModel(dalverixConfigDao.getDalverixConfig(),
                commonI18NService,
                systemLocalesService,
                logService);
    }

    @Override
    public DalverixConfig getConfigForModel(final DalverixConfigModel configModel) {
        return createDalverixConfigForModel(configModel,
                commonI18NService,
                systemLocalesService,
                logService);
    }

    /**
     * Protected factory hook, so subclasses can return a DalverixConfigImpl subtype; the
     * constructor rejects null arguments.
     */
    protected DalverixConfigImpl createDalverixConfigForModel(final DalverixConfigModel configModel,
                                                                final CommonI18NService i18nService,
                                                                final SystemLocalesService systemLocalesService,
                                                                final LogService logService) {
        return new DalverixConfigImpl(configModel, i18nService, systemLocalesService, logService);
    }
}
