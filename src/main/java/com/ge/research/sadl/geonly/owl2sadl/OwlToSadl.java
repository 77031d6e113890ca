/*
 * Writes a SADL version of an OWL file from the statements of its base model, leaving its imports
 * out. saveSadlModel walks every rdf:type statement and turns ontologies, classes, properties and
 * named individuals into lines that carry a leading group digit. The TreeSet orders these by group
 * and alphabetically within each group, and it drops duplicates; the digit is cut off on writing.
 * The configuration manager supplies both the model and each import's prefix.
 */
package com.ge.research.sadl.geonly.owl2sadl;

import com.ge.research.sadl.builder.ConfigurationManagerForIDE;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;
import org.apache.jena.vocabulary.XSD;

public class OwlToSadl {

	private final ConfigurationManagerForIDE configMgr;
	private final OntModel model;

	public OwlToSadl(String owlFileUrl, ConfigurationManagerForIDE configMgr) {
		this.configMgr = configMgr;
		model = configMgr.getOntModel(owlFileUrl);
	}

	public OwlToSadl(String owlFileUrl, String policyFileUrl) {
		this(owlFileUrl, new ConfigurationManagerForIDE(policyFileUrl));
	}

	// what the OWL file itself states, not its imports
	public boolean saveSadlModel(String sadlFileName) throws IOException {
		Model base = model.getBaseModel();
		// An empty base model writes no file and returns false.
		if (base.isEmpty()) {
			return false;
		}
		// each line starts with its group: uri, imports, classes, properties, individuals
		Set<String> lines = new TreeSet<>();
		for (Statement s : base.listStatements(null, RDF.type, (RDFNode) null).toList()) {
			Resource subject = s.getSubject(), type = s.getResource();
			String name = subject.getLocalName();
			// Blank nodes, such as restrictions, are skipped.
			if (subject.isAnon()) {
				continue;
			}
			if (type.equals(OWL.Ontology)) {
				lines.add("0uri \"" + subject + "\".");
				for (RDFNode imp : base.listObjectsOfProperty(subject, OWL.imports).toList()) {
					String prefix = configMgr.getGlobalPrefix(imp.toString());
					// When the policy gives a prefix, the line reads import "X" as pfx.
					lines.add("1import \"" + imp + "\"" + (prefix != null ? " as " + prefix : "") + ".");
				}
			}
			else if (type.equals(OWL.Class)) {
				String line = "2" + name + " is a class.";
				for (RDFNode sup : base.listObjectsOfProperty(subject, RDFS.subClassOf).filterKeep(RDFNode::isURIResource).toList()) {
					// Each named superclass adds its own line and line keeps the last one, so the
					// add below only repeats it, and "is a class." is written only for a class
					// with no named superclass.
					lines.add(line = "2" + name + " is a type of " + sup.asResource().getLocalName() + ".");
				}
				lines.add(line);
			}
			else if (type.equals(OWL.ObjectProperty) || type.equals(OWL.DatatypeProperty)) {
				Resource domain = subject.getPropertyResourceValue(RDFS.domain), range = subject.getPropertyResourceValue(RDFS.range);
				// Needs both a named domain and a named range; otherwise only "is a property." is
				// written.
				lines.add(domain != null && domain.isURIResource() && range != null && range.isURIResource()
						? "3" + name + " describes " + domain.getLocalName() + " has values of type " + range.getLocalName() + "."
						: "3" + name + " is a property.");
			}
			else if (type.isURIResource() && !Set.of(OWL.NS, RDF.uri, RDFS.uri).contains(type.getNameSpace())) {
				// a named individual
				String line = "4" + name + " is a " + type.getLocalName();
				for (Statement v : base.listStatements(subject, null, (RDFNode) null).toList()) {
					RDFNode value = v.getObject();
					String text = value.isResource() ? value.asResource().getLocalName() : value.asLiteral().getLexicalForm();
					if (value.isLiteral() && Set.of(XSD.xstring.getURI(), RDF.dtLangString.getURI()).contains(value.asLiteral().getDatatypeURI())) {
						// Plain and language-tagged strings are quoted, while other literals, such
						// as 2.5, and resource names are not.
						text = "\"" + text + "\"";
					}
					// rdf:type values are left out, since the line already starts with the type.
					if (!v.getPredicate().equals(RDF.type)) {
						line += ", has " + v.getPredicate().getLocalName() + " " + text;
					}
				}
				lines.add(line + ".");
			}
		}
		Files.write(Path.of(sadlFileName), lines.stream().map(line -> line.substring(1)).toList());
		return true;
	}

}
