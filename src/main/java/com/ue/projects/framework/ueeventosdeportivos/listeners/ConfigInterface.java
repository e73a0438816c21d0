package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Configuration the app hands to the sports module: the language used to pick the alternate
 * names of sports and tournaments.
 */
public interface ConfigInterface {

    /**
     * The app owns this value. The module only reads it to pick alternate names.
     */
    public String getLanguage();
}
