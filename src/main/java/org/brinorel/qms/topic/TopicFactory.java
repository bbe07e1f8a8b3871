/*
 * Creates lock lists; eINSTANCE is TopicPackage's registered factory instance.
 */
package org.brinorel.qms.topic;

import org.eclipse.emf.ecore.EFactory;

public interface TopicFactory extends EFactory {

	TopicFactory eINSTANCE = (TopicFactory) TopicPackage.eINSTANCE.getEFactoryInstance();

	LockedType createLockedType();
}
