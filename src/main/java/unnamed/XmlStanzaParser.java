/*
 * Parses one XMPP stanza held in a byte array into a packet, using one namespace-aware pull parser
 * that the constructor creates and every call reuses. Only the first start tag decides the result:
 * message, iq and presence go to StanzaParsers, and a stream error becomes a thrown exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlStanzaParser {
    public XmlPullParser parser;

    public XmlStanzaParser() {
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            // With namespace processing on, getName returns local names without a prefix.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
        } catch (XmlPullParserException e) {
        }
    }

    public FileNode parse(byte cipher[], XmppIdHandler xmppIdHandler) throws IOException, XmlPullParserException, MiPushException {
        FileNode packet = null;
        // InputStreamReader decodes the bytes with the platform default charset.
        parser.setInput(new InputStreamReader(new ByteArrayInputStream(cipher)));
        // A single next call means only the root start tag is inspected; empty input yields
        // END_DOCUMENT and a null result.
        parser.next();
        int eventType = parser.getEventType();
        String name = parser.getName();
        if (eventType == XmlPullParser.START_TAG) {
            if (name.equals("message")) {
                packet = StanzaParsers.parseMessage(parser);
            } else if (name.equals("iq")) {
                packet = StanzaParsers.parseIQ(parser, xmppIdHandler);
            } else if (name.equals("presence")) {
                packet = StanzaParsers.parsePresence(parser);
            } else if (parser.getName().equals("stream")) {
            } else if (parser.getName().equals("error")) {
                throw new MiPushException(StanzaParsers.parseStreamError(parser));
            } else if (parser.getName().equals("warning")) {
                parser.next();
                parser.getName().equals("multi-login");
            } else {
                parser.getName().equals("bind");
            }
        }
        // Null for stream, warning, bind and any tag not matched above.
        return packet;
    }
}
