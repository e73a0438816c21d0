package com.ue.projects.radiomarca.parser;

import java.io.IOException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The reading helpers of the app's parsers; they read as the framework parsers do
 * (uecmsparser's Utils.optString, ueeventosdeportivos' ParserUtils.readCDataText).
 */
public class ParseUtils {

    /**
     * "" when the key is missing or null.
     */
    public static String optString(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    /**
     * The trimmed text and CDATA of the current tag, up to its end tag.
     */
    public static String readCDataText(XmlPullParser parser) throws IOException, XmlPullParserException {
        int token = nextToken(parser);
        while (token != XmlPullParser.CDSECT && token != XmlPullParser.END_TAG && token != XmlPullParser.TEXT) {
            token = nextToken(parser);
        }
        StringBuilder text = new StringBuilder();
        while (token != XmlPullParser.END_TAG) {
            text.append(parser.getText());
            token = nextToken(parser);
        }
        return text.toString().trim();
    }

    private static int nextToken(XmlPullParser parser) throws IOException, XmlPullParserException {
        try {
            return parser.nextToken();
        } catch (UnsupportedOperationException e) {
            // next() merges CDATA into TEXT, which the loops accept too.
            return parser.next();
        }
    }
}
