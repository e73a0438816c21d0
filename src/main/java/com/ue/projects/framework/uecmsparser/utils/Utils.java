/*
 * Helpers for the CMS parser. getCells turns an HTML fragment into Paragraph cells in three steps:
 * it may first apply the HTML replacements and wrap loose lines in p tags; HtmlCleaner then
 * repairs the result into a tag tree, which is serialized as XML; finally that text is streamed
 * through a SAX parser into an HTMLRecursiveHandler built from the rules map and args. The two
 * optString overloads normalize missing or JSON-null values. isExtension compares a URL path's
 * extension, and getResourceFromTestAssets reads a classpath asset into a string.
 */
package com.ue.projects.framework.uecmsparser.utils;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.ue.projects.framework.uecmsparser.datatypes.Regla;
import com.ue.projects.framework.uecmsparser.datatypes.ValidacionHtml;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Paragraph;
import com.ue.projects.framework.uecmsparser.parsers.html.HTMLRecursiveHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerException;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.PrettyXmlSerializer;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.audit.ErrorType;
import org.htmlcleaner.audit.HtmlModificationListener;
import org.htmlcleaner.conditional.ITagNodeCondition;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Utils {

    public static final String TAG = "Utils";

    private static class SepparatedTags {
        private String tag;
        private boolean newLineAfter;

        private SepparatedTags(String tag, boolean newLineAfter) {
            this.tag = tag;
            this.newLineAfter = newLineAfter;
        }
    }

    /**
     * Parsing failures are not caught; IO, parser configuration, SAX and transformer exceptions
     * all reach the caller.
     */
    public static List<Paragraph> getCells(
            String data,
            HashMap<String, List<Regla>> reglas,
            List<ValidacionHtml> validacionesHtml,
            Map<String, String> args,
            boolean autoParagraphIfNoParagraphPresent
    ) throws IOException, ParserConfigurationException, SAXException, TransformerException {

        //Setup CleanerProperties
        CleanerProperties props = new CleanerProperties();
        // Entities are turned into characters, and reserved characters are written as numeric
        // character references, so the serialized text stays valid XML for the SAX step.
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        props.setOmitComments(true);
        props.setOmitXmlDeclaration(true);
        props.setUseCdataForScriptAndStyle(false);
        // With this false, tags HtmlCleaner does not know are kept as elements instead of being
        // turned into text.
        props.setTreatUnknownTagsAsContent(false);

        // The listener only logs the tag name at debug level; it changes nothing in the cleaned
        // tree.
        props.addHtmlModificationListener(new HtmlModificationListener() {
            @Override
            public void fireHtmlError(boolean important, TagNode tag, ErrorType errorType) {
                Log.d(TAG, "fireHtmlError: " + tag.getName());
            }

            @Override
            public void fireUglyHtml(boolean important, TagNode tag, ErrorType errorType) {
                Log.d(TAG, "fireUglyHtml: " + tag.getName());
            }

            @Override
            public void fireConditionModification(ITagNodeCondition condition, TagNode tag) {
                Log.d(TAG, "fireConditionModification: " + tag.getName());
            }

            @Override
            public void fireUserDefinedModification(boolean important, TagNode tag, ErrorType errorType) {
                Log.d(TAG, "fireUserDefinedModification: " + tag.getName());
            }
        });

        // Wrap loose lines into paragraphs if requested:
        String html;
        // Only in this mode are the validacionesHtml replacements applied; otherwise the data goes
        // to the cleaner unchanged.
        if (autoParagraphIfNoParagraphPresent) {
            html = createParagraphsFromString(data, validacionesHtml);
        } else {
            html = data;
        }

        // Parse original content to a TagNode tree:
        HtmlCleaner cleaner = new HtmlCleaner(props);
        // clean closes and balances tags, so the serialized output below is well-formed enough for
        // an XML parser.
        TagNode node = cleaner.clean(html);

        // Sets the right Encoding Prop and Character Set for the String Format:
        PrettyXmlSerializer serializer = new PrettyXmlSerializer(props);
        // The tree is serialized back to text because the handler consumes SAX events, not TagNode
        // objects.
        String tagNodeStr = serializer.getAsString(node);

        // Parses the TagNode String format to a NodeList:
        InputSource input = new InputSource();
        input.setEncoding("UTF-8");
        input.setCharacterStream(new StringReader(tagNodeStr));
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        XMLReader reader = parser.getXMLReader();
        // Don't resolve external entities
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The handler receives reglas and args and builds the Paragraph list from the SAX
        // callbacks that parse() drives.
        HTMLRecursiveHandler handler = new HTMLRecursiveHandler(reglas, args);
        reader.setContentHandler(handler);
        reader.parse(input);
        List<Paragraph> cells = new ArrayList<>();
        List<Paragraph> res = handler.getAllCells();
        // The cells are copied into a new list owned by the caller before release() is called on
        // the handler.
        cells.addAll(res);
        handler.release();
        return cells;
    }

    /**
     * Reads "assets/" plus name from the given class's class loader.
     */
    public static String getResourceFromTestAssets(Class<?> aClass, String name) {
        InputStream inputStream = aClass.getClassLoader().getResourceAsStream("assets/" + name);

        BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();

        try {
            String line = null;
            // readLine strips each terminator, and a single '\n' is appended instead, so CRLF
            // input comes back with '\n' only and ends with a newline. An IOException prints its
            // trace and returns the text read so far.
            while ((line = buf.readLine()) != null) {
                sb.append(line).append('\n');
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public static String optString(JSONObject object, String key) {
        // isNull is true for both an absent key and a JSON null, so both yield "".
        return object.isNull(key) ? "" : object.optString(key);
    }

    public static String optString(JSONObject object, String key, String def) {
        String str = optString(object, key);
        // The default applies when the value is missing, null or an empty string; for example,
        // {"k":""} with def "x" returns "x".
        return str.equals("") ? def : str;
    }

    private static String createParagraphsFromString(String data, List<ValidacionHtml> validacionesHtml) {
        String html;

        if(validacionesHtml != null && validacionesHtml.size() > 0) {
            String htmlReemplazado = "";
            // The replacements chain in list order, each applied to the text left by the previous
            // ones; while that text is still empty, a replacement starts again from data.
            for (ValidacionHtml validacion : validacionesHtml) {
                if (!TextUtils.isEmpty(htmlReemplazado)) {
                    htmlReemplazado = htmlReemplazado.replace(validacion.getTag(), validacion.getReplacement());
                } else {
                    htmlReemplazado = data.replace(validacion.getTag(), validacion.getReplacement());
                }
            }
            html = htmlReemplazado;
        } else {
            Log.e("PARSER", "VALIDACIONES HTML NO ENCONTRADAS");
            html = data;
        }

        // The text is split on LF or CRLF, so each source line is handled on its own.
        String lines[] = html.split("\\r?\\n");
        StringBuilder paragraphs = new StringBuilder();
        for (String line : lines) {
            String currentLine = line.trim();
            // Lines that are blank after trimming are dropped and add no empty paragraphs.
            if (currentLine.length() > 0) {
                paragraphs.append(transformHtmlIntoParrafo(currentLine));
            }
        }
        String newHtml = paragraphs.toString();

        int pIndex = paragraphs.indexOf("<p>");

        if(pIndex >= 0) {
            if(pIndex != 0 && !paragraphs.substring(0, 1).equals("<")) {
                newHtml = "<p>".concat(paragraphs.toString()).concat("</p>");
            }
        }

        return newHtml;
    }

    private static String transformHtmlIntoParrafo(String html) {
        // matches needs the whole line to fit, so it must start with one of the listed tags
        // (opening or closing) and end with ">". Because of the trailing ".*", "p" also accepts
        // tags such as pre. For example, "<div>x</div>" is kept, while "Hello" and "<b>x</b>"
        // become "<p>Hello</p>" and "<p><b>x</b></p>".
        if(html.matches("</?(span|blockquote|h3|noscript|script|p|li|ol|ul|dl|dd|dt|snippet|div|aside|figure|iframe).*>")) {
            return html;
        } else {
            return TextUtils.isEmpty(html) ? html : String.format("<p>%s</p>", html);
        }
    }

    /**
     * Only the URL path is passed to MimeTypeMap, so a query string is ignored. A path ending in
     * photo.JPG matches "jpg" because the comparison ignores case. A malformed URL prints its
     * trace and returns false.
     */
    public static boolean isExtension(String url, String extension) {
        boolean ret = false;
        try {
            URL imageUrl = new URL(url);
            String urlFile = MimeTypeMap.getFileExtensionFromUrl(imageUrl.getPath());

            ret = urlFile.equalsIgnoreCase(extension);
        } catch(MalformedURLException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
