/*
 * Converts a workspace OWL file into a SADL file placed under its project, then reports the
 * outcome on the SADL console. The converter uses the injected model manager's configuration for
 * the project's OwlModels folder when one exists; otherwise it uses the ont-policy.rdf file in
 * that folder.
 */
package com.ge.research.sadl.geonly.actions;

import com.ge.research.sadl.builder.MessageManager;
import com.ge.research.sadl.builder.ResourceManager;
import com.ge.research.sadl.builder.SadlModelManager;
import com.ge.research.sadl.geonly.owl2sadl.OwlToSadl;
import com.ge.research.sadl.ui.SadlConsole;
import com.ge.research.sadl.ui.editor.SadlActionDelegate;
import com.ge.research.sadl.utils.SadlUtils;
import com.google.inject.Inject;

import java.io.IOException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.IObjectActionDelegate;

public class ImportOwl extends SadlActionDelegate implements IObjectActionDelegate {

	@Inject
  private SadlModelManager visitor;

	@Override
	protected void run(IPath projectRelativePath) {
    String owlFileName = ResourceManager.convertProjectRelativePathToAbsolutePath(projectRelativePath.toPortableString());
    // The output name appends .sadl to the whole last segment, so a selected foo.owl yields
    // foo.owl.sadl under the project URI.
    String sadlFile = ResourceManager.getProjectUri(URI.createFileURI(owlFileName)).toString() + "/" + projectRelativePath.lastSegment() + ".sadl";
    try {
      String modelFolder = ResourceManager.getProjectUri(URI.createFileURI(owlFileName)).toFileString() + "/" + "OwlModels"; 
      String policyFile = modelFolder + "/" + "ont-policy.rdf";
      SadlUtils su = new SadlUtils();
      OwlToSadl ots;
      // The policy-file fallback covers both a missing injection and a folder with no
      // configuration manager.
      if (visitor != null && visitor.getConfigurationMgr(modelFolder) != null) {
        ots = new OwlToSadl(su.fileNameToFileUrl(owlFileName), visitor.getConfigurationMgr(modelFolder));
      }
      else {
        ots = new OwlToSadl(su.fileNameToFileUrl(owlFileName), su.fileNameToFileUrl(policyFile));
      }
      boolean stat = ots.saveSadlModel(su.fileUrlToFileName(sadlFile));
      // The refresh runs whether or not saving succeeded, and happens before the result is
      // reported.
      ResourceManager.refreshResource(ResourceManager.getProjectUri(URI.createFileURI(owlFileName)).toFileString());
      if (stat) {
      	// successfully generated a SADL file
      	SadlConsole.writeToConsole(MessageManager.MessageType.INFO, "Successfully imported '" + owlFileName + "' to '" + sadlFile + "'.\n");
      }
      else {
      	// failed to generate a SADL file
      	SadlConsole.writeToConsole(MessageManager.MessageType.ERROR, "Failed to import '" + owlFileName + "' to '" + sadlFile + "'.\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
	}
	
}
