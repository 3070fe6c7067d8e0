/*
 * A small replacement written for this project for the ksoap2 library, which no registry serves:
 * which element a Marshal is asked to read.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    public String namespace;
}
