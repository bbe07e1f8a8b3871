// Stand-in for the Eclipse platform's workspace root, which is not run here: only its location is called.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot {

	IPath getLocation();
}
