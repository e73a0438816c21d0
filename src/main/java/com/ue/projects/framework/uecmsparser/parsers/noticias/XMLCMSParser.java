/*
 * Turns an RSS-style XML feed into a CMSList of NoticiaItem objects using Android's XmlPullParser.
 * Only list parsing does work: every public parseItem overload and parseBazarElements return null,
 * so the inherited parseNoticia also yields null here. The shorter parseList overloads fill in
 * defaults and chain down to the seven-argument form. Both seven-argument forms walk the document,
 * hand each item element to the private parseItem, and collect the non-null results up to a limit.
 * The private helpers readText, readCDataText, nextToken and skip each move the shared parser
 * cursor, and parseItem relies on every branch leaving it on the current child's end tag.
 */
package com.ue.projects.framework.uecmsparser.parsers.noticias;

import android.text.TextUtils;
import android.util.Xml;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementBazar;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parseador para el servicio XML
 */
public class XMLCMSParser extends UECMSParser {

    // Private constants
    private static String DEFAULT_TYPE_NOTICIA = "noticia";
    /**
     * Used both as the thumbnail's id and as its key in the multimedia map, so it is kept apart
     * from the principal media stored under DEFAULT_PRINCIPAL_POSITION.
     */
    private static String DEFAULT_THUMBNAIL_ID = "thumb_id";
    /**
     * Every video built by parseItem is marked with setPublicidad(true).
     */
    private static boolean DEFAULT_VIDEO_HAS_ADS = true;

    /**
     * Returns null whatever the input, and the base class's parseNoticia calls this overload.
     */
    @Override
    public NoticiaItem parseItem(String item, String dateFormat, String defaultImageId) {
        return null;
    }

    @Override
    public NoticiaItem parseItem(String item, boolean useCache, String dateFormat, String defaultImageId) {
        return null;
    }

    /**
     * Overrides the abstract five-argument overload whose second flag is useOldJson there; it
     * returns null.
     */
    @Override
    public NoticiaItem parseItem(String item, boolean typeServiceOpinion, boolean useCache, String dateFormat, String defaultImageId) {
        return null;
    }

    @Override
    public CMSItem parseItem(String item, boolean typeServiceOpinion, boolean typeServiceChase, boolean useCache, String dateFormat) {
        return null;
    }

    @Override
    public CMSItem parseItem(String item, boolean typeServiceOpinion, boolean typeServiceChase, boolean useCache, String dateFormat, String defaultImageId) {
        return null;
    }

    @Override
    public CMSList parseList(String item, String dateFormat, String defaultImageId) {
        // Defaults useCache to true.
        return parseList(item, true, dateFormat, defaultImageId);
    }

    @Override
    public CMSList parseList(String item, boolean useCache, String format) {
        return parseList(item, useCache, format, null);
    }

    @Override
    public CMSList parseList(String item, boolean useCache, String format, String defaultImageId) {
        // DEFAULT_PARSER_LIMIT is -1, which the parsing loop treats as no limit.
        return parseList(item, useCache, DEFAULT_PARSER_LIMIT, format, defaultImageId);
    }

    @Override
    public CMSList parseList(String item, boolean useCache, int limit, String format, String defaultImageId) {
        // Passes fresh empty error and exclusion lists.
        return parseList(item, useCache, limit, format, defaultImageId, new ArrayList<String>(), new ArrayList<String>());
    }

