package org.brinorel.qms.session;

/**
 * The attributes that the application keeps for a perspective.
 */
public interface ISession {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
