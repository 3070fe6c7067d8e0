/*
 * A small replacement written for this project for the ksoap2 library, which no registry serves:
 * an envelope that writes a SoapObject (its properties as child elements, typed with xsi:type
 * unless dotNet) and reads the answer's body element into a SoapObject of its children. Child
 * elements with children become SoapObjects, the others their text; types registered with
 * addMapping are read and written by their Marshal.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes bodyOut as one element: a SoapObject with its properties as children, a mapped type
 * through its Marshal, or a plain value as text. It reads the first Body element back through a
 * registered mapping, found by xsi:type and then by element name; otherwise the element becomes a
 * SoapObject whose leaf children are plain Strings and whose nested ones are SoapObjects, and
 * xsi:nil gives null. Unlike ksoap2, leaf values come back as String rather than SoapPrimitive,
 * and vectors, arrays and ksoap2's built-in marshals are not handled.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** True for .NET services: no xsi:type, and child elements take their parent's namespace. */
    public boolean dotNet;

    private final List<Mapping> mappings = new ArrayList<>();

    private static class Mapping {
        final String namespace;
        final String name;
        final Class<?> type;
        final Marshal marshal;

        Mapping(String namespace, String name, Class<?> type, Marshal marshal) {
            this.namespace = namespace == null ? "" : namespace;
            this.name = name;
            this.type = type;
            this.marshal = marshal;
        }
    }

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        mappings.add(new Mapping(namespace, name, clazz, marshal));
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            writeValue(writer, body.getNamespace(), body.getName(), body, !dotNet && version < VER12);
        } else if (bodyOut != null) {
            Mapping mapping = mappingFor(bodyOut.getClass());
            if (mapping == null) {
                throw new IOException("cannot write " + bodyOut.getClass().getName() + " as a SOAP body");
            }
            writeValue(writer, mapping.namespace, mapping.name, bodyOut, false);
        }
    }

    private void writeValue(XmlSerializer writer, String namespace, String name, Object value,
                            boolean encodingStyle) throws IOException {
        Mapping mapping = value == null || value instanceof SoapObject ? null : mappingFor(value.getClass());
        // A new namespace prefix must be declared before the start tag is written.
        String typePrefix = mapping != null && !dotNet && !mapping.namespace.isEmpty()
                ? writer.getPrefix(mapping.namespace, true) : null;
        writer.startTag(namespace, name);
        if (encodingStyle) {
            writer.attribute(env, "encodingStyle", enc);
        }
        if (value == null) {
            writer.attribute(xsi, "nil", "true");
        } else if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            String childNamespace = dotNet ? object.getNamespace() : "";
            for (int i = 0; i < object.getPropertyCount(); i++) {
                writeValue(writer, childNamespace, object.getPropertyName(i), object.getProperty(i), false);
            }
        } else if (mapping != null) {
            if (!dotNet) {
                writer.attribute(xsi, "type", typePrefix == null ? mapping.name : typePrefix + ":" + mapping.name);
            }
            mapping.marshal.writeInstance(writer, value);
        } else {
            if (!dotNet) {
                writer.attribute(xsi, "type", "xsd:" + xsdType(value));
            }
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Float) {
            return "float";
        } else if (value instanceof Double) {
            return "double";
        }
        return "string";
    }

    private Mapping mappingFor(Class<?> type) {
        for (Mapping mapping : mappings) {
            if (mapping.type == type) {
                return mapping;
            }
        }
        return null;
    }

    private Mapping mappingFor(String namespace, String name) {
        for (Mapping mapping : mappings) {
            if (mapping.name.equals(name) && mapping.namespace.equals(namespace == null ? "" : namespace)) {
                return mapping;
            }
        }
        return null;
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        Mapping mapping = mappingAt(parser);
        bodyIn = mapping != null ? readMapped(parser, mapping) : readContent(parser, true);
    }

    /** Reads the element the parser is on and leaves the parser on its end tag. */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        if ("true".equals(xsiAttribute(parser, "nil"))) {
            skip(parser);
            return null;
        }
        Mapping mapping = mappingAt(parser);
        return mapping != null ? readMapped(parser, mapping) : readContent(parser, false);
    }

    private Object readMapped(XmlPullParser parser, Mapping mapping) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        PropertyInfo info = new PropertyInfo();
        info.name = parser.getName();
        info.namespace = parser.getNamespace();
        Object value = mapping.marshal.readInstance(parser, info.namespace, info.name, info);
        // Whatever the marshal left unread of the element is passed over.
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        return value;
    }

    /** A SoapObject of the child elements, or (with none and not forced) the element's text. */
    private Object readContent(XmlPullParser parser, boolean asObject) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        SoapObject object = asObject ? new SoapObject(parser.getNamespace(), parser.getName()) : null;
        String namespace = parser.getNamespace();
        String name = parser.getName();
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readValue(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        return object != null ? object : text.toString();
    }

    /** The mapping for the element's xsi:type, else for the element's own name. */
    private Mapping mappingAt(XmlPullParser parser) throws XmlPullParserException {
        if (mappings.isEmpty()) {
            return null;
        }
        String type = xsiAttribute(parser, "type");
        if (type != null) {
            int colon = type.indexOf(':');
            String prefix = colon < 0 ? null : type.substring(0, colon);
            String typeNamespace = parser.getNamespace(prefix);
            Mapping mapping = mappingFor(typeNamespace, type.substring(colon + 1));
            if (mapping != null) {
                return mapping;
            }
        }
        return mappingFor(parser.getNamespace(), parser.getName());
    }

    /** An attribute in any XML-Schema-instance namespace (answers may use either version). */
    private static String xsiAttribute(XmlPullParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String namespace = parser.getAttributeNamespace(i);
            if (name.equals(parser.getAttributeName(i)) && namespace != null
                    && namespace.endsWith("XMLSchema-instance")) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
