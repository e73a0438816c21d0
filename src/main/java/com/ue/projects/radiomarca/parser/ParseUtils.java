package com.ue.projects.radiomarca.parser;

import com.ue.projects.framework.uecmsparser.utils.Utils;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import java.io.IOException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The reading helpers of the app's parsers, as the framework parsers have them.
 */
public class ParseUtils {

    /**
     * "" when the key is missing or null.
     */
    public static String optString(JSONObject object, String key) {
        return Utils.optString(object, key);
    }

    /**
     * The trimmed text or CDATA of the current tag.
     */
    public static String readCDataText(XmlPullParser parser) throws IOException, XmlPullParserException {
        return ParserUtils.readCDataText(parser);
    }
}
