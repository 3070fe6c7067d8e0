/*
 * A small replacement written for this project for the ksoap2 library, which no registry serves:
 * a SOAP envelope. It writes bodyOut inside Envelope/Body and reads the answer's body into
 * bodyIn; a SOAP fault in the answer is thrown as an IOException.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    private static final String ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENC_11 = "http://schemas.xmlsoap.org/soap/encoding/";
    private static final String ENV_12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String ENC_12 = "http://www.w3.org/2003/05/soap-encoding";
    private static final String XSI_1999 = "http://www.w3.org/1999/XMLSchema-instance";
    private static final String XSD_1999 = "http://www.w3.org/1999/XMLSchema";
    private static final String XSI_2001 = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD_2001 = "http://www.w3.org/2001/XMLSchema";

    /** The answer's body, set by parse. */
    public Object bodyIn;
    /** What to send in the body. */
    public Object bodyOut;

    public final int version;
    protected final String env;
    protected final String enc;
    protected final String xsi;
    protected final String xsd;

    public SoapEnvelope(int version) {
        this.version = version;
        env = version >= VER12 ? ENV_12 : ENV_11;
        enc = version >= VER12 ? ENC_12 : ENC_11;
        xsi = version == VER10 ? XSI_1999 : XSI_2001;
        xsd = version == VER10 ? XSD_1999 : XSD_2001;
    }

    /** Writes the whole envelope. */
    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("xsi", xsi);
        writer.setPrefix("xsd", xsd);
        writer.setPrefix("soapenc", enc);
        writer.setPrefix("soapenv", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /** Writes the content of the Body; the plain envelope has none. */
    protected void writeBody(XmlSerializer writer) throws IOException {
    }

    /** Reads an answer, from the start of the document. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            skip(parser);
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Fault".equals(parser.getName()) && env.equals(parser.getNamespace())) {
                throw new IOException("SOAP fault: " + readFault(parser));
            }
            parseBody(parser);
        }
    }

    /** Reads the first element of the Body (the parser is on its start tag). */
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
    }

    /** The fault's text (faultstring in SOAP 1.1, Reason/Text in SOAP 1.2). */
    private static String readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        StringBuilder reason = new StringBuilder();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && ("faultstring".equals(parser.getName()) || "Text".equals(parser.getName()))) {
                reason.append(parser.nextText());
            }
        }
        return reason.toString();
    }

    /** Moves past the element whose start tag the parser is on. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
    }
}
