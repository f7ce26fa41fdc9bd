/*
 * Exposes the platform configuration row by delegating to ConfigurationRepository, which picks the
 * row with the lowest id.
 */
package com.fenvidor.focus.server.configuration.service;

import com.fenvidor.focus.server.configuration.entity.Configuration;
import com.fenvidor.focus.server.configuration.repository.ConfigurationRepository;

import org.springframework.stereotype.Service;

@Service
public class ConfigurationService {
    private final ConfigurationRepository configurationRepository;

    public ConfigurationService(ConfigurationRepository configurationRepository) {
        this.configurationRepository = configurationRepository;
    }

    /**
     * Null when no configuration row exists.
     */
    public Configuration getConfiguration() {
        return configurationRepository.getConfiguration();
    }
}
