/*
 * A small replacement written for this project for the ksoap2 library, which no registry serves:
 * the marker type of objects that SOAP calls carry (the project declares it on its base object,
 * and nothing in the project sends one, so it has no members).
 */
package org.ksoap2.serialization;

public interface KvmSerializable {
}
