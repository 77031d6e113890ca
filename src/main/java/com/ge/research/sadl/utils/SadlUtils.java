/*
 * Converts between file names and file: URLs through java.io.File, so relative names resolve
 * against the working directory.
 */
package com.ge.research.sadl.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;

public class SadlUtils {

	public String fileNameToFileUrl(String fileName) throws MalformedURLException {
		return new File(fileName).toURI().toURL().toString();
	}

	public String fileUrlToFileName(String fileUrl) {
		return new File(URI.create(fileUrl)).getPath();
	}

}
