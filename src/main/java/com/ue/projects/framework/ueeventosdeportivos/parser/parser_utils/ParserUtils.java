/*
 * Static helpers for the parsers: reading an XML element's text from a pull parser, building an
 * event from JSON by mapping a two-digit sport code to a fixed integer for EventParser, and
 * choosing an event name in the active language.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.listeners.ConfigInterface;
import com.ue.projects.framework.ueeventosdeportivos.parser.eventos.EventParser;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParserUtils {

    /**
     * Skips tokens until the first text, CDATA or end tag, then joins the text of every token up
     * to the end tag and trims it; an element with no text gives "" and the parser is left on its
     * end tag.
     */
    public static String readCDataText(XmlPullParser parser) throws IOException, XmlPullParserException {
        try {
            int token = nextToken(parser);
            while (token != XmlPullParser.CDSECT &&
                    token != XmlPullParser.END_TAG &&
                    token != XmlPullParser.TEXT) {
                token = nextToken(parser);
            }
            StringBuilder text = new StringBuilder();
            while (token != XmlPullParser.END_TAG) {
                text.append(parser.getText());
                token = nextToken(parser);
            }
            String result = text.toString();
            return result.trim();
        } catch (UnsupportedOperationException e) {
            // Reached only if an UnsupportedOperationException escapes; the parser moves one event
            // on and null is returned, so callers must accept null as well as "".
            parser.next();
            return null;
        }
    }

    /**
     * nextToken() reports CDATA as its own token; parsers that reject it fall back to next(),
     * which folds CDATA into TEXT, so the loops in readCDataText cover both cases.
     */
    private static int nextToken(XmlPullParser parser) throws IOException, XmlPullParserException {
        try {
            return parser.nextToken();
        } catch (UnsupportedOperationException e) {
            // Fall back to next() when the parser does not support nextToken()
            return parser.next();
        }
    }

    public static EventoDeportivo getEventoDeportivo(String sport, JSONObject jo) {
        EventoDeportivo event = null;

        // Codes "01" to "08" each map to one fixed integer; any other code returns null, and a
        // null sport throws NullPointerException from the String switch.
        switch (sport) {
            case "01":
                event = EventParser.parseEvento(jo, 4631);
                break;
            case "02":
                event = EventParser.parseEvento(jo, 4633);
                break;
            case "03":
                event = EventParser.parseEvento(jo, 4632);
                break;
            case "04":
                event = EventParser.parseEvento(jo, 4634);
                break;
            case "05":
                event = EventParser.parseEvento(jo, 4635);
                break;
            case "06":
                event = EventParser.parseEvento(jo, 4636);
                break;
            case "07":
                event = EventParser.parseEvento(jo, 4637);
                break;
            case "08":
                event = EventParser.parseEvento(jo, 4638);
                break;
            default:
                break;
        }

        return event;
    }

    /**
     * Get the event alternate name from config language
     *
     * @return The event name
     */
    public static String getAlternateName(JSONObject mJson) {
        if (mJson == null) {
            return "";
        }

        String name = mJson.optString("name");
        JSONObject jsonNames = mJson.optJSONObject("alternateNames");
        String language = Locale.getDefault().getLanguage();
        ConfigInterface config = UEDeportivosManager.Companion.getInstance().getConfigInterface();
        // A non-empty language from the config overrides the device locale's language.
        if (config != null && !TextUtils.isEmpty(config.getLanguage())) {
            language = config.getLanguage();
        }

        if (jsonNames != null) {
            Iterator<String> it = jsonNames.keys();
            while (it.hasNext()) {
                String key = it.next();
                // This is a substring match, so every key containing the language matches and the
                // last one iterated wins; e.g. with language "es", keys "es" and "es-ES" both
                // match. Without any match the "name" value stays, which optString makes "" when
                // absent.
                if (key.contains(language)) {
                    name = jsonNames.optString(key);
                }
            }
        }
        return name;
    }
}
