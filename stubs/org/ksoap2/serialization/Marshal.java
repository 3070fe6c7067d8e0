/*
 * A small replacement written for this project for the ksoap2 library, which no registry serves:
 * reads and writes the values of a type registered with SoapSerializationEnvelope.addMapping.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface Marshal {

    /** Reads the element the parser is on (its start tag); returns the value. */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    /** Writes the content of the element for obj (its start and end tag are written for it). */
    void writeInstance(XmlSerializer writer, Object obj) throws IOException;

    /** Registers its mappings with the envelope. */
    void register(SoapSerializationEnvelope envelope);
}
