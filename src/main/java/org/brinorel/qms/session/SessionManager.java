/*
 * Hands out one attribute map per perspective id from a static map, so every SessionManager
 * instance sees the same sessions.
 */
package org.brinorel.qms.session;

import java.util.HashMap;
import java.util.Map;

/**
 * One session per perspective id, created on first request and shared by every instance.
 */
public class SessionManager {

	private static final Map<String, ISession> sessions = new HashMap<String, ISession>();

	public static SessionManager newInstance() {
		return new SessionManager();
	}

	public ISession getSession(String perspectiveId) {
		// The first request for an id creates its session; later requests return that same object.
		return sessions.computeIfAbsent(perspectiveId, id -> new Session());
	}

	private static class Session implements ISession {

		private final Map<String, Object> attributes = new HashMap<String, Object>();

		public Object getAttribute(String name) {
			return attributes.get(name);
		}

		public void setAttribute(String name, Object value) {
			attributes.put(name, value);
		}
	}
}
