// Stand-in for the Eclipse platform's workspace, which is not run here: only its root is called.
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
