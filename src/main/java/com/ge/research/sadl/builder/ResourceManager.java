package com.ge.research.sadl.builder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;

// Outside the IDE, the project is the working directory.
public class ResourceManager {

	/**
	 * Resolved against the working directory.
	 */
	public static String convertProjectRelativePathToAbsolutePath(String relativePath) {
		return new File(relativePath).getAbsolutePath();
	}

	/**
	 * fileUri is ignored; the answer is always the working directory.
	 */
	public static URI getProjectUri(URI fileUri) {
		return URI.createFileURI(new File("").getAbsolutePath());
	}

	public static String getOwlModelsFolder(URI fileUri) {
		return getProjectUri(fileUri).toFileString() + "/OwlModels";
	}

	// replaces any earlier file, a read-only one too
	public static void stringToFile(File file, String text, boolean writeProtect) throws IOException {
		// Without this, writing over a file made read-only by an earlier call would fail.
		file.setWritable(true);
		Files.writeString(file.toPath(), text);
		if (writeProtect) {
			// Only after writing, since writing a read-only file fails.
			file.setReadOnly();
		}
	}

	// tells the IDE's workspace of a change; there is none here
	public static void refreshResource(String path) {
	}

}
