/*
 * Keeps one ConfigurationManagerForIDE per OwlModels folder string, built from that folder's
 * ont-policy.rdf on first request and shared after that; two different spellings of a path to one
 * folder get separate managers.
 */
package com.ge.research.sadl.builder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SadlModelManager {

	private final Map<String, ConfigurationManagerForIDE> configurationMgrs = new HashMap<>();

	public ConfigurationManagerForIDE getConfigurationMgr(String owlModelsFolder) {
		return configurationMgrs.computeIfAbsent(owlModelsFolder,
				folder -> new ConfigurationManagerForIDE(new File(folder, "ont-policy.rdf").toURI().toString()));
	}

}
