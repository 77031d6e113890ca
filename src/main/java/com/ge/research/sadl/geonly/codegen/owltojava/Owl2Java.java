/*
 * Writes a Java bean source file for each named OWL class stated in an ontology's base model, into
 * a package named after the ontology. Classes and superclasses come from the base model alone,
 * while properties are found by their domain across the whole model, imports included. A file that
 * can't be written adds a message to errorMsgs instead of stopping the run, and generateJava
 * returns how many files were written.
 */
package com.ge.research.sadl.geonly.codegen.owltojava;

import com.ge.research.sadl.builder.ConfigurationManagerForIDE;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;
import org.apache.jena.vocabulary.XSD;
import org.eclipse.emf.common.util.URI;

public class Owl2Java {

	private final OntModel model;
	private final String outputBaseDir;
	private List<String> errorMsgs = null;

	public Owl2Java(ConfigurationManagerForIDE cmgr, String owlFileUrl, String outputBaseDir) {
		model = cmgr.getOntModel(owlFileUrl);
		this.outputBaseDir = outputBaseDir;
	}

	// one class for each named class that the OWL file itself states
	public int generateJava() throws IOException {
		Model base = model.getBaseModel();
		// With no owl:Ontology subject, next() throws NoSuchElementException.
		URI ontUri = URI.createURI(base.listSubjectsWithProperty(RDF.type, OWL.Ontology).next().getURI());
		String pkg = ontUri.trimFileExtension().lastSegment().toLowerCase();
		Files.createDirectories(Path.of(outputBaseDir, pkg));
		int numJavaClasses = 0;
		for (Resource cls : base.listSubjectsWithProperty(RDF.type, OWL.Class).filterKeep(Resource::isURIResource).toList()) {
			String name = cls.getLocalName(), members = "";
			// A class with several named superclasses extends whichever one comes first.
			String ext = base.listObjectsOfProperty(cls, RDFS.subClassOf).filterKeep(RDFNode::isURIResource).nextOptional()
					.map(sup -> " extends " + sup.asResource().getLocalName()).orElse("");
			for (Resource prop : model.listSubjectsWithProperty(RDFS.domain, cls).toList()) {
				String p = prop.getLocalName(), type = javaType(prop.getPropertyResourceValue(RDFS.range));
				String cap = Character.toUpperCase(p.charAt(0)) + p.substring(1);
				// Argument 1 is the type, 2 the capitalized name and 3 the field name: radius with
				// range float gives a private float field with getRadius and setRadius.
				members += "\n\tprivate %1$s %3$s;\n\n\tpublic %1$s get%2$s() {\n\t\treturn %3$s;\n\t}\n\n\tpublic void set%2$s(%1$s %3$s) {\n\t\tthis.%3$s = %3$s;\n\t}\n"
						.formatted(type, cap, p);
			}
			Path file = Path.of(outputBaseDir, pkg, name + ".java");
			try {
				Files.writeString(file, "package " + pkg + ";\n\npublic class " + name + ext + " {" + members + "}\n");
				numJavaClasses++;
			} catch (IOException e) {
				// errorMsgs stays null until a write fails, so getErrorMsgs returns null, not an
				// empty list, when every write succeeds.
				if (errorMsgs == null) {
					errorMsgs = new ArrayList<>();
				}
				errorMsgs.add("Could not write '" + file + "': " + e);
			}
		}
		return numJavaClasses;
	}

	public List<String> getErrorMsgs() {
		return errorMsgs;
	}

	// String, int, long, float, double or boolean for those XSD types, a class by its name, else Object
	private static String javaType(Resource range) {
		if (range == null || !XSD.NS.equals(range.getNameSpace())) {
			return range != null && range.isURIResource() ? range.getLocalName() : "Object";
		}
		String name = range.getLocalName();
		// Only these XSD names map, so xsd:integer or xsd:dateTime give Object.
		return name.equals("string") ? "String" : List.of("int", "long", "float", "double", "boolean").contains(name) ? name : "Object";
	}

}
