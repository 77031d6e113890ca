/*
 * Base class for workbench object actions: the workbench stores the selection through
 * selectionChanged, then run casts the selection's first element to IPath and passes it to the
 * subclass's run(IPath). selectionChanged must be called first, as RunAction does, because run
 * reads the stored selection.
 */
package com.ge.research.sadl.ui.editor;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public abstract class SadlActionDelegate implements IObjectActionDelegate {

	private ISelection selection;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

	// hands on the project-relative path of the clicked file
	public void run(IAction action) {
		run((IPath) ((IStructuredSelection) selection).getFirstElement());
	}

	protected abstract void run(IPath projectRelativePath);

}
