package org.brinorel.qms.edit;

/**
 * The edit topic that a StagedResource holds; nothing here calls on it.
 */
public interface Topic {
}
