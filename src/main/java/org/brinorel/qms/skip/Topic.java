package org.brinorel.qms.skip;

/**
 * The skip topic that a StagedResource holds; nothing here calls on it.
 */
public interface Topic {
}
