package com.ge.research.sadl.geonly;

import com.google.inject.Guice;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;

// An example doing the workbench's part: makes the action, hands it the file, runs it.
public class RunAction {

	public static void main(String[] args) throws Exception {
		// args[0] is a class's simple name in the actions package; Guice fills its injected
		// fields.
		IObjectActionDelegate action = (IObjectActionDelegate) Guice.createInjector()
				.getInstance(Class.forName("com.ge.research.sadl.geonly.actions." + args[0]));
		// args[1] is a path relative to the working directory; SadlActionDelegate takes it as the
		// first element.
		action.selectionChanged(null, new StructuredSelection(new Path(args[1])));
		action.run(null);
	}

}
