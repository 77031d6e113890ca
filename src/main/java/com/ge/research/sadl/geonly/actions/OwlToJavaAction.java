/*
 * Generates Java classes from a selected OWL file into a folder the user enters, and reports
 * either the class count or the generator's errors on the SADL console. run asks for the folder,
 * resolves a relative entry against the project, and runs Owl2Java with the configuration manager
 * for the model's OwlModels folder. Failures are collected in msg through addErrorMessage and
 * written as one console error at the end of run.
 */
package com.ge.research.sadl.geonly.actions;

import com.ge.research.sadl.builder.ConfigurationManagerForIDE;
import com.ge.research.sadl.builder.MessageManager;
import com.ge.research.sadl.builder.ResourceManager;
import com.ge.research.sadl.builder.SadlModelManager;
import com.ge.research.sadl.geonly.codegen.owltojava.Owl2Java;
import com.ge.research.sadl.ui.SadlConsole;
import com.ge.research.sadl.ui.editor.SadlActionDelegate;
import com.ge.research.sadl.utils.SadlUtils;
import com.google.inject.Inject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;

public class OwlToJavaAction  extends SadlActionDelegate implements
		IObjectActionDelegate {

  
	/**
	 * Accumulated error text for the current run; null means there is nothing to report.
	 */
	private String msg = null;
	
	@Inject 
	private SadlModelManager visitor;

	@Override
	protected void run(IPath projectRelativePath) {
		// Cleared first because the field outlives each call and would otherwise carry messages
		// over from an earlier run.
		msg = null;
		try {
			String fileName = ResourceManager.convertProjectRelativePathToAbsolutePath(projectRelativePath.toPortableString());
			File file = new File(fileName);
			// If the file does not exist, nothing is generated and, with msg still null, nothing
			// is printed.
			if (file.exists()) {
			String outputBaseDir = null;
      Shell shell = new Shell();
      InputDialog dlg = new InputDialog(shell,
        	"Java Code Output Folder", "Absolute path or path relative to this project?", outputBaseDir, null);
      dlg.open();
      shell.dispose();
      // Any return code other than OK means the dialog was cancelled, and nothing is
      // generated.
      if (dlg.getReturnCode() != Window.OK) {
        return;
      }
      outputBaseDir = dlg.getValue();
     
      SadlUtils su = new SadlUtils();
      URI owlUri = URI.createURI(su.fileNameToFileUrl(fileName));
      // a relative path has neither a leading '/' nor a drive letter
      if (!(outputBaseDir.startsWith("/")) && !(outputBaseDir.length() >= 2 && outputBaseDir.substring(0,2).indexOf(':') > 0)) {
        URI prjUri = ResourceManager.getProjectUri(owlUri);
        prjUri = prjUri.appendSegments(outputBaseDir.split("/"));
        outputBaseDir = su.fileUrlToFileName(prjUri.toString());
      }
      String owlModelsFolder = ResourceManager.getOwlModelsFolder(owlUri);
			ConfigurationManagerForIDE cmgr = visitor.getConfigurationMgr(owlModelsFolder);
			Owl2Java o2j = new Owl2Java(cmgr, su.fileNameToFileUrl(fileName), outputBaseDir);
			int numJavaClasses = o2j.generateJava();
			List<String> errorMsgs = o2j.getErrorMsgs();
			// A null list means no errors; a non-null list prints an INFO header followed by one
			// ERROR line per message.
			if (errorMsgs != null) {
				SadlConsole.writeToConsole(MessageManager.MessageType.INFO, "Export of '" + file.getName() + "' to Java encountered errors:\n");
				for (int i = 0; i < errorMsgs.size(); i++) {
					SadlConsole.writeToConsole(MessageManager.MessageType.ERROR, errorMsgs.get(i) + "\n");
				}
			}
			else {
				SadlConsole.writeToConsole(MessageManager.MessageType.INFO, "Export of '" + file.getName() + "' to '" + outputBaseDir + "' generated " + numJavaClasses + " Java classes.\n");
			}
			return;
			}
		} catch (FileNotFoundException e) {
			addErrorMessage(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			addErrorMessage(e.getMessage());
			e.printStackTrace();
		} catch (Throwable t) {
			addErrorMessage(t.getMessage());
			// When the throwable has no message, addErrorMessage(null) leaves msg null, so the
			// class name is recorded instead.
			if (msg == null) {
				addErrorMessage(t.getClass().toString());
			}
			t.printStackTrace();			
		}
		if (msg != null) {
			SadlConsole.writeToConsole(MessageManager.MessageType.ERROR, msg + "\n");
		}
	}

	/**
	 * Joins messages with newlines; the first message replaces the null value.
	 */
	public void addErrorMessage(String message) {
		if (msg == null) {
			msg = message;
		}
		else {
			msg += "\n" + message;
		}
	}

}
