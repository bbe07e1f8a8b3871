/*
 * Creates demographic objects; eINSTANCE is the factory registered on DemographicPackage, so
 * touching it builds that package.
 */
package org.brinorel.qms.entity.demographic;

import org.eclipse.emf.ecore.EFactory;

public interface DemographicFactory extends EFactory {

	DemographicFactory eINSTANCE = (DemographicFactory) DemographicPackage.eINSTANCE.getEFactoryInstance();

	Demographic createDemographic();

	Property createProperty();
}
