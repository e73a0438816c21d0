package androidsax;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The SAX parser factory the tests' JVM hands out (META-INF/services): the JDK's, but processing namespaces unless
 * told otherwise, as Android's parser (ExpatReader) does, so handlers get the element's local name as on a device.
 */
public class AndroidSAXParserFactory extends SAXParserFactory {

    /**
     * Every setting is forwarded to this JDK factory, which builds the parsers.
     */
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    public AndroidSAXParserFactory() {
        // The opposite of SAXParserFactory's default, which is not namespace-aware.
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        // Copied on each call, so settings changed after construction still apply.
        jdk.setNamespaceAware(isNamespaceAware());
        jdk.setValidating(isValidating());
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        // Features go straight to the JDK factory instead of being stored here.
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
