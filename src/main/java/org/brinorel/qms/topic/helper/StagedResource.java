/*
 * Mutable holder that carries one topic together with its model, its skip and edit topics, and its
 * measures, so they can be passed around as a single value. Every field starts null, and nothing
 * checks that the parts belong together or are all set.
 */
package org.brinorel.qms.topic.helper;

import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.measure.Measures;
import org.brinorel.qms.topic.Topic;

public class StagedResource {
	
	private Topic topic = null;
	private Model model = null;
	/**
	 * The skip and edit topics are separate Topic types from the imported one, so they use fully
	 * qualified names.
	 */
	private org.brinorel.qms.skip.Topic skip = null;
	private org.brinorel.qms.edit.Topic edit = null;
	private Measures measure = null;
	
	public org.brinorel.qms.edit.Topic getEdit() {
		return edit;
	}

	public void setEdit(org.brinorel.qms.edit.Topic edit) {
		this.edit = edit;
	}

	public Measures getMeasure() {
		return measure;
	}

	public void setMeasure(Measures measure) {
		this.measure = measure;
	}

	public org.brinorel.qms.skip.Topic getSkip() {
		return skip;
	}

	public void setSkip(org.brinorel.qms.skip.Topic skip) {
		this.skip = skip;
	}

	public Topic getTopic() {
		return topic;
	}

	public Model getModel() {
		return model;
	}
	
	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public void setModel(Model model) {
		this.model = model;
	}
}
