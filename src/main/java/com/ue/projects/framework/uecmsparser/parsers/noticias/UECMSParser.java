package com.ue.projects.framework.uecmsparser.parsers.noticias;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementBazar;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsea la respuesta del servicio del CMS y genera objetos CMSItem y CMSList correspondientemente.
 */
public abstract class UECMSParser {

    /**
     * Each service type carries a fixed numeric value, JSON as 0 and XML as 1, which is kept apart
     * from the declaration order.
     */
    public enum TypeService {
        JSON(0), XML(1);

        private int value;

        TypeService(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Passing -1 as the limit means no limit. The XML list parsers test for exactly -1, so any
     * other negative value stops the loop before a single item is added.
     */
    public static final int DEFAULT_PARSER_LIMIT = -1;

    /**
     * @param typeService El tipo de servicio (JSON o XML)
     * @return La instancia del parseador segun el tipo de servicio solicitado.
     */
    public static UECMSParser getInstance(TypeService typeService) {
        // This is a shortcut for the three-argument factory with both the opinion and chase flags
        // set to false.
        return getInstance(typeService, false, false);
    }
    /**
     * @param typeService El tipo de servicio (JSON o XML)
     * @return La instancia del parseador segun el tipo de servicio solicitado.
     */
    public static UECMSParser getInstance(TypeService typeService, boolean typeServiceOpinition, boolean typeServiceChase) {
        // The opinion and chase flags only reach the JSON parser. The XML parser is built without
        // them, and an unmatched value falls back to JSON.
        switch (typeService) {
            case JSON:
                return new JSONCMSParser(typeServiceOpinition, typeServiceChase);
            case XML:
                return new XMLCMSParser();
            default:
                return new JSONCMSParser(typeServiceOpinition, typeServiceChase);
        }
    }

    /**
     * Parsea la respuesta del servicio
     *
     * @param item           La respuesta del servicio
     * @param dateFormat     El formato de las fechas
     * @param defaultImageId El id por default de la imagen
     * @return Un CMSItem con la respuesta parseada
     */
    public abstract CMSItem parseItem(final String item, String dateFormat, String defaultImageId);
    /**
     * The overloads below differ only in their flags. Each parser decides which of these overloads
     * really parse and which hand off to another.
     */
    public abstract CMSItem parseItem(final String item, boolean useCache, String dateFormat, String defaultImageId);
    public abstract CMSItem parseItem(final String item, boolean useOldJson, boolean useCache, String dateFormat, String defaultImageId);
    public abstract CMSItem parseItem(final String item, boolean typeServiceOpinion, boolean typeServiceChase, boolean useCache, String dateFormat);
    public abstract CMSItem parseItem(final String item, boolean typeServiceOpinion, boolean typeServiceChase, boolean useCache, String dateFormat, String defaultImageId);

    /**
     * Parsea la respuesta del servicio como noticia
     *
     * @param item           La respuesta del servicio
     * @return La noticia parseada, o null si la respuesta no es de tipo noticia
     */
    public NoticiaItem parseNoticia(final String item, final boolean isNativeAdIndex   ) {
        // Null is passed for both the date format and the default image id. The cast to
        // NoticiaItem is guarded by isNewsType, so a non-news item gives null rather than a
        // ClassCastException.
        CMSItem noticiaItem = parseItem(item, null, null);
        return (noticiaItem != null && noticiaItem.isNewsType()) ? (NoticiaItem) noticiaItem : null;
    }

    /**
     * Parsea la respuesta del servicio
     *
     * @param item           La respuesta del servicio
     * @param dateFormat     El formato de las fechas
     * @param defaultImageId El id por default de la imagen
     * @return Una CMSList con el reporte parseado
     */
    public abstract CMSList parseList(final String item, String dateFormat, String defaultImageId);

    public abstract CMSList parseList(final String item, boolean useCache, String dateFormat);

    public abstract CMSList parseList(final String item, boolean useCache, String dateFormat, String defaultImageId);

    /**
     * Parsea la respuesta del servicio
     *
     * @param list           La respuesta del servicio
     * @param limit la cantidad de elementos maximo que devuelve el metodo
     * @param dateFormat     El formato de las fechas
     * @param defaultImageId El id por default de la imagen
     * @return Una CMSList con el reporte parseado
     */
    public abstract CMSList parseList(final String list, boolean useCache, int limit,  String dateFormat, String defaultImageId);

    /**
     * Parsea la respuesta del servicio
     *
     * @param list           La respuesta del servicio
     * @param limit la cantidad de elementos maximo que devuelve el metodo
     * @param dateFormat     El formato de las fechas
     * @param defaultImageId El id por default de la imagen
     * @return Una CMSList con el reporte parseado
     */
    public abstract CMSList parseList(final String list, boolean useCache, int limit,  String dateFormat, String defaultImageId, ArrayList<String> errorList, ArrayList<String> exclusionIds);

    /**
     * Parsea la respuesta del servicio
     *
     * @param list           La respuesta del servicio
     * @param limit la cantidad de elementos maximo que devuelve el metodo
     * @param dateFormat     El formato de las fechas
     * @param defaultImageId El id por default de la imagen
     * @return Una CMSList con el reporte parseado
     */
    public abstract CMSList parseList(final String list, boolean useCache, int limit, boolean recordarIntentos, String dateFormat, String defaultImageId, CMSList currentList);

    /**
     * Parsea la respuesta de los elementos del bazar
     *
     * @return Una lista con los elementos del bazar
     */
    public abstract List<ElementBazar> parseBazarElements(String item, List<ElementBazar> elementBazarList);

}
