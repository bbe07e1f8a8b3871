package org.brinorel.qms.topic;

import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.entity.demographic.Demographic;

/**
 * A questionnaire of a subject, with its locks and demographics.
 */
public interface Topic extends Model {

	LockedType getLocked();

	void setLocked(LockedType value);

	Demographic getDemographic();

	void setDemographic(Demographic value);
}