    @Override
    public CMSList parseList(final String item, boolean useCache, int limit, boolean recordarIntentos, String format, String defaultImageId, CMSList currentList) {
        StringReader in = new StringReader(item);
        CMSList newsList = null;
        try {
            // Null is returned only on a parse or IO error; otherwise the list may be empty.
            newsList = new CMSList();
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, prefixed names such as "dc:creator" or "media:content" reach
            // parseItem as literal names, which is how it matches them.
            parser.setFeature(
                    XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in);

            int i = 0;
            // next() runs before the limit test, and i counts only added items. With limit 2 and
            // three items, the loop stops once the second item has been added.
            while ((parser.next() != XmlPullParser.END_DOCUMENT) && (limit == -1 || i < limit)) {
                // Only item start tags are handled. parseItem consumes everything up to the item's
                // end tag, so the walk resumes after it.
                if ((parser.getEventType() != XmlPullParser.START_TAG)
                        || (!parser.getName().equals("item"))) {
                    continue;
                }
                NoticiaItem newsItem = parseItem(parser);
                // Only items not already present in the current list are added
                if(newsItem != null && !isIdInList(newsItem.getId(), currentList)){
                    newsList.add(newsItem);
                    i++;
                }
            }
        } catch (XmlPullParserException | IOException exc) {
            // TODO dispatch error
            exc.printStackTrace();
            // Any parse or IO failure throws away the partial list.
            return null;
        } finally {
            try {
                // Runs on every exit, including the early return of null.
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newsList;
    }

    /**
     * Scans the whole list for each call. TextUtils.equals treats two nulls as equal, so an item
     * with a null id matches any list entry that also has a null id.
     */
    protected boolean isIdInList(String id, CMSList list){
        for(int i = 0; i < list.size(); i++){
            CMSItem item = list.get(i);
            if(TextUtils.equals(item.getId(), id)){
                return true;
            }
        }
        return false;
    }

    @Override
    public CMSList parseList(final String item, boolean useCache, int limit, String format, String defaultImageId, ArrayList<String> errorList, ArrayList<String> exclusionIds) {
        StringReader in = new StringReader(item);
        CMSList newsList = null;
        try {
            newsList = new CMSList();
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(
                    XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in);

            int i = 0;
            while ((parser.next() != XmlPullParser.END_DOCUMENT) && (limit == -1 || i < limit)) {
                if ((parser.getEventType() != XmlPullParser.START_TAG)
                        || (!parser.getName().equals("item"))) {
                    continue;
                }
                NoticiaItem newsItem = parseItem(parser);
                // Items with no title, or that failed to parse, are skipped and do not count
                // toward the limit.
                if(newsItem == null){
                    continue;
                }
                newsList.add(newsItem);
                i++;
            }
        } catch (XmlPullParserException | IOException exc) {
            // TODO dispatch error
            exc.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newsList;
    }

    @Override
    public List<ElementBazar> parseBazarElements(String item, List<ElementBazar> elementBazarList) {
        // Returns null; bazar elements are not parsed from XML.
        return null;
    }

    /**
     * The parser must stand on an item start tag. The method reads child elements until the item's
     * end tag and builds a NoticiaItem from them. Any exception, including a failed require, is
     * caught below and gives null.
     */
    private NoticiaItem parseItem(XmlPullParser parser) {
        try {
            parser.require(XmlPullParser.START_TAG, null, "item");

            // Variables temporales para guardar datos del XML
            String title = null;
            String description = null;
            String link = null;
            String imageUrl = null;
            String imageDescription = null;
            String thumbnailUrl = null;
            String pubDate = null;
            String creator = null;
            String category = null;
            String entradilla = null;
            String section = null;
            String imageWidth = null;
            String imageHeight = null;
            String imageType = null;
            String thumbnailHeight = null;
            String thumbnailWidth = null;
            String kalturaId = null;
            // Stays 0 when there is no ttl element or it is empty.
            int ttlComments = 0;
            ArrayList<FirmaItem> arrayFirmas = new ArrayList<>();
            ArrayList<AdemasItem> arrayAdemas = new ArrayList<>();
            ArrayList<ApoyoItem> arrayApoyos = new ArrayList<>();
            ArrayList<Sumario> sumarios = new ArrayList<>();
            ArrayList<SubtituloItem> arraySubtitulos = new ArrayList<>();
            // Insertion order is kept, so the principal media comes before the thumbnail.
            Map<String, Multimedia> multimedia = new LinkedHashMap<>();
            ArrayList<String> arrayPrincipal = new ArrayList<>();

            // Each branch consumes its child up to that child's end tag, so the first end tag seen
            // here is the item's own.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                if (name.equals("title")) {
                    title = readCDataText(parser);
                    continue;
                }

                if (name.equals("description")) {
                    description = readCDataText(parser);
                    continue;
                }

                if (name.equals("dc:creator")) {
                    creator = readCDataText(parser);
                    continue;
                }

                if (name.equals("link")) {
                    link = readText(parser);
                    continue;
                }

                // Repeated categories are joined with "/": the values "A" and then "B" give "A/B".
                if (name.equals("category")) {
                    if (category == null) {
                        category = readCDataText(parser);
                    } else {
                        category += "/" + readCDataText(parser);
                    }
                    continue;
                }

                if (name.equals("media:description")) {
                    entradilla = readCDataText(parser);
                    continue;
                }

                // Later split on "|" into cintillo and antetitulo.
                if (name.equals("media:title")) {
                    section = readCDataText(parser);
                    continue;
                }

                // The type attribute decides between image and video. A missing type also takes
                // the image branch.
                if (name.equals("media:content")) {
                    imageType = parser.getAttributeValue(null,"type");
                    if(!"video".equals(imageType)) {
                        imageUrl = parser.getAttributeValue(null, "url");
                        // A missing url attribute makes trim() throw, which drops the whole item
                        // through the outer catch. A blank url becomes null.
                        imageUrl = imageUrl.trim().isEmpty() ? null : imageUrl;
                        imageWidth = parser.getAttributeValue(null, "width");
                        imageHeight = parser.getAttributeValue(null, "height");
                        imageDescription = parser.getAttributeValue(null, "descripcion");
                    }
                    else{
                        kalturaId = parser.getAttributeValue(null, "idKaltura");
                    }
                    // Moves onto the element's own end tag. This expects the element to hold at
                    // most whitespace.
                    parser.nextTag();
                    continue;
                }

                if (name.equals("pubDate")) {
                    pubDate = readText(parser);
                    continue;
                }

                if (name.equals("media:thumbnail")) {
                    thumbnailUrl = parser.getAttributeValue(null, "url");
                    // A missing thumbnail url makes trim() throw and drops the item; a blank one
                    // becomes null.
                    thumbnailUrl = thumbnailUrl.trim().isEmpty() ? null : thumbnailUrl;
                    thumbnailWidth = parser.getAttributeValue(null, "width");
                    thumbnailHeight = parser.getAttributeValue(null, "height");
                    parser.nextTag();
                    continue;
                }

                if (name.equals("valoracion")) {
                    // TODO comprobar valor devuelto para nuevos tipos de multimedia
                    readText(parser);
                    continue;
                }

                if (name.equals("ttl")) {
                    // Empty text keeps the count at 0. Non-numeric text throws inside parseItem,
                    // and the item is dropped.
                    String ttlString = readText(parser);
                    if (!ttlString.isEmpty()) {
                        ttlComments = Integer.parseInt(ttlString);
                    }
                    continue;
                }

                // Unknown elements are skipped whole, nested children included.
                skip(parser);
            }

            // A title is required; otherwise the item is discarded.
            if (title == null) {
                return null;
            }

            NoticiaItem newsItem = new NoticiaItem();
            boolean hasvideo = false;

            // No principal media is built when media:content is absent or has no type attribute,
            // even if a url was read.
            if (imageType != null) {
                Multimedia multimedia_item;

                if (imageType.equals("video")) {
                    multimedia_item = new MultimediaVideo();
                    ((MultimediaVideo) multimedia_item).setPublicidad(DEFAULT_VIDEO_HAS_ADS);
                    ((MultimediaVideo) multimedia_item).setIdFrame(null);
                    // The video's id comes from kalturaId when the shared fields are set below.
                    hasvideo = true;
                }
                else{
                    // TODO VALIDAR NUMERO DE IMAGENES DEL MULTIMEDIA
                    multimedia_item = new MultimediaImage();
                    int width = 0;
                    int height = 0;
                    // Height is parsed first, so a bad height leaves both at 0. Height "300" with
                    // width "" gives 300 and 0. A null attribute also throws NumberFormatException
                    // and is caught.
                    try {
                        height = Integer.parseInt(imageHeight);
                        width = Integer.parseInt(imageWidth);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ((MultimediaImage) multimedia_item).setHeight(height);
                    ((MultimediaImage) multimedia_item).setWidth(width);
                    ((MultimediaImage) multimedia_item).setUrl(imageUrl);
                    ((MultimediaImage) multimedia_item).setDescription(imageDescription);
                    // An image without a url is dropped, and no principal media is recorded.
                    multimedia_item = imageUrl != null ? multimedia_item : null;
                }

                if(multimedia_item != null) {
                    multimedia_item.setTitle(entradilla);
                    multimedia_item.setPosition(Multimedia.DEFAULT_PRINCIPAL_POSITION);
                    // For an image, kalturaId is normally still null, so the id is null.
                    multimedia_item.setId(kalturaId);
                    multimedia.put(Multimedia.DEFAULT_PRINCIPAL_POSITION, multimedia_item);
                    // arrayPrincipal lists the map keys of the principal media.
                    arrayPrincipal.add(Multimedia.DEFAULT_PRINCIPAL_POSITION);
                }
            }

            Multimedia thumbnail = null;

            // Shares the principal position but gets its own map key, so it never overwrites the
            // principal entry.
            if (thumbnailUrl != null) {
                thumbnail = new MultimediaImage();
                ((MultimediaImage) thumbnail).setUrl(thumbnailUrl);
                thumbnail.setPosition(Multimedia.DEFAULT_PRINCIPAL_POSITION);

                int width = 0;
                int height = 0;
                // Same parse order as for the main image: a bad height leaves both sizes at 0.
                try {
                    height = Integer.parseInt(thumbnailHeight);
                    width = Integer.parseInt(thumbnailWidth);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ((MultimediaImage) thumbnail).setWidth(width);
                ((MultimediaImage) thumbnail).setHeight(height);
                thumbnail.setId(DEFAULT_THUMBNAIL_ID);
            }

            // At most one firma is created, from dc:creator.
            if (creator != null) {
                FirmaItem firmaItem = new FirmaItem();
                firmaItem.setName(creator);
                arrayFirmas.add(firmaItem);
            }

            newsItem.setLink(link);
            newsItem.setPublishedAt(pubDate);
            if(section != null){
                // The split is on a literal pipe. "X|Y" gives cintillo and sectionId "X" and
                // antetitulo "Y"; text without a pipe sets only the cintillo.
                String[] splits = section.split("\\|");
                if(splits != null) {
                    if(splits.length > 0) {
                        newsItem.setCintillo(splits[0]);
                        newsItem.setSectionId(newsItem.getCintillo());
                        if(splits.length > 1) {
                            newsItem.setAntetitulo(splits[1]);
                        }
                    }
                }
            }
            if (thumbnail != null) {
                multimedia.put(thumbnail.getId(), thumbnail);
                newsItem.setThumbnailKey(thumbnail.getId());
            }

            // Removes img tags and anchors whose text is exactly "Leer". For example, "Hola<img
            // src='a'>" becomes "Hola".
            newsItem.setTexto(description != null ? description.replaceAll("<img.+?>|<a[^>]+?>Leer</a>", "") : null);
            newsItem.setTitulo(title);
            newsItem.setTtlComments(ttlComments);
            // Every item parsed here gets the type "noticia".
            newsItem.setType(DEFAULT_TYPE_NOTICIA);
            newsItem.setMultimedia(multimedia);
            // The empty lists are still set, so callers get non-null collections.
            newsItem.setSubtitulos(arraySubtitulos);
            newsItem.setFirmas(arrayFirmas);
            newsItem.setMultimediaPrincipales(arrayPrincipal);
            newsItem.setHasVideo(hasvideo);
            newsItem.setAdemas(arrayAdemas);
            newsItem.setApoyos(arrayApoyos);
            newsItem.setSumarios(sumarios);
            return newsItem;

        } catch (Exception exc) {
            exc.printStackTrace();

        }
        return null;
    }

    /**
     * Expects exactly one text token followed by the end tag. The parser is left on that end tag.
     * An empty element returns an empty string.
     */
    private String readText(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        if (nextToken(parser) == XmlPullParser.END_TAG) {
            return "";
        }
        String result = parser.getText();
        // nextTag throws if non-whitespace content follows the text token.
        parser.nextTag();
        return result;
    }

    /**
     * Skips comments and other tokens until it meets CDATA, text or the end tag, and returns the
     * first CDATA or text found. An empty element returns null and leaves the parser on its end
     * tag.
     */
    private String readCDataText(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        try {
            int eventType = nextToken(parser);
            while ((eventType != XmlPullParser.CDSECT && eventType != XmlPullParser.END_TAG && eventType != XmlPullParser.TEXT)){
                eventType = nextToken(parser);
            }
            if (eventType != XmlPullParser.END_TAG) {
                String result = parser.getText();
                parser.nextTag();
                return result;
            }
        }catch (UnsupportedOperationException uoe){
            // Advances one event and returns null.
            parser.next();
        }

        return null;
    }

    /**
     * Falls back to next() when the parser does not support nextToken. next() reports CDATA as
     * TEXT, and readCDataText also accepts TEXT.
     */
    private int nextToken(XmlPullParser parser) throws IOException, XmlPullParserException{
        int eventType;
        try {
            eventType = parser.nextToken();
        } catch (UnsupportedOperationException e) {
            eventType = parser.next();
        }
        return eventType;
    }

    private void skip(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // Must start on a start tag.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts depth until the matching end tag. For <a><b/></a>: b's start gives 2, b's end
        // gives 1, and a's end gives 0, leaving the parser on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

}
