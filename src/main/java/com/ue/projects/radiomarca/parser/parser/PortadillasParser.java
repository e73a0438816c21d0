/*
 * Picks a CMS news parser for a TypeService value: JSON and XML each get their own parser, and any
 * other value falls back to the JSON parser.
 */
package com.ue.projects.radiomarca.parser.parser;

import com.ue.projects.framework.uecmsparser.parsers.noticias.JSONCMSParser;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecmsparser.parsers.noticias.XMLCMSParser;

public abstract class PortadillasParser extends UECMSParser {

    public static UECMSParser getInstance(TypeService typeService) {
        switch (typeService) {
            case JSON:
                return new JSONCMSParser();
            case XML:
                return new XMLCMSParser();
            // The default branch means an unhandled enum constant still gets a JSON parser instead
            // of null.
            default:
                return new JSONCMSParser();
        }
    }
}
