package org.brinorel.qms.measure;

/**
 * The measures that a StagedResource holds; nothing here calls on them.
 */
public interface Measures {
}
