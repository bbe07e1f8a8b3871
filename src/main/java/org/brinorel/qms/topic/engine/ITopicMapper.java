package org.brinorel.qms.topic.engine;

import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.lookup.execeptions.QMSLookupException;
import org.brinorel.qms.topic.Topic;
import org.brinorel.qms.topic.exception.TopicException;

/**
 * This interface provides the methods that are implemented by mappers (persistence providers).
 *
 */
public interface ITopicMapper {

	/**
	 * Gets the topic associated with the supplied persistence object.
	 * @param dao The persistence object to query.
	 * @return A topic
	 */
	public Topic mapDAOToTopicModel(Model dao) throws TopicException, QMSLookupException;

	/**
	 * Updates a persistence object with the contents of a topic.
	 * @param topic The topic to query.
	 * @param checkOptLock indicates if the mapper should check for optimistic locking
	 */
	public void mapTopicModelToDAO(Model topic, boolean checkOptLock) throws TopicException;

	/**
	 * Updates a persistence object with the contents of a topic.
	 * @param topic The topic to query.
	 */
	public Object mapTopicModelToDAO(Model topic) throws TopicException;
	
	/**
	 * Saves the topic to the database.
	 * 
	 * @param dao The persistence object to save.
	 * @param checkOptLock indicates if the mapper should check for optimistic locking
	 */
	public void saveTopic(Object dao, boolean checkOptLock) throws TopicException;
}
