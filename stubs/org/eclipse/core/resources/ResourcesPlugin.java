// Stand-in for the Eclipse platform's workspace, which is not run here: the workspace root is the
// folder that the system property "qms.workspace" names, or the current directory without it.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.Path;

public final class ResourcesPlugin {

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		return () -> () -> new Path(System.getProperty("qms.workspace", System.getProperty("user.dir")));
	}
}
