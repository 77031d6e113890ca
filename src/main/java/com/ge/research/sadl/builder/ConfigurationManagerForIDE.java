/*
 * Loads an ont-policy.rdf file into a Jena model that serves two roles: it is the mapping source
 * of one OntDocumentManager, shared by every OntModel that getOntModel reads, and it is plain data
 * that getGlobalPrefix queries for import prefixes.
 */
package com.ge.research.sadl.builder;

import java.io.File;
import java.net.URI;

import org.apache.jena.ontology.OntDocumentManager;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;

// One OwlModels folder's configuration, from its ont-policy.rdf
public class ConfigurationManagerForIDE {

	private final Model policy = ModelFactory.createDefaultModel();
	private final OntDocumentManager jenaDocumentMgr;

	public ConfigurationManagerForIDE(String policyFileUrl) {
		// a missing policy file means no mappings
		if (new File(URI.create(policyFileUrl)).exists()) {
			policy.read(policyFileUrl);
		}
		jenaDocumentMgr = new OntDocumentManager(policy);
	}

	public OntModel getOntModel(String owlFileUrl) {
		OntModelSpec spec = new OntModelSpec(OntModelSpec.OWL_MEM);
		spec.setDocumentManager(jenaDocumentMgr);
		// Copying OWL_MEM on each call leaves the shared spec's document manager as it was.
		return (OntModel) ModelFactory.createOntologyModel(spec).read(owlFileUrl);
	}

	// the prefix that the policy gives a model's URI, or null
	public String getGlobalPrefix(String modelUri) {
		// If several policy entries give this URI a prefix, iteration order picks one.
		return policy.listSubjectsWithProperty(OntDocumentManager.PUBLIC_URI, policy.createResource(modelUri))
				.filterKeep(s -> s.hasProperty(OntDocumentManager.PREFIX))
				.mapWith(s -> s.getProperty(OntDocumentManager.PREFIX).getString()).nextOptional().orElse(null);
	}

}
