package com.ue.projects.radiomarca.parser;

import java.io.IOException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.ue.projects.framework.uecmsparser.utils.Utils;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

/**
 * The reading helpers of the app's parsers: those of the framework parsers
 * (uecmsparser's Utils.optString, ueeventosdeportivos' ParserUtils.readCDataText).
 */
public class ParseUtils {

    /**
     * Delegates to the framework's Utils.optString, so the app reads JSON strings the same way its
     * parsers do.
     */
    public static String optString(JSONObject object, String key) {
        return Utils.optString(object, key);
    }

    /**
     * Delegates to ParserUtils.readCDataText and passes on its parser and I/O exceptions.
     */
    public static String readCDataText(XmlPullParser parser) throws IOException, XmlPullParserException {
        return ParserUtils.readCDataText(parser);
    }
}
