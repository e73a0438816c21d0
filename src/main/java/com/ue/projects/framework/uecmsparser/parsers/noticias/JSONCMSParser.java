/*
 * Turns CMS JSON into the app's list and item models: section listings, news-type articles, albums
 * and their multimedia. The parseList overloads walk the "cts" array and parse each entry with
 * parseItemObject. The main overload also gathers runs of carousel-block items into UEBlock
 * entries. parseItem builds one item and, when atom rendering applies, feeds each normalized-text
 * atom to parseNormalizedElement. That method appends ParagraphElements to the shared elements
 * buffer, and addElementsToCellList turns the buffer into numbered Paragraph cells in allCells,
 * while ad slots collect in adsSlots. These three fields are instance state that each article or
 * album body parse resets, so one parser instance must not build two bodies at the same time.
 */
package com.ue.projects.framework.uecmsparser.parsers.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.UEAuthor;
import com.ue.projects.framework.uecmsparser.datatypes.UEBlock;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Paragraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCinemaCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingGastroCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingMusicCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAd;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAlbum;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementBazar;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardCompetitor;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardPlayer;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementJWPlayer;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOoyala;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementPlayBuzz;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementQualifio;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRelatedNews;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTiktok;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParagraphElement;
import com.ue.projects.framework.uecmsparser.parsers.reglas.ReglasParser;
import com.ue.projects.framework.uecmsparser.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extension points for subclasses are isCustomElement/parseCustomElement for extra atom types,
 * getDefaultItem for unknown item types, sendMessage for error reporting, and the protected URL
 * and list helpers.
 */
public class JSONCMSParser extends UECMSParser {

    /**
     * When true and the chosen normalized-text array exists, a non-lite news body is built from
     * JSON atoms instead of from the flat "texto" string.
     */
    protected final boolean useAtomos;
    /**
     * Picks which normalized key the body is read from: "normalizedtext_app" when present in the
     * item, otherwise "normalizedtext"; when false, "normalizedtext" is always used.
     */
    protected final boolean useAtomosForAds;
    private static final String CONTENT          = "content";
    private static final String TYPE             = "type";
    private static final String PARAGRAPH        = "paragraph";
    private static final String VERTICAL         = "vertical";
    private static final String NORMALIZEDTEXT   = "normalizedtext";
    private static final String NORMALIZEDTEXT_APP   = "normalizedtext_app";
    private static final String NORMALIZEDG_MULTIMEDIA   = "normalizedgMultimedia";
    private static final String IMAGE_REFERENCE = "image-reference";
    private static final String GALLERY_ITEM = "gallery-item";
    private static final String CONTENT_BODY = "contentBody";
    private static final String MULTIMEDIA = "multimedia";
    private static final String HEADLINE = "headline";
    /**
     * In the onlyAutomaticas listing mode, the first item whose assignedBlock equals this value
     * ends the listing, and that item is not added.
     */
    private static String AUTOMATICAS = "automaticas";
    private static final String CTS = "cts";
    private static final String EXTRA = "extra";
    private static final String BAZAR_AVAILABLE = "disponible";
    private static final String BAZAR_VALID = "valido";
    private static final String BAZAR_PRICE = "precio";
    private static final String BAZAR_DISCOUNT = "descuento";
    private static final String BAZAR_CURRENCY = "divisa";
    private static final String BAZAR_MEMBER = "afiliado";
    /**
     * Multimedia "type" value that parseMultimedia sends to the graphic branch, where it may
     * become a video, an image or a raw graphic.
     */
    public static final String IMAGE_TYPE_GRAPHIC = "graphic";
    public static final String CRONICA_DE_BOLSA_SECTION_JSON = "mercados/cronica-bolsa";
    /**
     * Closed body cells, numbered in order; ad and bazar atoms take allCells.size() as their
     * position, so this list must be reset before a body parse starts.
     */
    protected List<Paragraph> allCells;
    /**
     * Ad slots found in the current article body; each records the number of cells closed before
     * it rather than being placed in a cell.
     */
    protected List<ElementAd> adsSlots;
    /**
     * Elements of the cell being built; parse steps append here and addElementsToCellList moves
     * them into allCells.
     */
    protected List<ParagraphElement> elements;

    /**
     * Both flags are final, so one instance keeps the same atom and ad-source choice for every
     * item it parses.
     */
    public JSONCMSParser(boolean useAtomos, boolean useAtomosForAds) {
        this.useAtomos = useAtomos;
        this.useAtomosForAds = useAtomosForAds;
    }

    /**
     * Default parser: bodies always come from the flat "texto" string and atoms are never used.
     */
    public JSONCMSParser() {
        useAtomos = false;
        useAtomosForAds = false;
    }

    /**
     * max -1 means "whole array"; no atom rules are passed, so checkType falls back to exact type
     * names.
     */
    @Override
    public CMSList parseList(String jsonString, boolean redirection, String textRules) {
        return parseList(jsonString, redirection, -1, textRules, null);
    }

    /**
     * Always drops redirect items and takes the whole array.
     */
    @Override
    public CMSList parseList(String jsonString, String textRules, String atomosRules) {
        return parseList(jsonString, true, -1, textRules, atomosRules);
    }

    /**
     * Passes empty include and ignore lists, so only the "extra" array can mark a block as a
     * carousel.
     */
    @Override
    public CMSList parseList(String jsonString, boolean redirection, int max, String textRules, String atomosRules) {
        return parseList(jsonString, redirection, max, textRules, atomosRules, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Same as the previous overload with max -1.
     */
    @Override
    public CMSList parseList(String data, boolean redirection, String textRules, String atomosRules) {
        return parseList(data, redirection, -1, textRules, atomosRules);
    }

    /**
     * Appends into the caller's sectionList instead of building a new one, skipping items whose id
     * is already in it; returns null if parsing throws.
     */
    @Override
    public CMSList parseList(String jsonString, boolean redirection, int max, boolean onlyAutomaticas, String textRules, String atomosRules, CMSList sectionList) {

        try {
            JSONObject envelopeListObject = new JSONObject(jsonString);

            JSONArray itemArray = envelopeListObject.optJSONArray(CTS);
            // With onlyAutomaticas false, a max of 0 or -1 parses nothing and returns sectionList
            // unchanged; the "whole array" meanings of -1 and 0 below only take effect in
            // onlyAutomaticas mode.
            if (itemArray != null && (onlyAutomaticas || max > 0)) {
                // Clamps max to the array length; for example max 20 over 8 entries becomes 8.
                if (max == -1 || max > itemArray.length() || max == 0) {
                    max = itemArray.length();
                }
                int i = 0;
                int itemAdded = 0;
                // Only accepted items count toward max: null entries, filtered items and duplicate
                // ids are skipped without using up a slot, so max 3 over [A, dup, B, C, D] yields
                // A, B, C.
                while (i < itemArray.length() && itemAdded < max) {
                    JSONObject object = itemArray.optJSONObject(i);

                    if (object != null) {
                        CMSItem item = parseItemObject(object, redirection, true, false, textRules, atomosRules);
                        // isIdInList is a linear scan, so duplicate checking costs grow with the
                        // list size for each item.
                        if (item != null && !isIdInList(item.getId(), sectionList)) {
                            if (onlyAutomaticas) {
                                if (Objects.equals(item.getAssignedBlock(), AUTOMATICAS)) {
                                    // Stops at the first automatic item and returns what was
                                    // gathered so far; that item and everything after it are left
                                    // out.
                                    return sectionList;
                                } else {
                                    sectionList.add(item);
                                }
                            } else {
                                sectionList.add(item);
                            }
                            // Counts toward max only after the item was actually added.
                            itemAdded++;
                        }
                    }
                    i++;
                }
            }
            return sectionList;
        } catch (Exception e) {
            sendMessage(e);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Uses TextUtils.equals, so a null id matches an entry whose id is also null.
     */
    protected boolean isIdInList(String id, CMSList sectionList) {
        for (int i = 0; i < sectionList.size(); i++) {
            if (TextUtils.equals(sectionList.get(i).getId(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new CMSList, merging consecutive carousel items that share an assignedBlock into
     * one UEBlock. For items A("x"), B("x"), C(no block), D("y"), where x and y are carousel
     * blocks, the result is [UEBlock x{A,B}, C, UEBlock y{D}]. Each emitted block and each plain
     * item counts once toward max.
     */
    @Override
    public CMSList parseList(String jsonString, boolean redirection, int max, String textRules, String atomosRules, ArrayList<String> itemAssignedBlock, ArrayList<String> itemAssignedBlockIgnore) {
        try {
            JSONObject envelopeListObject = new JSONObject(jsonString);
            CMSList sectionList = new CMSList();

            // Envelope metadata is copied onto the list even when "cts" is missing, so callers get
            // an empty list with header data rather than null.
            String id = Utils.optString(envelopeListObject, "id");
            String title = Utils.optString(envelopeListObject, "titulo");
            String idSeccion = Utils.optString(envelopeListObject, "sectionId");
            JSONObject authorObject = envelopeListObject.optJSONObject("author");

            sectionList.setId(id);
            sectionList.setTitulo(title);
            sectionList.setIdSeccion(idSeccion);
            // The author object is optional; without it the list's author is left untouched.
            if (authorObject != null) sectionList.setAuthor(getAuthor(authorObject));

            // Optional array of block descriptors that both mark carousel blocks and supply the
            // title and link for each UEBlock.
            JSONArray blockExtra = envelopeListObject.optJSONArray(EXTRA);

            JSONArray itemArray = envelopeListObject.optJSONArray(CTS);
            if (itemArray != null) {
                int itemAdded = 0;
                // -1 means every entry; any other value is capped at the array length, and 0 makes
                // the loop below never run.
                if (max == -1) max = itemArray.length();
                else max = Math.min(max, itemArray.length());

                // Grouping state: blockList holds the pending carousel run, blockId its
                // assignedBlock, and addedBlocksId the block ids already emitted.
                ArrayList<CMSItem> blockList = new ArrayList<>();
                ArrayList<String> addedBlocksId = new ArrayList<>();
                String blockId = null;
                // Recomputed for each item, because an item that breaks a run is checked again
                // after the pending block is flushed.
                boolean carousel;
                for (int i = 0; i < itemArray.length() && itemAdded < max; i++) {
                    JSONObject itemObject = itemArray.optJSONObject(i);
                    if (itemObject != null) {
                        CMSItem item = parseItemObject(itemObject, redirection, true, false, textRules, atomosRules);
                        if (item != null) {
                            carousel = isCarouselType(itemAssignedBlock, itemAssignedBlockIgnore, blockExtra, item);
                            // A carousel item starts a run when none is pending, or extends the
                            // pending run when its block id matches.
                            if (carousel && (blockId == null || blockId.equals(item.getAssignedBlock()))) {
                                // Items with multimedia join the run only if addMultimedia accepts
                                // the first media entry's date window; rejected items are dropped,
                                // not added as plain items.
                                if(item.getMultimedia().size() > 0) {
                                    if(addMultimedia(item)) {
                                        blockId = item.getAssignedBlock();
                                        blockList.add(item);
                                    }
                                }else{
                                    blockId = item.getAssignedBlock();
                                    blockList.add(item);
                                }
                            } else {
                                // The pending run is emitted before the current item is handled,
                                // so the list order matches the input order; a block id already in
                                // addedBlocksId is not emitted here a second time.
                                if (!blockList.isEmpty() && !addedBlocksId.contains(blockId)) {
                                    sectionList.add(getUEBlock(blockId, blockList, blockExtra));
                                    blockList = new ArrayList <>();
                                    addedBlocksId.add(blockId);
                                    blockId = null;
                                    itemAdded++;
                                }
                                // After a flush blockId is null, so a carousel item of a different
                                // block starts a new run instead of being added as a plain item.
                                carousel = isCarouselType(itemAssignedBlock, itemAssignedBlockIgnore, blockExtra, item);
                                if (carousel && (blockId == null || blockId.equals(item.getAssignedBlock()))) {
                                    if(item.getMultimedia().size() > 0) {
                                        if(addMultimedia(item)) {
                                            blockId = item.getAssignedBlock();
                                            blockList.add(item);
                                        }
                                    }else{
                                        blockId = item.getAssignedBlock();
                                        blockList.add(item);
                                    }
                                } else {
                                    // Non-carousel items, and carousel items of another block
                                    // while a run is still pending, go straight into the list.
                                    sectionList.add(item);
                                    itemAdded++;
                                }
                            }
                        }
                    }
                }
                // The trailing run is emitted after the loop and is not counted against max, so
                // the result can hold one block more than max allows.
                if (blockId != null && !blockList.isEmpty()) {
                    sectionList.add(getUEBlock(blockId, blockList, blockExtra));
                    addedBlocksId.add(blockId);
                }
            }
            return sectionList;
        } catch (Exception e) {
            sendMessage(e);
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Order of precedence: the ignore list wins, then the explicit carousel list, then any "block"
     * entry in the extra array that equals the item's assignedBlock.
     */
    private boolean isCarouselType(ArrayList<String> itemAssignedBlock, ArrayList<String> itemAssignedBlockIgnore, JSONArray blockExtra, CMSItem item) {
        // An ignored block is never a carousel, even if it also appears in itemAssignedBlock or in
        // the extra array.
        for (String ignore : itemAssignedBlockIgnore) {
            if (item.getAssignedBlock() != null && item.getAssignedBlock().equals(ignore)) return false;
        }

        for (String carouselBlock : itemAssignedBlock) {
            if (item.getAssignedBlock() != null && item.getAssignedBlock().equals(carouselBlock)) return true;
        }

        // Missing "block" keys read as an empty string through optString, so they only match an
        // item whose assignedBlock is also empty.
        if (blockExtra != null) {
            for (int j = 0; j < blockExtra.length(); j++) {
                JSONObject objCarousel = blockExtra.optJSONObject(j);
                String block = objCarousel.optString("block");
                if (TextUtils.equals(item.getAssignedBlock(), block)) return true;
            }
        }
        return false;
    }

    /**
     * Creates the UEBlock for a run and copies display fields from the extra array; when several
     * entries share the block id, the last one's title, url and link_text win.
     */
    private UEBlock getUEBlock(String blockId, ArrayList<CMSItem> blockList, JSONArray blockExtra){
        UEBlock uebutget = new UEBlock(blockId, blockList);
        if (blockExtra != null){
            for (int j = 0; j < blockExtra.length(); j++) {
                JSONObject objCarousel = blockExtra.optJSONObject(j);
                String block = objCarousel.optString("block");
                // optString gives an empty string for a missing key, so a matching entry without
                // "title" clears the block title to empty.
                if(TextUtils.equals(blockId, block)){
                    uebutget.setTitulo(objCarousel.optString("title"));
                    uebutget.setLink(objCarousel.optString("url"));
                    uebutget.setLinkText(objCarousel.optString("link_text"));
                }
            }
        }
        return uebutget;
    }

    /**
     * Decides whether a carousel item with media may be shown now, judging only by the first entry
     * in the multimedia map. Video and image entries are checked against their
     * fechaInicio/fechaFin epoch-millisecond bounds; other media types always pass. With start
     * 1000 and end 5000, a current time of 3000 passes and 6000 fails.
     */
    private boolean addMultimedia(CMSItem item) {
        long currentTime = System.currentTimeMillis();
        boolean isEnable = false;
        // The map is insertion-ordered, so index 0 is the first media entry parsed for the item.
        Object[] listMultimedia = item.getMultimedia().keySet().toArray();

        if ((listMultimedia.length > 0 && item.getMultimedia().get(listMultimedia[0]) instanceof MultimediaVideo) || item.getMultimedia().get(listMultimedia[0]) instanceof MultimediaImage) {
            Multimedia multimediaModel = item.getMultimedia().get(listMultimedia[0]);
            // No bounds at all means always shown.
            if (multimediaModel.getDateEnd().isEmpty() && multimediaModel.getDateInit().isEmpty()) {
                isEnable = true;
            } else {
                // An end bound alone, or with a start bound, needs now < end and, if a start bound
                // exists, now > start; both comparisons are strict, so now equal to a bound fails.
                if (!multimediaModel.getDateEnd().isEmpty() && currentTime < Long.parseLong(Objects.requireNonNull(multimediaModel.getDateEnd()))) {
                    if(!multimediaModel.getDateInit().isEmpty() && currentTime > Long.parseLong(Objects.requireNonNull(multimediaModel.getDateInit()))){
                        isEnable = true;
                    }else if(multimediaModel.getDateInit().isEmpty()){
                        isEnable = true;
                    }
                }else if(multimediaModel.getDateEnd().isEmpty() && !multimediaModel.getDateInit().isEmpty() && currentTime > Long.parseLong(Objects.requireNonNull(multimediaModel.getDateInit()))){
                    isEnable = true;
                }
            }
        } else {
            // Media that are neither video nor image, for example graphics, are never hidden by
            // dates.
            isEnable = true;
        }
        return isEnable;
    }

    /**
     * No-op hook; subclasses override it to report parse failures, which every catch block in this
     * parser sends here.
     */
    protected void sendMessage(Exception e){}
    /**
     * Missing fields become empty strings through optString, and "temas" goes through
     * parseTagsList, which yields an empty list when the array is absent.
     */
    private UEAuthor getAuthor(JSONObject authorObject) {
        String name = authorObject.optString("name");
        String imagen = authorObject.optString("imagen");
        String position = authorObject.optString("puesto");
        String localization = authorObject.optString("localizacion");
        String presentation = authorObject.optString("presentacion");
        String texto = authorObject.optString("texto");
        String idiomas = authorObject.optString("idiomas");
        String email = authorObject.optString("email");
        String twitter = authorObject.optString("twitter");
        String linkedIn = authorObject.optString("linkedIn");
        String instagram = authorObject.optString("instagram");
        ArrayList<Tag> temas = parseTagsList(authorObject.optJSONArray("temas"));

        return new UEAuthor(name, imagen, position, localization, presentation, texto, idiomas, email, twitter, linkedIn, instagram, temas);
    }

    /**
     * Filters redirect items, parses the full (non-lite), non-blog form.
     */
    @Override
    public CMSItem parseItem(String jsonString, String textRules, String atomosRules) {
        return parseItem(jsonString, true, textRules, atomosRules);
    }

    /**
     * Full (non-lite) parse; the redirection flag decides whether redirect items are dropped.
     */
    @Override
    public CMSItem parseItem(String jsonString, boolean redirection, String textRules, String atomosRules) {
        return parseItem(jsonString, redirection, false, textRules, atomosRules);
    }

    /**
     * Non-blog parse, so the body comes from atoms or from the flat text, never the web-text path.
     */
    @Override
    public CMSItem parseItem(String data, boolean redirection, boolean lite, String textRules, String atomosRules){
        return parseItem(data, redirection, lite, false, textRules, atomosRules);
    }

    /**
     * No atom rules, so atom types are matched only by their exact names.
     */
    @Override
    public CMSItem parseItem(String jsonString, boolean redirection, boolean lite, boolean blog, String textRules){
        return parseItem(jsonString, redirection, lite, blog, textRules, null);
    }

    /**
     * Returns null for invalid JSON. After parsing, for news items it drops repeated Instagram
     * embeds: the first unmatched Instagram element is remembered across all paragraphs, and a
     * later one with the same URL is removed and resets the memory. For URLs [u1, u1, u1] only the
     * middle one is removed, because the third becomes the new remembered element.
     */
    @Override
    public CMSItem parseItem(String jsonString, boolean redirection, boolean lite, boolean blog, String textRules, String atomosRules){
        JSONObject itemObject;
        try {
            itemObject = new JSONObject(jsonString);
        } catch (Exception e) {
            sendMessage(e);
            e.printStackTrace();
            return null;
        }

        // Parse errors inside parseItemObject do not throw here; they come back as null or as a
        // partly built item.
        CMSItem item = parseItemObject(itemObject, redirection, lite, blog, textRules, atomosRules);
        if (item instanceof NoticiaItem) {
            List<ParagraphElement> elementsToRemove;
            // Kept outside the paragraph loop so duplicates are found across paragraph boundaries,
            // not only inside one paragraph.
            ElementInstagram prevInstagram = null;
            ElementInstagram nextInstagram;
            for (Paragraph paragraph : ((NoticiaItem) item).getTexto()) {
                elementsToRemove = new ArrayList<>();
                for (ParagraphElement element : paragraph.getElements()) {
                    if (element instanceof ElementInstagram) {
                        // A later element with a different URL does not replace the remembered
                        // one, so each Instagram element is compared with the earliest one not yet
                        // matched.
                        if (prevInstagram == null) {
                            prevInstagram = (ElementInstagram) element;
                        } else {
                            nextInstagram = (ElementInstagram) element;
                            // TextUtils.equals treats two null URLs as equal, so two elements
                            // without a URL count as duplicates.
                            if (TextUtils.equals(prevInstagram.getUrl(), nextInstagram.getUrl())) {
                                elementsToRemove.add(element);
                                prevInstagram = null;
                            }
                        }
                    }
                }
                // Removal happens after the inner loop so the element list is never modified while
                // it is being iterated.
                paragraph.getElements().removeAll(elementsToRemove);
            }
        }

        return item;
    }

    /**
     * Returns null for a null object, for items flagged "noMostrarEnApp", for redirect items when
     * redirection is true, for types nothing parses, and for non-video items without a usable
     * link. On an exception it reports through sendMessage and returns item as assigned at that
     * point, which is null unless the failure came after a parser returned.
     */
    protected CMSItem parseItemObject(JSONObject jsonObject, boolean redirection, boolean lite, boolean blog, String textRules, String atomosRules) {

        if (jsonObject == null) return null;

        CMSItem item = null;
        try {
            // Hidden-in-app items are dropped before any parsing work.
            if (jsonObject.optBoolean("noMostrarEnApp", false)){
                return null;
            }
            int redireccion = jsonObject.optInt("redireccion", 0);
            boolean esRedirect = false;
            if (redireccion == 1) esRedirect = true;
            String urlRedirection = Utils.optString(jsonObject, "url_redireccion");

            // The redirection argument asks for redirect items to be removed; when it is false
            // they are kept and later marked with setRedireccion.
            if (redirection){
                if (esRedirect) return null;
            }

            String type = Utils.optString(jsonObject, TYPE);

            // All news-like types, including the live-coverage ("directo…") variants, share
            // parseNoticiaObject; the type string is passed on so rating cells and multimedia
            // selection can depend on it.
            switch (type) {
                case "noticia":
                case "native":
                case "video":
                case "criticacine":
                case "criticamusica":
                case "criticagastro":
                case "blogpost":
                case "opinion":
                case "directo":
                case "directoeditorial":
                case "directotenis":
                case "directomotor":
                case "directobaloncesto":
                case "cronicadirecto":
                    item = parseNoticiaObject(jsonObject, lite, blog, textRules, atomosRules, type);
                    break;
                case "album":
                    item = parseAlbumObject(jsonObject, lite, atomosRules);
                    break;
                default:
                    // Unknown types that are flagged tipoWeb are still parsed as news so they can
                    // be opened as web items.
                    if (jsonObject.optBoolean("tipoWeb", false)){
                        item = parseNoticiaObject(jsonObject, lite, blog, textRules, atomosRules, type);
                    }else{
                        // The base getDefaultItem returns null, so other unknown types are dropped
                        // unless a subclass overrides it.
                        item = getDefaultItem(jsonObject, type, lite);
                    }
                    break;
            }
            // A null from a type parser ends here, before any type or redirect data is set.
            if (item == null) return null;

            // The type is set again here so album items, whose parser does not set it, also carry
            // it.
            item.setType(type);
            item.setRedireccion(esRedirect);
            item.setLinkRedireccion(urlRedirection);

            // Videos are kept even without a link
            if (!type.equals("video") && (TextUtils.isEmpty(item.getLink()) || (item.isRedireccion() && TextUtils.isEmpty(item.getLinkRedireccion())))) return null;

            return item;
        } catch (Exception e) {
            sendMessage(e);
        }
        return item;
    }

    /**
     * Builds an AlbumItem from header fields, tags, signatures and multimedia; only albums whose
     * "typeAlbum" is "vertical" also get a text body. Returns null for a null object.
     */
    protected AlbumItem parseAlbumObject(JSONObject itemObject, boolean lite, String atomosRules) {
        if (itemObject != null) {
            String id = Utils.optString(itemObject, "id");
            String antetitulo = Utils.optString(itemObject, "antetitulo");
            String cintillo = Utils.optString(itemObject, "cintillo");
            String entradilla = Utils.optString(itemObject, "entradilla");
            String firstPublishedAt = Utils.optString(itemObject, "firstPublishedAt");
            String publishedAt = Utils.optString(itemObject, "publishedAt");
            String sectionId = Utils.optString(itemObject, "sectionId");
            // isNull guards against an explicit JSON null, which optString would render as the
            // text "null"; a missing key gives an empty string either way.
            String sectionName = itemObject.isNull("seccion") ? "" : itemObject.optString("seccion");
            String titulo = Utils.optString(itemObject, "titulo");
            String link = Utils.optString(itemObject, "url");
            String model = Utils.optString(itemObject, "model");
            boolean tipoWeb = itemObject.optBoolean("tipoWeb", false);
            boolean premium = itemObject.optBoolean("isPremium", false);
            boolean isSpecial = itemObject.optBoolean("isSpecial", false);
            boolean isPreview = itemObject.optBoolean("isPreview", false);
            boolean omitirCursiva = itemObject.optBoolean("omitir_cursiva", false);
            String typeAcceso = itemObject.optString("tipoAcceso");

            String assignedBlock = itemObject.optString("assignedBlock");
            String typeBlock = itemObject.optString("typeBlock");

            ArrayList<FirmaItem> firmas = parseFirmaList(itemObject.optJSONArray("firmas"));
            ArrayList<Tag> tags = parseTagsList(itemObject.optJSONArray("tags"));
            List<String> iabTaxonomies = getIabTaxonomies(itemObject);

            AlbumItem item = new AlbumItem();
            item.setLiteVersion(lite);
            item.setId(id);
            item.setAntetitulo(antetitulo);
            item.setCintillo(cintillo);
            item.setEntradilla(entradilla);
            item.setFirstPublishedAt(firstPublishedAt);
            item.setPublishedAt(publishedAt);
            item.setSectionId(sectionId);
            item.setSectionName(sectionName);
            item.setTitulo(titulo);
            item.setAccessType(typeAcceso);
            item.setPremium(premium);
            item.setSpecial(isSpecial);
            item.setPreview(isPreview);
            item.setOmitirCursiva(omitirCursiva);
            item.setTipoWeb(tipoWeb);
            item.setLink(link);
            item.setModel(model);
            item.setFirmas(firmas);
            item.setTags(tags);
            item.setIabTaxonomies(iabTaxonomies);

            item.setAssignedBlock(assignedBlock);
            item.setTypeBlock(typeBlock);

            JSONArray multimediaObject = itemObject.optJSONArray("multimedia");
            // Multimedia is parsed with getGraphicImg true and before the vertical text, because
            // parseAlbumNormalizeText looks images up by id in this map.
            parseMultimediaList(item, multimediaObject, true);

            String typeAlbum = itemObject.optString("typeAlbum");
            item.setTypeAlbum(typeAlbum);
            // Non-vertical albums keep their multimedia map as parsed and get no text cells.
            if(TextUtils.equals(typeAlbum, VERTICAL)){
                parseAlbumNormalizeText(itemObject, atomosRules, item);
            }

            return item;
        }
        return null;
    }

    /**
     * Builds a vertical album's cells from normalized text and reorders its multimedia. Paragraph
     * atoms become text cells; each gallery item's image references become ElementAlbum cells
     * numbered from 0 across the whole album, and the referenced images get the gallery headline
     * as title and paragraph text as description. The map is then rebuilt with unreferenced
     * principal images first, followed by referenced ones.
     */
    private void parseAlbumNormalizeText(JSONObject albumObject, String atomosRules, AlbumItem item){
        JSONArray normalizedtextArray = null;
        // has() checks only that the key exists, so a "normalizedtext_app" key that is not an
        // array yields null here and no text at all, without falling back to "normalizedtext".
        if(!albumObject.has(NORMALIZEDTEXT_APP)){
            normalizedtextArray = albumObject.optJSONArray(NORMALIZEDTEXT);
        }else{
            normalizedtextArray = albumObject.optJSONArray(NORMALIZEDTEXT_APP);
        }
        if(normalizedtextArray != null){
            // Resets the shared cell buffers; adsSlots is not used for albums and is left as it
            // is.
            allCells = new ArrayList<>();
            elements = new ArrayList<>();

            Map<String, Multimedia> albumNormalizedMultimedia = new LinkedHashMap<>();
            // Running ElementAlbum index across all gallery items, so the second image of the
            // second gallery item can be index 3.
            int count = 0;

            // Alias rules are parsed once for the whole album so checkType can accept aliased type
            // names.
            Map<String, List<String>> reglas = ReglasParser.parseReglasAtomos(atomosRules);
            for(int i=0; i<normalizedtextArray.length();i++){
                JSONObject tmpObject = normalizedtextArray.optJSONObject(i);

                String tipo = tmpObject.optString(TYPE);
                // Each paragraph atom becomes a cell of its own; empty content adds no element, so
                // no cell is created for it.
                if(checkType(reglas, tipo, PARAGRAPH)) {
                    addElementText(tmpObject.optString(CONTENT));
                    addElementsToCellList();

                }else if(checkType(reglas, tipo, GALLERY_ITEM)){
                    String headline = tmpObject.optString(HEADLINE);
                    // Gallery items without a "contentBody" array add neither cells nor metadata
                    // for their images.
                    JSONArray normalizedObjectList = tmpObject.optJSONArray(CONTENT_BODY);
                    if(normalizedObjectList != null){
                        int paragraphCount = 0;
                        for(int indexNormalizedObject = 0; indexNormalizedObject < normalizedObjectList.length(); indexNormalizedObject++){
                            JSONObject normalizedObject = normalizedObjectList.optJSONObject(indexNormalizedObject);
                            String tipoNormalized = normalizedObject.optString(TYPE);
                            if(checkType(reglas, tipoNormalized, PARAGRAPH)){
                                String contentAlbum = normalizedObject.optString(CONTENT);
                                // Post-increment: true only for the first paragraph of this
                                // gallery item, so cells are created once even when the body has
                                // several paragraphs.
                                boolean firstParagraph = paragraphCount++ == 0;
                                // Images are matched against the whole gallery item's multimedia
                                // list once for every paragraph in its body, but each image is
                                // added as a cell only once; the last paragraph's text wins, and
                                // the map keeps the image's first position.
                                JSONArray normalizedgMultimediaList = tmpObject.optJSONArray(NORMALIZEDG_MULTIMEDIA);
                                if(normalizedgMultimediaList != null){
                                    // For a gallery item referencing img1 and img2 whose body has
                                    // paragraphs P1 and P2, cells ElementAlbum(img1, n) and
                                    // ElementAlbum(img2, n+1) are made during P1, and both images
                                    // end with P2 as description.
                                    for (int indexMultimediaRfence = 0; indexMultimediaRfence < normalizedgMultimediaList.length(); indexMultimediaRfence++) {
                                        JSONObject normalizedgMultimedia = normalizedgMultimediaList.optJSONObject(indexMultimediaRfence);
                                        String tipoImage = normalizedgMultimedia.optString(TYPE);
                                        if(tipoImage.equals(IMAGE_REFERENCE)){
                                            String id = normalizedgMultimedia.optString("id");
                                            if(item.getMultimedia() != null){
                                                for (String key : item.getMultimedia().keySet()) {
                                                    Multimedia tmpMultim = item.getMultimedia().get(key);
                                                    if(tmpMultim instanceof MultimediaImage && TextUtils.equals(tmpMultim.getId(), id)){
                                                        MultimediaImage multimediaImage = (MultimediaImage) item.getMultimedia().get(key);
                                                        multimediaImage.setTitle(headline);
                                                        multimediaImage.setDescription(contentAlbum);
                                                        // The same image object is changed in place, so the
                                                        // new title and description are also visible through
                                                        // item.getMultimedia().
                                                        albumNormalizedMultimedia.put(key, multimediaImage);

                                                        // Each cell is flushed right away, so every image is
                                                        // a one-element cell in reference order.
                                                        if(firstParagraph){
                                                            elements.add(new ElementAlbum(multimediaImage, count));
                                                            addElementsToCellList();
                                                            count++;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            //Ponemos los multimedia en el orden en el que están en normalized text
            if(!albumNormalizedMultimedia.isEmpty()){
                // With principal ids [a, b] and referenced images {b, c}, the new map is {a, b,
                // c}: a is kept first, b takes its referenced position, and images that are
                // neither principal nor referenced leave the map.
                Map<String, Multimedia> multimediaSorted = new LinkedHashMap<>();
                if(item.getMultimediaPrincipales() != null) {
                    for (String idMultimediaPrincipal : item.getMultimediaPrincipales()) {
                        if (!albumNormalizedMultimedia.containsKey(idMultimediaPrincipal) && item.getMultimedia().containsKey(idMultimediaPrincipal)) {
                            Multimedia multimediaDefault = item.getMultimedia().get(idMultimediaPrincipal);
                            multimediaSorted.put(idMultimediaPrincipal, multimediaDefault);
                        }
                    }
                }
                // putAll runs last, so referenced images follow the unreferenced principals in
                // their reference order.
                multimediaSorted.putAll(albumNormalizedMultimedia);
                item.setMultimedia(multimediaSorted);
            }
            // Without any cell the album keeps whatever texto it already had instead of being
            // given an empty list.
            if(!allCells.isEmpty()){
                item.setTexto(allCells);
            }
        }
    }

    /**
     * Always returns a list, empty when "iabTaxonomies" is missing or not an array; non-string
     * entries are turned into strings by optString.
     */
    private List<String> getIabTaxonomies(JSONObject itemObject){
        List<String> iabTaxonomies = new ArrayList<>();
        JSONArray tmpArrayJson = itemObject.optJSONArray("iabTaxonomies");
        if(tmpArrayJson != null) {
            for (int i = 0; i < tmpArrayJson.length(); i++) {
                iabTaxonomies.add(tmpArrayJson.optString(i));
            }
        }
        return iabTaxonomies;
    }

    /**
     * Builds a NoticiaItem: header fields, an optional review rating, side lists, multimedia and,
     * unless lite, the body. The body comes from the web text for blogs, from the flat "texto"
     * string when atoms are off or absent, or from the normalized atoms. Sumarios whose title,
     * body and multimedia are all missing are removed at the end.
     */
    protected NoticiaItem parseNoticiaObject(JSONObject itemObject, boolean lite, boolean blog, String textRules, String atomosRules, String type) {

        if (itemObject != null) {

            // isNull keeps an explicit JSON null from becoming the text "null"; fields read with
            // plain optString, such as "patrocinio", do not get this guard.
            String id = itemObject.isNull("id") ? "" : itemObject.optString("id");
            String antetitulo = itemObject.isNull("antetitulo") ? "" : itemObject.optString("antetitulo");
            String cintillo = itemObject.isNull("cintillo") ? "" : itemObject.optString("cintillo");
            String codeComments = itemObject.isNull("codeComments") ? "" : itemObject.optString("codeComments");
            String entradilla = itemObject.isNull("entradilla") ? "" : itemObject.optString("entradilla");
            String firstPublishedAt = itemObject.isNull("firstPublishedAt") ? "" : itemObject.optString("firstPublishedAt");
            String publishedAt = itemObject.isNull("publishedAt") ? "" : itemObject.optString("publishedAt");
            String sectionId = itemObject.isNull("sectionId") ? "" : itemObject.optString("sectionId");
            String idapisportevent = itemObject.optString("idapisportevent");
            String patrocinio = itemObject.optString("patrocinio");
            String sectionName = itemObject.isNull("seccion") ? "" : itemObject.optString("seccion");
            String texto = itemObject.isNull("texto") ? "" : itemObject.optString("texto");
            String titulo = itemObject.isNull("titulo") ? "" : itemObject.optString("titulo");
            String url = itemObject.isNull("url") ? "" : itemObject.optString("url");
            String model = itemObject.isNull("model") ? "" : itemObject.optString("model");
            int ttlComments = itemObject.optInt("ttlComments");
            boolean hasVideo = itemObject.optBoolean("hasVideo", false);
            boolean tipoWeb = itemObject.optBoolean("tipoWeb", false);
            boolean premium = itemObject.optBoolean("isPremium", false);
            boolean isSpecial = itemObject.optBoolean("isSpecial", false);
            boolean isPreview = itemObject.optBoolean("isPreview", false);
            boolean omitirCursiva = itemObject.optBoolean("omitir_cursiva", false);
            String typeAcceso = itemObject.optString("tipoAcceso");

            //CRITICAS
            RatingCell cellRating = null;

            // A rating cell is only made for the three review types; other types with "valoracion"
            // leave it null.
            if (!itemObject.isNull("valoracion")) {
                String nombre = Utils.optString(itemObject, "nombre");
                String valoracionStr = Utils.optString(itemObject, "valoracion");
                // An empty string gives 0; a non-numeric value throws NumberFormatException, which
                // parseItemObject catches, reports and turns into null.
                float valoracion = (!TextUtils.isEmpty(valoracionStr)) ? Float.parseFloat(valoracionStr) : 0;
                String genero = Utils.optString(itemObject, "genero");

                switch (type) {
                    case "criticacine":
                        String director = Utils.optString(itemObject, "director");
                        String anno = Utils.optString(itemObject, "anio");
                        String duracion = Utils.optString(itemObject, "duracion");
                        String nacionalidad = Utils.optString(itemObject, "nacionalidad");
                        String interpretes = Utils.optString(itemObject, "interpretes");

                        cellRating = new RatingCinemaCell(nombre, valoracion, genero, director, anno, duracion, nacionalidad, interpretes);
                        break;

                    case "criticamusica":
                        String company = Utils.optString(itemObject, "discografica");
                        String artista = Utils.optString(itemObject, "artista");

                        cellRating = new RatingMusicCell(nombre, valoracion, genero, company, artista);
                        break;

                    case "criticagastro":
                        // Restaurant scores are divided by 4 here and in each sub-score below, so
                        // a raw 8 is stored as 2.0 and a missing sub-score stays 0.
                        valoracion = valoracion / 4.0f;
                        String localidad = Utils.optString(itemObject, "localidad");
                        String precio = Utils.optString(itemObject, "precio");
                        String valoracionCocinaStr = Utils.optString(itemObject, "valoracionCocina");
                        float valoracionCocina = (!TextUtils.isEmpty(valoracionCocinaStr)) ? Float.parseFloat(valoracionCocinaStr) / 4.0f : 0;
                        String valoracionBodegaStr = Utils.optString(itemObject, "valoracionBodega");
                        float valoracionBodega = (!TextUtils.isEmpty(valoracionBodegaStr)) ? Float.parseFloat(valoracionBodegaStr) / 4.0f : 0;
                        String valoracionServicioStr = Utils.optString(itemObject, "valoracionServicio");
                        float valoracionServicio = (!TextUtils.isEmpty(valoracionServicioStr)) ? Float.parseFloat(valoracionServicioStr) / 4.0f : 0;
                        String valoracionDecoracionStr = Utils.optString(itemObject, "valoracionDecoracion");
                        float valoracionDecoracion = (!TextUtils.isEmpty(valoracionDecoracionStr)) ? Float.parseFloat(valoracionDecoracionStr) / 4.0f : 0;

                        cellRating = new RatingGastroCell(nombre, valoracion, genero, localidad, precio, valoracionCocina, valoracionBodega, valoracionServicio, valoracionDecoracion);
                        break;

                    default:
                        break;
                }
            }

            // Side lists are parsed for lite items too, but apoyos, subtitulos and sumarios are
            // only attached in the full branch.
            String assignedBlock = itemObject.optString("assignedBlock");
            String typeBlock = itemObject.optString("typeBlock");
            ArrayList<AdemasItem> listAdemas = parseAdemasList(itemObject.optJSONArray("ademas"));
            ArrayList<ApoyoItem> listApoyo = parseApoyoList(itemObject.optJSONArray("apoyos"));
            ArrayList<SubtituloItem> listSubtitle = parseSubtituloList(itemObject.optJSONArray("subtitulos"));
            ArrayList<Sumario> listSumario = parseSumarioList(itemObject.optJSONArray("sumarios"));
            ArrayList<FirmaItem> firmas = parseFirmaList(itemObject.optJSONArray("firmas"));
            ArrayList<Tag> tags = parseTagsList(itemObject.optJSONArray("tags"));
            List<String> iabTaxonomies = getIabTaxonomies(itemObject);


            NoticiaItem item = new NoticiaItem();
            // The type must be set before parseMultimediaList, which keeps only the first video
            // for "video" items.
            item.setType(type);
            item.setLiteVersion(lite);
            item.setId(id);
            item.setCintillo(cintillo);
            item.setSectionId(sectionId);
            item.setSectionName(sectionName);
            item.setTitulo(titulo);
            item.setLink(url);
            item.setModel(model);
            item.setTipoWeb(tipoWeb);
            item.setAccessType(typeAcceso);
            item.setPremium(premium);
            item.setSpecial(isSpecial);
            item.setPreview(isPreview);
            item.setOmitirCursiva(omitirCursiva);
            // Falls back to "eventId" when "idapisportevent" is missing or empty.
            item.setIdApiSportEvent(TextUtils.isEmpty(idapisportevent) ? itemObject.optString("eventId") : idapisportevent);
            item.setPatrocinio(patrocinio);
            item.setFirmas(firmas);
            item.setTags(tags);
            item.setIabTaxonomies(iabTaxonomies);
            item.setFirstPublishedAt(firstPublishedAt);
            item.setPublishedAt(publishedAt);
            item.setAntetitulo(antetitulo);

            if (cellRating != null) item.setRating(cellRating);

            item.setAssignedBlock(assignedBlock);
            item.setTypeBlock(typeBlock);

            JSONArray multimediaObjectList = itemObject.optJSONArray("multimedia");
            // Multimedia is parsed before the body because image, video and media atoms resolve
            // ids through item.findMultimediaById.
            parseMultimediaList(item, multimediaObjectList, true);

            item.setAdemas(listAdemas);

            JSONArray jsonNormalized;
            boolean hasJSONElements;
            // Lite items skip the body, comment code, entradilla, comment count and the apoyo,
            // subtitle and sumario lists.
            if(!lite) {
                item.setCodeComments(codeComments);
                item.setEntradilla(entradilla);

                String normalizedIdentifier="";
                // With useAtomosForAds the app-specific array is used when its key exists;
                // otherwise, and always without that flag, the plain normalized text is used.
                if(useAtomosForAds) {
                    normalizedIdentifier = NORMALIZEDTEXT_APP;
                    if(!itemObject.has(NORMALIZEDTEXT_APP)){
                        normalizedIdentifier = NORMALIZEDTEXT;
                    }
                }else{
                    normalizedIdentifier = NORMALIZEDTEXT;
                }

                jsonNormalized = itemObject.optJSONArray(normalizedIdentifier);
                // Atoms are used only when both useAtomos is on and the chosen key holds an array.
                hasJSONElements = useAtomos && jsonNormalized != null;


                // Blog mode takes precedence: the HTML goes to the web text path even when atoms
                // exist.
                if (blog) {
                    item.setTextoForWeb(texto);
                } else if (!hasJSONElements) { //Cuando es falso el flujo sigue por el normalizedtext
                    // Flat-text mode lets NoticiaItem split "texto" itself using the text rules.
                    item.setTextoElements(texto, textRules);
                } else {
                    // In atom mode sumarios are not attached, and the empty list keeps the cleanup
                    // loop below from touching the parsed ones.
                    listSumario = new ArrayList<>();
                    allCells = new ArrayList<>(); //lista de las celdas de cada html
                    adsSlots = new ArrayList<>(); //lista de los anuncios
                    elements = new ArrayList<>(); //lista de los elementos de la celda

                    boolean hasElementsToAdd = false;
                    // Each atom adds elements to the buffer; a true return closes the buffer as a
                    // cell. For atoms [paragraph, ad-slot, amazon, paragraph]: cell 0 holds the
                    // first text, the ad and the bazar element both get position 1, and cell 1
                    // holds the bazar element followed by the second text.
                    for (int i = 0; i < jsonNormalized.length(); i++) {
                        JSONObject jsonNormalizedObject = jsonNormalized.optJSONObject(i);
                        // The item's "cts" array is passed on so related-content snippets can
                        // resolve their ids against it.
                        boolean addParagraphToList = parseNormalizedElement(item, i, jsonNormalizedObject, textRules, atomosRules, itemObject.optJSONArray(CTS));
                        hasElementsToAdd = !addParagraphToList;

                        if (addParagraphToList || (i ==  jsonNormalized.length())) {
                            //Por cada subelemento añadido a la lista 'elements' añadimos una celda completa para cada html
                            addElementsToCellList();
                            hasElementsToAdd = true;
                        }
                    }
                    //cuando no se añaden más elementos a la lista sin contenido añadimos los elementos a la celda. pasa con los multimedia y las galerias.
                    if(hasElementsToAdd){
                        //Por cada subelemento añadido a la lista 'elements' añadimos una celda completa para cada html
                        addElementsToCellList();
                    }
                    //almacenamos las celdas y los anuncios
                    item.setTexto(allCells, adsSlots);
                }

                // Comment count and side lists are attached only for full items.
                item.setTtlComments(ttlComments);
                item.setApoyos(listApoyo);
                item.setSubtitulos(listSubtitle);
                // In flat-text and blog modes sumarios are attached; in atom mode they are left
                // off.
                if (!hasJSONElements) {
                    item.setSumarios(listSumario);
                }
            }

            // Iterates backward so remove(i) never shifts an entry that has not been checked yet.
            for (int i = listSumario.size()-1; i >= 0; i--) {
                Sumario sumario = listSumario.get(i);
                if (TextUtils.isEmpty(sumario.getTitle()) && TextUtils.isEmpty(sumario.getBody()) && item.findMultimediaById(sumario.getIdMultimedia()) == null) {
                    listSumario.remove(i);
                }
            }

            // hasVideo is also true when the multimedia map yields a principal video, even if the
            // JSON flag was false.
            item.setHasVideo(hasVideo || item.getFirstVideoPrincipal() != null);

            return item;
        }

        return null;
    }

    /**
     * Parses the item's "cts" entries as lite items, keeping redirect items and dropping duplicate
     * ids; returns null for a null array or on any failure.
     */
    private CMSList getRelatedNews(JSONArray itemsObject, String textRules, String atomosRules) {
        if (itemsObject != null) {
            try {
                CMSList relatedList = new CMSList();
                for (int i = 0; i < itemsObject.length(); i++) {
                    JSONObject object = itemsObject.optJSONObject(i);
                    if (object != null) {
                        // redirection false keeps redirect items, and lite true skips their
                        // bodies.
                        CMSItem relatedItem = parseItemObject(object, false, true, false, textRules, atomosRules);
                        if (relatedItem != null && !isIdInList(relatedItem.getId(), relatedList)) {
                            relatedList.add(relatedItem);
                        }
                    }
                }
                return relatedList;
            } catch (Exception e) {
                sendMessage(e);
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Parses a single atom outside a full article parse; only elements is reset, so atoms that
     * read allCells or adsSlots need those lists already set. Returns the buffer itself, or null
     * when the atom produced nothing.
     */
    public List<ParagraphElement> getParseNormalizedElement(NoticiaItem item, JSONObject jsonNormalizedObject, String textRules, String atomosRules, JSONArray itemsObject) {
        elements = new ArrayList<>();
        // Index 0 is used as the paragraph number for every element made here.
        parseNormalizedElement(item, 0, jsonNormalizedObject, textRules, atomosRules, itemsObject);
        if (elements.size() > 0) {
            return elements;
        }
        return null;
    }

    /**
     * Appends the elements for one atom to the shared buffer and returns whether the caller should
     * close the current cell. Types are matched exactly or through the alias rules; the advanced
     * rules map a type to a flag, and false keeps the cell open so the element shares a cell with
     * what follows. Most branches return true unless their flag is false; ad, bazar,
     * social-iframe, ivoox, twitch and unknown atoms always return false.
     */
    protected boolean parseNormalizedElement(NoticiaItem item, int index, JSONObject jsonNormalizedObject, String textRules, String atomosRules, JSONArray itemsObject) {
        // Both rule maps are parsed again on every call, including the recursive calls for summary
        // children.
        Map<String, List<String>> reglas = ReglasParser.parseReglasAtomos(atomosRules);
        Map<String, Boolean> reglasAvanzadas = ReglasParser.parseReglasAtomosAdv(atomosRules);
        String type = jsonNormalizedObject.optString(TYPE);
        String url = jsonNormalizedObject.optString("url");
        // The default of true covers branches that only turn it off when their flag is false.
        boolean agregarCelda = true;
        // Custom types are handled entirely by the subclass and always close the current cell.
        if(isCustomElement(type)){
            if(item != null) parseCustomElement(item, index, jsonNormalizedObject);
            return agregarCelda;
        }

        if (checkType(reglas, type,PARAGRAPH)) {
            String content = jsonNormalizedObject.optString(CONTENT);

            JSONArray visualStates = jsonNormalizedObject.optJSONArray("visualStates");
            boolean hasElementoEntradilla = false;
            // The intro style only applies when there is content; an empty paragraph never becomes
            // an ElementEntradilla.
            if(visualStates != null && !TextUtils.isEmpty(content)){
                for (int i = 0; i < visualStates.length(); i++) {
                    String visualState = visualStates.optString(i);
                    if(TextUtils.equals(visualState, "entradilla")){
                        hasElementoEntradilla = true;
                        break;
                    }
                }
            }

            if(hasElementoEntradilla){
                ElementEntradilla elementEntradilla = new ElementEntradilla(content);
                elements.add(elementEntradilla);
                // A missing flag counts as enabled, so the intro normally closes its cell.
                Boolean enable = reglasAvanzadas.get("entradilla");
                if(enable == null || enable) {
                    agregarCelda = true;
                }else{
                    agregarCelda = false;
                }
            }else{
                // addElementText ignores empty text, but the method still returns true, which can
                // close a cell built from earlier buffered elements.
                addElementText(content);
                Boolean enable = reglasAvanzadas.get(PARAGRAPH);
                if(enable == null || enable){
                    agregarCelda = true;
                }else{
                    agregarCelda = false;
                }
            }

        }  else if (checkType(reglas, type, HEADLINE)){
            String content = jsonNormalizedObject.optString(CONTENT);
            ElementLadillo elementLadillo = new ElementLadillo();
            elementLadillo.setTexto(content);
            elements.add(elementLadillo);
            // Only an explicit false keeps the heading in the same cell as the next atom.
            Boolean enable = reglasAvanzadas.get(HEADLINE);
            if (enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "twitter")) {
            String id = jsonNormalizedObject.optString("id");
            ElementTwitterTweet elementTweet = new ElementTwitterTweet();
            elementTweet.setId(id);
            elements.add(elementTweet);
            Boolean enable = reglasAvanzadas.get("twitter");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "tiktok")){
            String id = jsonNormalizedObject.optString("id");
            ElementTiktok tiktok = new ElementTiktok();
            tiktok.setId(id);
            elements.add(tiktok);
            Boolean enable = reglasAvanzadas.get("tiktok");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "playbuzz")) {
            // Options come from "data-" attributes and are switched on only for the exact text
            // "true".
            String playbuzzId = jsonNormalizedObject.optString("data-id");
            String showShare = jsonNormalizedObject.optString("data-show-share");
            String showInfo = jsonNormalizedObject.optString("data-show-info");
            ElementPlayBuzz elementPlayBuzz = new ElementPlayBuzz();
            elementPlayBuzz.setPlayBuzzId(playbuzzId);
            if(TextUtils.equals(showShare, "true")) {
                elementPlayBuzz.setShowShare(true);
            }
            if(TextUtils.equals(showInfo, "true")) {
                elementPlayBuzz.setShowInfo(true);
            }
            elements.add(elementPlayBuzz);
            Boolean enable = reglasAvanzadas.get("playbuzz");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        }else if (checkType(reglas, type, "qualifio")){
            String id = jsonNormalizedObject.optString("id");
            String width = jsonNormalizedObject.optString("width");
            String height = jsonNormalizedObject.optString("height");
            ElementQualifio qualifio = new ElementQualifio(id);
            qualifio.setWidth(width);
            qualifio.setHeight(height);
            elements.add(qualifio);
            Boolean enable = reglasAvanzadas.get("qualifio");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if(checkType(reglas, type, "instagram")) {
            String id = jsonNormalizedObject.optString("id");
            ElementInstagram elementInsta = new ElementInstagram();
            // The id is turned into a post URL by getInstagramURL, which subclasses may override;
            // parseItem later removes repeated URLs.
            elementInsta.setUrl(getInstagramURL(id));
            elements.add(elementInsta);
            Boolean enable = reglasAvanzadas.get("instagram");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "video-embed") || checkType(reglas, type, "video-reference")) {
            String id = jsonNormalizedObject.optString("id");
            String caption = jsonNormalizedObject.optString("caption");
            String categoria = jsonNormalizedObject.optString("section");
            String videoProvider = jsonNormalizedObject.optString("videoProvider");
            String playlist = jsonNormalizedObject.optString("playlist");
            String provider = jsonNormalizedObject.optString("provider");
            String privacyStatus = jsonNormalizedObject.optString("privacyStatus");
            String privateId = jsonNormalizedObject.optString("privateId");

            // A video already present in the item's multimedia is reused and changed in place;
            // only unknown ids get a new MultimediaVideo built from the atom's own fields.
            Multimedia multimedia = null;
            if (item != null) {
                multimedia = item.findMultimediaById(id);
            }
            // Remembered so the right advanced flag, "video-embed" or "video-reference", is read
            // at the end.
            boolean esUnEmbedo = checkType(reglas, type, "video-embed");

            // Atom fields such as caption and playlist are applied only to the new object; a found
            // video keeps its parsed values.
            if (multimedia == null) {
                multimedia = new MultimediaVideo();
                multimedia.setId(id);
                multimedia.setTitle(caption);
                ((MultimediaVideo) multimedia).setCategoria(categoria);
                ((MultimediaVideo) multimedia).setVideoProvider(videoProvider);
                ((MultimediaVideo) multimedia).setPlaylist(playlist);
                ((MultimediaVideo) multimedia).setProvider(provider);
                ((MultimediaVideo) multimedia).setPrivacyStatus(privacyStatus);
                ((MultimediaVideo) multimedia).setPrivateId(privateId);
            }

            // Provider matching ignores case; "mediapro" videos get a built embed URL and stay as
            // multimedia elements.
            if (videoProvider.equalsIgnoreCase("mediapro")){
                ((MultimediaVideo) multimedia).setUrlMediaPro(getMediaProURL(id));
                ((MultimediaVideo) multimedia).setVideoProvider(videoProvider);
            }else if(videoProvider.equalsIgnoreCase("youtube")){
                // A "youtube" provider is turned into an ElementYoutube and returns at once, so no
                // multimedia element is added and the "youtube" flag decides the cell.
                ElementYoutube elementYoutube = new ElementYoutube();
                elementYoutube.setVideoId(id);
                elementYoutube.setNumParagraph(index);
                elements.add(elementYoutube);
                Boolean enable = reglasAvanzadas.get("youtube");
                if(enable != null && !enable){
                    agregarCelda = false;
                }
                return agregarCelda;
            }

            // numParagraph is the atom's index in the normalized array, not the cell index.
            multimedia.setNumParagraph(index);
            elements.add(multimedia);

            agregarCelda = true;
            // The reference type falls back to the "video-reference" flag even when it was matched
            // through an alias.
            Boolean enable = (esUnEmbedo)? reglasAvanzadas.get("video-embed") : reglasAvanzadas.get("video-reference");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "mediapro-video")) {
            // The built URL is the default; a MultimediaMediaPro with the same id in the item
            // replaces it with its own URL.
            String id = jsonNormalizedObject.optString("id");
            ElementMediaPro elementMediaPro = new ElementMediaPro();
            elementMediaPro.setVideoId(id);
            elementMediaPro.setUrl(getMediaProURL(id));

            Multimedia multimedia = null;
            if (item != null) {
                multimedia = item.findMultimediaById(id);
            }
            // instanceof is false for null, so a missing id keeps the built URL.
            if ( multimedia instanceof MultimediaMediaPro) {
                elementMediaPro.setUrl(((MultimediaMediaPro) multimedia).getUrl());
            }

            elements.add(elementMediaPro);
            Boolean enable = reglasAvanzadas.get("mediapro-video");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "youtube")) {
            String id = jsonNormalizedObject.optString("id");
            String width = jsonNormalizedObject.optString("width");
            String height = jsonNormalizedObject.optString("height");
            ElementYoutube elementYoutube = new ElementYoutube();
            elementYoutube.setVideoId(id);
            elementYoutube.setNumParagraph(index);
            // A non-numeric size is only logged; if width parses and height does not, the width is
            // kept and the height keeps its default.
            try {
                elementYoutube.setWidth(Integer.parseInt(width));
                elementYoutube.setHeight(Integer.parseInt(height));
            } catch (NumberFormatException e){
                Log.d("JSONCMSParser", "parseNormalizedElement: " + e.toString());
            }

            elements.add(elementYoutube);
            Boolean enable = reglasAvanzadas.get("youtube");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "dailymotion")) {
            String id = jsonNormalizedObject.optString("id");
            String width = jsonNormalizedObject.optString("width");
            String height = jsonNormalizedObject.optString("height");
            ElementDailymotion elementDailymotion = new ElementDailymotion();
            elementDailymotion.setVideoId(id);
            elementDailymotion.setNumParagraph(index);
            elements.add(elementDailymotion);
            Boolean enable = reglasAvanzadas.get("dailymotion");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "webview_player") || TextUtils.equals(type, "cuonda") || TextUtils.equals(type, "triton")) {
            // The URL is used as given for all three player types, and "cuonda" and "triton" are
            // matched by exact name, without aliases.
            String urlNativo = Utils.optString(jsonNormalizedObject, "url");

            ElementWebViewGraph elementWebView = new ElementWebViewGraph(urlNativo, null);
            elements.add(elementWebView);
            // The single "cuonda" flag controls all three types, including "webview_player" and
            // "triton".
            Boolean enable = reglasAvanzadas.get("cuonda");
            if(enable != null && !enable){
                agregarCelda = false;
            }

        } else if (TextUtils.equals(type, "ivoox")) {
            // The id is put between a fixed prefix and suffix to form the player page URL.
            String id = Utils.optString(jsonNormalizedObject, "id");
            String urlBase = "https://www.ivoox.com/player_ej_";
            String ref = "_4_1.html?c1=ff0000";
            String urlIvoox = urlBase + id + ref;
            ElementWebViewGraph elementWebView = new ElementWebViewGraph(urlIvoox, null);
            elements.add(elementWebView);
            // Always false, so the player shares a cell with the next atom that closes one.
            agregarCelda = false;

        } else if (TextUtils.equals(type, "twitch")) {
            String idVideo = Utils.optString(jsonNormalizedObject, "id");
            String channel = Utils.optString(jsonNormalizedObject, "channel");

            // A video id takes precedence over a channel; with neither, no element is added but
            // the cell still stays open.
            String channelOrVideo = null;
            if (!TextUtils.isEmpty(idVideo)) {
                channelOrVideo = "video=" + idVideo;
            } else if (!TextUtils.isEmpty(channel)) {
                channelOrVideo = "channel=" + channel;
            }

            if (channelOrVideo != null) {
                String urlBase = "https://player.twitch.tv/?parent=www.newsportal.example&";
                String urlTwitch = urlBase + channelOrVideo;
                ElementWebViewGraph elementWebView = new ElementWebViewGraph(urlTwitch, null);
                elements.add(elementWebView);
            }
            // Twitch never closes a cell, so the embed joins the next closing atom's cell.
            agregarCelda = false;

        } else if (TextUtils.equals(type, "facebook-video")) {
            String urlVideo = Utils.optString(jsonNormalizedObject, "url");
            // The post URL is inserted into the iframe source as given, with a fixed 330-pixel
            // height; the post variant below uses 274.
            String iframe = "<iframe src=\"https://www.facebook.com/plugins/video.php?href=" + urlVideo + "\" " +
                    "width=\"100%\" height=\"330\" style=\"border:none;overflow:hidden\" ></iframe>";
            ElementWebViewGraph elementWebView = new ElementWebViewGraph(null, iframe);
            elements.add(elementWebView);
            agregarCelda = false;

        } else if (TextUtils.equals(type, "facebook-post")) {
            String urlPost = Utils.optString(jsonNormalizedObject, "url");
            String iframe = "<iframe src=\"https://www.facebook.com/plugins/post.php?" + urlPost + "\"  " +
                    "width=\"100%\" height=\"274\" style=\"border:none;overflow:hidden\" scrolling=\"no\" " +
                    "frameborder=\"0\" allowTransparency=\"true\" allow=\"encrypted-media\"></iframe>";
            ElementWebViewGraph elementWebView = new ElementWebViewGraph(null, iframe);
            elements.add(elementWebView);
            agregarCelda = false;

        } else if (TextUtils.equals(type, IMAGE_REFERENCE) ||
                TextUtils.equals(type, "image-external") ||
                TextUtils.equals(type, "graph-reference") ||
                checkType(reglas, type, IMAGE_REFERENCE)) {
            // Images, external images and graph references share one lookup by id in the item's
            // multimedia.
            String id = jsonNormalizedObject.optString("id");

            Multimedia multimedia = null;
            if (item != null) {
                multimedia = item.findMultimediaById(id);
            }
            if (multimedia instanceof MultimediaGraphic) {
                // Element count before the player checks, used to tell whether either check added
                // a player element.
                int numElements = elements.size();
                MultimediaGraphic multimediaGraphic = (MultimediaGraphic) multimedia;
                String graphic = multimediaGraphic.getGraphic();
                String callOoyala = "OO.Player.create('ooyalaplayer', \"";
                // Takes the text after the marker up to the next double quote as the player id,
                // and keeps the shortened graphic for the next check.
                int indexCallOoyala = graphic.indexOf(callOoyala);
                if (indexCallOoyala != -1) {
                    graphic = graphic.substring(indexCallOoyala + callOoyala.length());
                    String ooyalaId = graphic.substring(0, graphic.indexOf("\""));
                    ElementOoyala elementOoyala = new ElementOoyala();
                    elementOoyala.setVideoId(ooyalaId);
                    elementOoyala.setName(multimedia.getTitle());
                    elements.add(elementOoyala);
                }

                // Because the first check may have cut the graphic, this search only covers the
                // text after the first player's marker when that marker was found.
                String callJWPlayer = "media=";
                int indexCallJWPlayer = graphic.indexOf(callJWPlayer);
                if (graphic.contains("jwplayer") && indexCallJWPlayer != -1) {
                    graphic = graphic.substring(indexCallJWPlayer + callJWPlayer.length());
                    // Keeps exactly the eight characters after "media=", so "media=ABCDEFGHIJ"
                    // gives "ABCDEFGH".
                    String videoID = graphic.substring(0, 8);
                    ElementJWPlayer elementJWPlayer = new ElementJWPlayer();
                    elementJWPlayer.setVideoId(videoID);
                    elementJWPlayer.setTitle(multimedia.getTitle());
                    elements.add(elementJWPlayer);
                }
                // Graphics that contain neither player become a web-view element built by
                // setGraphElement.
                if (numElements == elements.size()) {
                    setGraphElement((MultimediaGraphic) multimedia);
                }

            } else if (multimedia instanceof MultimediaImage) {
                elements.add(multimedia);

            } else  if(multimedia == null && !TextUtils.isEmpty(url)){
                MultimediaImage noItemMultimediaImage = new MultimediaImage();
                noItemMultimediaImage.setUrl(url);
                elements.add(noItemMultimediaImage);
            }
            // A missing flag closes the cell; only an explicit false keeps it open.
            Boolean enable = reglasAvanzadas.get(IMAGE_REFERENCE);
            if(enable != null && !enable){
                agregarCelda = false;
            }else{
                agregarCelda = true;
            }

        } else if (checkType(reglas, type,"snippet-related-content")) {
            // Candidates come from the item's "cts" list; the snippet only picks from them by id,
            // in snippet order, and ids not found are skipped.
            CMSList relatedNewsList = getRelatedNews(itemsObject, textRules, atomosRules);
            if(relatedNewsList != null) {
                CMSList relatedList = new CMSList();

                String relatedNewsTitle = jsonNormalizedObject.optString("title","");
                JSONArray contentArray = jsonNormalizedObject.optJSONArray(CONTENT);
                if (contentArray != null) {
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject object = contentArray.optJSONObject(i);
                        String typeItem = object.optString(TYPE);
                        if (checkType(reglas, typeItem, "snippet-related-content-item")) {
                            JSONArray relatedArray = object.optJSONArray(CONTENT);
                            if (relatedArray != null) {
                                for (int j = 0; j < relatedArray.length(); j++) {
                                    JSONObject objectItem = relatedArray.optJSONObject(j);
                                    String idObjectItem = objectItem.optString("id");
                                    // findById returns null for ids not in the candidate list, so
                                    // a snippet referencing items that were filtered out produces
                                    // no element.
                                    CMSItem relatedItem = relatedNewsList.findById(idObjectItem);
                                    if (relatedItem != null) relatedList.add(relatedItem);
                                }
                            }
                        }
                    }
                }
                if (!relatedList.isEmpty()) {
                    ElementRelatedNews elementRelatedNews = new ElementRelatedNews(relatedNewsTitle, relatedList);
                    elements.add(elementRelatedNews);
                }
            }
            // The flag is looked up by the raw type, so an aliased type needs its own entry in the
            // advanced rules.
            Boolean enable = reglasAvanzadas.get(type);
            if(enable == null || enable) {
                agregarCelda = true;
            }else{
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "snippet-keysblock") || TextUtils.equals(type, "snippet-keyblock")) {
            // The singular "snippet-keyblock" spelling is accepted by exact match in the condition
            // above, as are both item spellings below.
            String title = Utils.optString(jsonNormalizedObject, "title");
            String subtitle = Utils.optString(jsonNormalizedObject, "byline");

            MultimediaImage multimediaImage = null;
            JSONObject imgObject = jsonNormalizedObject.optJSONObject("img");
            if (imgObject != null) {
                String imgURL = Utils.optString(imgObject, "src");
                String imgId = Utils.optString(imgObject, "id");
                multimediaImage = new MultimediaImage();
                multimediaImage.setUrl(imgURL);
                multimediaImage.setId(imgId);
            }

            // The title element is only added when there is a title, while the title is still
            // copied onto each structured key item.
            if (!TextUtils.isEmpty(title)) {
                ElementClavesTitle elementClavesTitle = new ElementClavesTitle(title, subtitle);
                elementClavesTitle.setNumParagraph(index);
                elements.add(elementClavesTitle);
            }
            JSONArray contentArray = jsonNormalizedObject.optJSONArray(CONTENT);
            if (contentArray != null) {
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject object = contentArray.optJSONObject(i);
                    String typeItem = object.optString(TYPE);
                    if (TextUtils.equals(typeItem, "snippet-keysblock-item") || TextUtils.equals(typeItem, "snippet-keyblock-item")) {
                        ElementClaves elementClaves = new ElementClaves();
                        List<String> texts = new ArrayList<>();
                        JSONArray jsonElementClavesTexto = object.optJSONArray(CONTENT);
                        if (jsonElementClavesTexto != null) {
                            List<String> values = new ArrayList<>();
                            // "key" entries fill texts and "key-description" entries fill values,
                            // which become the element's subtitles.
                            loadSnippetItemValues(jsonElementClavesTexto, texts, values, "key", "key-description");
                            elementClaves.setTitle(title);
                            elementClaves.setTexts(texts);
                            elementClaves.setSubtitles(values);
                            elementClaves.setImg(multimediaImage);

                        } else {
                            // An item whose content is a plain string becomes a single-text
                            // element with the shared image.
                            String contentClaves = object.optString(CONTENT);
                            texts.add(contentClaves);
                            elementClaves.setTexts(texts);
                            elementClaves.setImg(multimediaImage);
                        }
                        elements.add(elementClaves);
                    }
                }
            } else {
                String content = jsonNormalizedObject.optString(CONTENT);
                List<String> texts = new ArrayList<>();
                texts.add(content);

                ElementClaves elementClaves = new ElementClaves();
                elementClaves.setTexts(texts);
                elementClaves.setImg(multimediaImage);
                elements.add(elementClaves);
            }
            Boolean enable = reglasAvanzadas.get("snippet-keysblock");
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "player-card-snippet")) {

            // Every card field is read as a string; missing ones are left as Utils.optString
            // returns them.
            ElementCardPlayer elementCardPlayer = getElementPlayerCard(jsonNormalizedObject);
            elements.add(elementCardPlayer);
            // As with related content, the flag key is the raw type string.
            Boolean enable = reglasAvanzadas.get(type);
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "competitor-card-snippet")) {

            ElementCardCompetitor elementCardCompetitor = getElementCompetitorCard(jsonNormalizedObject);
            elements.add(elementCardCompetitor);
            Boolean enable = reglasAvanzadas.get(type);
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "snippet-card")) {
            // The title element is always added, even when "title" is empty.
            String title = Utils.optString(jsonNormalizedObject, "title");
            String subtitle = Utils.optString(jsonNormalizedObject, "byline");
            ElementFichaTitle elementFichaTitulo = new ElementFichaTitle(title, subtitle);
            elementFichaTitulo.setNumParagraph(index);
            elements.add(elementFichaTitulo);

            JSONArray jsonContentFicha = jsonNormalizedObject.optJSONArray(CONTENT);
            if (jsonContentFicha != null) {
                for (int i = 0; i < jsonContentFicha.length(); i++) {
                    JSONObject object = jsonContentFicha.optJSONObject(i);
                    String typeItem = object.optString(TYPE);
                    if (TextUtils.equals(typeItem, "snippet-card-item")) {
                        JSONArray jsonElementFichaTexto = object.optJSONArray(CONTENT);
                        if (jsonElementFichaTexto != null) {
                            ElementFicha elementFicha = new ElementFicha();
                            List<String> texts = new ArrayList<>();
                            List<String> values = new ArrayList<>();
                            // Here "term" entries become the element's subtitles and "description"
                            // entries its texts.
                            loadSnippetItemValues(jsonElementFichaTexto, texts, values, "term", "description");
                            elementFicha.setTitle(title);
                            elementFicha.setTexts(values);
                            elementFicha.setSubtitles(texts);
                            elements.add(elementFicha);
                        } else {
                            String content = object.optString(CONTENT);
                            List<String> texts = new ArrayList<>();
                            texts.add(content);
                            ElementFicha elementFicha = new ElementFicha();
                            elementFicha.setTexts(texts);
                            elements.add(elementFicha);
                        }
                    }
                }
            } else {
                String content = jsonNormalizedObject.optString(CONTENT);
                List<String> texts = new ArrayList<>();
                texts.add(content);
                ElementFicha elementFicha = new ElementFicha();
                elementFicha.setTexts(texts);
                elements.add(elementFicha);
            }
            Boolean enable = reglasAvanzadas.get("snippet-card");
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "snippet-interview")) {
            // Each question/answer pair is closed as its own cell at once, so the title element
            // shares the first pair's cell; ad items nested inside are placed by the number of
            // cells closed so far.
            String title = Utils.optString(jsonNormalizedObject, "title");
            ElementEntrevistaTitle elementEntrevistaTitulo = new ElementEntrevistaTitle(title);
            elementEntrevistaTitulo.setNumParagraph(index);
            elements.add(elementEntrevistaTitulo);
            JSONArray jsonContentEntrevistas = jsonNormalizedObject.optJSONArray(CONTENT);
            if (jsonContentEntrevistas != null) {
                for (int i = 0; i < jsonContentEntrevistas.length(); i++) {
                    JSONObject object = jsonContentEntrevistas.optJSONObject(i);
                    String typeItem = object.optString(TYPE);
                    if (TextUtils.equals(typeItem, "snippet-interview-item")) {
                        JSONArray jsonElementEntrevista = object.optJSONArray(CONTENT);
                        if (jsonElementEntrevista != null) {
                            String question = "";
                            String answer = "";
                            // A missing term or description leaves an empty string; if either
                            // repeats, the last one wins.
                            for (int j = 0; j < jsonElementEntrevista.length(); j++) {
                                JSONObject objectItem = jsonElementEntrevista.optJSONObject(j);
                                String tipoElement = objectItem.optString(TYPE);
                                if (TextUtils.equals(tipoElement, "term")) {
                                    question = objectItem.optString(CONTENT);
                                } else if (TextUtils.equals(tipoElement, "description")) {
                                    answer = objectItem.optString(CONTENT);
                                }
                            }
                            ElementEntrevistaPreguntaRespuesta
                                    elementEntrevistaPregunta = new ElementEntrevistaPreguntaRespuesta(question, answer);
                            elementEntrevistaPregunta.setNumParagraph(index);
                            elements.add(elementEntrevistaPregunta);
                            // Closing inside the loop keeps each pair in its own cell.
                            addElementsToCellList();
                        }
                    }else if (checkType(reglas, typeItem, "ad-slot")){
                        ElementAd elementAd =  new ElementAd();
                        // Placed before the cell that the next pair will create.
                        elementAd.setNumParagraph(allCells.size());
                        adsSlots.add(elementAd);
                    }
                }
            }
            Boolean enable = reglasAvanzadas.get("snippet-interview");
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "snippet-quote")) {
            // Items of other types are skipped; a plain string content becomes a text element
            // instead of quotes.
            JSONArray jsonContentQuotes = jsonNormalizedObject.optJSONArray(CONTENT);
            if (jsonContentQuotes != null) {
                for (int i = 0; i < jsonContentQuotes.length(); i++) {
                    JSONObject object = jsonContentQuotes.optJSONObject(i);
                    String typeItem = object.optString(TYPE);
                    if (TextUtils.equals(typeItem, "snippet-quote-item")) {
                        ElementCitas elementCitas = new ElementCitas();
                        String autor = object.optString("author");
                        String contentQuotes = object.optString(CONTENT);
                        elementCitas.setAutor(autor);
                        elementCitas.setTexto(contentQuotes);
                        elementCitas.setNumParagraph(index);
                        elements.add(elementCitas);
                    }
                }
            } else {
                // The fallback text element is added even when the content is empty.
                String content = jsonNormalizedObject.optString(CONTENT);
                ElementTexto elementTexto = new ElementTexto();
                elementTexto.setTexto(content);
                elements.add(elementTexto);
            }
            Boolean enable = reglasAvanzadas.get("snippet-quote");
            if(enable == null || enable){
                agregarCelda = true;
            }else{
                agregarCelda = false;
            }

        } else if (checkType(reglas, type, "orderlist") || checkType(reglas, type, "unorderlist")) {
            // Item texts are read from each entry's "content" in array order.
            JSONArray jsonContentList = jsonNormalizedObject.optJSONArray(CONTENT);
            List<String> content = new ArrayList<>();
            if (jsonContentList != null) {
                for (int i = 0; i < jsonContentList.length(); i++) {
                    JSONObject object = jsonContentList.optJSONObject(i);
                    String text = object.optString(CONTENT);
                    content.add(text);
                }
                ElementList elementList;
                Boolean enable;
                if (checkType(reglas, type, "orderlist")) {
                    elementList = new ElementOList();
                    enable = reglasAvanzadas.get("orderlist");
                } else {
                    elementList = new ElementUList();
                    enable = reglasAvanzadas.get("unorderlist");
                }
                elementList.setTexts(content);
                elementList.setNumParagraph(index);
                elements.add(elementList);

                if(enable == null || enable){
                    agregarCelda = true;
                }else{
                    agregarCelda = false;
                }
            }else{
                // Without a content array no element is added, but true is returned, which can
                // close a cell holding earlier elements.
                agregarCelda = true;
            }

        } else if (checkType(reglas, type, "snippet-ranking")) {
            // With a content array only "list-item" entries are kept; without one, just a title
            // element is added.
            String title = Utils.optString(jsonNormalizedObject, "title");
            JSONArray jsonContentRankings = jsonNormalizedObject.optJSONArray(CONTENT);
            if (jsonContentRankings != null) {
                ElementRanking elementRanking = new ElementRanking();
                elementRanking.setTitle(title);
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < jsonContentRankings.length(); i++) {
                    JSONObject object = jsonContentRankings.optJSONObject(i);
                    String typeItem = object.optString(TYPE);
                    if (TextUtils.equals(typeItem, "list-item")) {
                        String contentRankings = object.optString(CONTENT);
                        texts.add(contentRankings);
                    }
                }
                elementRanking.setTexts(texts);
                elements.add(elementRanking);

            } else {
                // Only the title-only form carries a paragraph number.
                ElementRankingTitle elementRankingTitle = new ElementRankingTitle(title);
                elementRankingTitle.setNumParagraph(index);
                elements.add(elementRankingTitle);
            }
            Boolean enable = reglasAvanzadas.get("snippet-ranking");
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        }else if (checkType(reglas, type, "summary")) {
            // The title, when present, is added as text ahead of the children.
            String title = Utils.optString(jsonNormalizedObject, "title");
            if(!TextUtils.isEmpty(title)){
                addElementText(title);
            }
            JSONArray jsonContentSumario = jsonNormalizedObject.optJSONArray(CONTENT);
            if (jsonContentSumario != null) {
                for (int i = 0; i < jsonContentSumario.length(); i++) {
                    JSONObject object = jsonContentSumario.optJSONObject(i);
                    // Children are parsed recursively into the same buffer and their return values
                    // are ignored, so the whole summary ends up in one cell.
                    parseNormalizedElement(item, index, object, textRules, atomosRules, itemsObject);
                }
            }
            Boolean enable = reglasAvanzadas.get("summary");
            if(enable == null || enable){
                agregarCelda = true;
            }else {
                agregarCelda = false;
            }

        }else if (checkType(reglas, type, "ad-slot")){
            // The position is the number of cells already closed, so with 3 closed cells the ad
            // gets 3 and sits before the cell being built.
            ElementAd elementAd =  new ElementAd();
            elementAd.setNumParagraph(allCells.size());
            adsSlots.add(elementAd);
            agregarCelda = false;

        } else if(checkType(reglas, type, "amazon") || checkType(reglas, type, "aliexpress") || checkType(reglas, type, "afiliado")){
            // Amazon, AliExpress and affiliate atoms all become bazar elements; price and discount
            // here can later be refreshed by parseBazarElements using the "asin" value.
            ElementBazar elementBazar = new ElementBazar();

            elementBazar.setUrl(url);
            String name = Utils.optString(jsonNormalizedObject, "name");
            elementBazar.setName(name);
            String asin = Utils.optString(jsonNormalizedObject, "asin");
            elementBazar.setAsin(asin);
            String price = Utils.optString(jsonNormalizedObject, "price");
            elementBazar.setPrice(price);
            String discount = Utils.optString(jsonNormalizedObject, "save");
            elementBazar.setDiscount(discount);
            String discountCode = Utils.optString(jsonNormalizedObject, "discountCode");
            elementBazar.setDiscountCode(discountCode);
            // Uses the index of the cell being built, since returning false keeps this element in
            // that cell.
            int paragraphPosition = allCells.size();
            elementBazar.setNumParagraph(paragraphPosition);
            elements.add(elementBazar);
            agregarCelda = false;

        } else {
            // Unknown atoms add nothing and leave the current cell open.
            agregarCelda = false;
        }

        return agregarCelda;
    }

    /**
     * Called for types that isCustomElement accepts, only when an item is given; the base does
     * nothing.
     */
    protected void parseCustomElement(NoticiaItem item, int index, JSONObject jsonNormalizedObject) { }

    /**
     * No custom types in the base class, so the custom branch is never taken.
     */
    protected boolean isCustomElement(String type) {
        return false;
    }

    /**
     * A type matches a canonical name when equal to it or when listed under it in the alias rules;
     * with rules {"paragraph": ["texto"]}, type "texto" counts as a paragraph. A null rules map
     * allows only exact matches.
     */
    private boolean checkType(Map<String, List<String>> reglas, String type, String checkType) {
        if(TextUtils.equals(type, checkType)){
            return true;
        }else if(reglas != null){
            List<String> reglasAtomosList = reglas.get(checkType);
            return reglasAtomosList != null && reglasAtomosList.contains(type);
        }
        return false;
    }

    /**
     * Base hook for item types the switch does not handle; returning null drops them.
     */
    protected CMSItem getDefaultItem(JSONObject jsonObject, String type, boolean lite){ return null; }
    /**
     * Reads every card field by key as a string and passes them in the constructor's argument
     * order, which differs from the reading order.
     */
    private ElementCardPlayer getElementPlayerCard(JSONObject jsonNormalizedObject){
        String name = Utils.optString(jsonNormalizedObject, "name");
        String number = Utils.optString(jsonNormalizedObject, "number");
        String position = Utils.optString(jsonNormalizedObject, "playerPosition");
        String origin = Utils.optString(jsonNormalizedObject, "age");
        String nationality = Utils.optString(jsonNormalizedObject, "firstNationality");
        String teamBadge = Utils.optString(jsonNormalizedObject, "teamLogo");
        String clubName = Utils.optString(jsonNormalizedObject, "teamName");
        String image = Utils.optString(jsonNormalizedObject, "img");
        String tournamentName = Utils.optString(jsonNormalizedObject, "competitionName");
        String playedMatches = Utils.optString(jsonNormalizedObject, "playedGames");
        String totalMatches = Utils.optString(jsonNormalizedObject, "totalGames");
        String goals = Utils.optString(jsonNormalizedObject, "goals");
        String yellowCards = Utils.optString(jsonNormalizedObject, "yellowCards");
        String redCards = Utils.optString(jsonNormalizedObject, "redCards");
        String totalCards = Utils.optString(jsonNormalizedObject, "totalCards");
        String avgCards = Utils.optString(jsonNormalizedObject, "avgCards");
        String avgGoals = Utils.optString(jsonNormalizedObject, "avgGoals");
        String playerMainLink = Utils.optString(jsonNormalizedObject, "playerMainLink");
        String playerDetailLink = Utils.optString(jsonNormalizedObject, "playerDetailLink");
        String competitorMainLink = Utils.optString(jsonNormalizedObject, "competitorMainLink");
        String typeCardSnippet = Utils.optString(jsonNormalizedObject, "typeCardSnippet");
        return new ElementCardPlayer(name, teamBadge, typeCardSnippet, position, nationality, tournamentName, image, playedMatches, goals, avgGoals, number, origin, clubName, totalMatches, yellowCards, redCards, totalCards, avgCards, playerMainLink, playerDetailLink, competitorMainLink);
    }

    /**
     * Same pattern for a club card; statistics stay strings and are not parsed as numbers.
     */
    private ElementCardCompetitor getElementCompetitorCard(JSONObject jsonNormalizedObject){
        String clubName = Utils.optString(jsonNormalizedObject, "name");
        String position = Utils.optString(jsonNormalizedObject, "teamPosition");
        String country = Utils.optString(jsonNormalizedObject, "country");
        String clubBadge = Utils.optString(jsonNormalizedObject, "teamLogo");
        String image = Utils.optString(jsonNormalizedObject, "img");
        String league = Utils.optString(jsonNormalizedObject, "tournament");
        String totalPoints = Utils.optString(jsonNormalizedObject, "competitionPoints");
        String playedMatches = Utils.optString(jsonNormalizedObject, "playedGames");
        String wons = Utils.optString(jsonNormalizedObject, "playedWon");
        String draws = Utils.optString(jsonNormalizedObject, "playedDrawn");
        String losses = Utils.optString(jsonNormalizedObject, "playedLost");
        String goals = Utils.optString(jsonNormalizedObject, "goals");
        String againsts = Utils.optString(jsonNormalizedObject, "goalsConceded");
        String scoredAvg = Utils.optString(jsonNormalizedObject, "avgGoalsF");
        String concededAvg = Utils.optString(jsonNormalizedObject, "avgGoalsC");
        String competitorMainLink = Utils.optString(jsonNormalizedObject, "competitorMainLink");
        String competitorDetailLink = Utils.optString(jsonNormalizedObject, "competitorDetailLink");
        String typeCardSnippet = Utils.optString(jsonNormalizedObject, "typeCardSnippet");
        return new ElementCardCompetitor(clubName, clubBadge, typeCardSnippet, position, country, league, image, playedMatches, goals, scoredAvg, totalPoints, wons, draws, losses, againsts, concededAvg, competitorMainLink, competitorDetailLink);
    }

    /**
     * The id is inserted into the embed URL without encoding.
     */
    private String getMediaProURL(String idMediaA) {
        return "https://playerclipslaliga.tv/embed?media=" + idMediaA + "&user=YOUR_MEDIAPRO_USER_ID";
    }

    /**
     * Protected so subclasses can change how an Instagram id becomes a URL.
     */
    protected String getInstagramURL(String id) {
        return "https://www.instagram.com/p/" + id;
    }

    /**
     * Appends to both lists; entries of other types are ignored, so the two lists can differ in
     * length and need not line up.
     */
    private void loadSnippetItemValues(JSONArray jsonElementClavesTexto, List<String> texts, List<String> values, String key, String keyDescription) {
        for (int j = 0; j < jsonElementClavesTexto.length(); j++) {
            JSONObject objectItem = jsonElementClavesTexto.optJSONObject(j);
            String tipoElement = objectItem.optString(TYPE);
            if (TextUtils.equals(tipoElement, key)) {
                texts.add(objectItem.optString(CONTENT));
            } else if (TextUtils.equals(tipoElement, keyDescription)) {
                values.add(objectItem.optString(CONTENT));
            }
        }
    }

    /**
     * Works out a URL for a graphic web view when the multimedia has none: a graphic consisting of
     * one img tag gives that tag's src, and otherwise the first iframe src is used. The element is
     * added even when no URL is found.
     */
    private void setGraphElement(MultimediaGraphic multimedia) {
        String graphic = multimedia.getGraphic();
        String url = multimedia.getUrl();

        if (graphic != null) {
            if (TextUtils.isEmpty(url)) {
                // src values in single quotes or without quotes, read up to the next single quote;
                // "<img src='a.png'>" gives "a.png".
                Pattern patternImg = Pattern.compile( "<img.*?src='*([^']*)");
                Matcher matcherImg = patternImg.matcher(graphic);
                // Splitting on "<img" gives exactly two parts only when there is a single img tag,
                // so graphics with several images skip this step.
                if (graphic.startsWith("<img ") && graphic.split("<img").length == 2 && matcherImg.find()) {
                    url = matcherImg.group(1);
                }
            }

            if (TextUtils.isEmpty(url)) {
                // This pattern stops at a double quote, so '<iframe src="x">' gives x.
                Pattern patternIframe = Pattern.compile( "<iframe.*?src=[\"]*([^\"]*)");
                Matcher matcherIframe = patternIframe.matcher(graphic);
                if (matcherIframe.find()) {
                    url = matcherIframe.group(1);
                }
            }
        }

        // Both the URL, which may still be empty, and the raw graphic are passed on, along with
        // the title and author.
        ElementWebViewGraph elementWebView = new ElementWebViewGraph(url, graphic, multimedia.getTitle(), multimedia.getAuthor());
        elements.add(elementWebView);
    }

    /**
     * Empty text adds no element.
     */
    private void addElementText(String text){
        if(TextUtils.isEmpty(text)) return;
        ElementTexto elementTexto = new ElementTexto();
        elementTexto.setTexto(text);
        elements.add(elementTexto);
    }

    /**
     * Parses a standalone multimedia array into a temporary NoticiaItem, with clip sizes enabled;
     * returns null when no entry survived.
     */
    public NoticiaItem parseMultimediaList(JSONArray multimediaObject){
        NoticiaItem item = new NoticiaItem();
        parseMultimediaList(item, multimediaObject, true);
        if(item.getMultimedia().size() > 0){
            return item;
        }
        return null;
    }

    /**
     * This overload leaves out the image clip sizes.
     */
    protected void parseMultimediaList(CMSItem item, JSONArray multimediaObject) {
        parseMultimediaList(item, multimediaObject, false);
    }

    /**
     * Builds the insertion-ordered media map keyed by id, the principal id list and the thumbnail
     * key. Entries without an id are dropped, and a repeated id replaces the value but keeps its
     * first position. "video" items, lite albums and lite news items keep only one media entry
     * each; full items keep every entry.
     */
    protected void parseMultimediaList(CMSItem item, JSONArray multimediaObject, boolean getGraphicImg) {

        Multimedia multimedia;

        Map<String, Multimedia> multimediaList = new LinkedHashMap<>();
        ArrayList<String> idMultimediaPrincipales = new ArrayList<>();
        // For single-media cases this records the chosen entry; full items work out the thumbnail
        // after the loop.
        String idThumbnail = null;

        if (multimediaObject != null) {
            for (int j = 0; j < multimediaObject.length(); j++) {
                multimedia = parseMultimedia(item, multimediaObject.optJSONObject(j), getGraphicImg);
                if (multimedia != null) {
                    String multimediaId = multimedia.getId();
                    // parseMultimedia sets the id from the JSON, so entries without "id" never
                    // enter the map.
                    if (multimediaId != null && !multimediaId.isEmpty()) {
                        // parseAlbumObject does not set a type before this call, so this branch
                        // applies to news items created with type "video".
                        if ("video".equals(item.getType())) {
                            if (multimedia instanceof MultimediaVideo) {
                                idMultimediaPrincipales.add(multimediaId);
                                idThumbnail = multimediaId;
                                multimediaList.put(multimediaId, multimedia);
                                break;
                            }

                        } else if (item.isLiteVersion()) {
                            // A lite album keeps just its first entry and uses it as thumbnail.
                            if (item instanceof AlbumItem){
                                idThumbnail = multimediaId;
                                multimediaList.put(multimediaId, multimedia);
                                break;

                            } else if (item instanceof NoticiaItem){
                                // A lite news item keeps the first entry that has a position;
                                // without one, the map stays empty and there is no thumbnail.
                                if(multimedia.hasPosition()) {
                                    idThumbnail = multimediaId;
                                    idMultimediaPrincipales.add(multimediaId);
                                    multimediaList.put(multimediaId, multimedia);
                                    break;
                                }
                            }
                        } else {
                            // Full items keep every entry, including the ones that are not
                            // principal.
                            multimediaList.put(multimediaId, multimedia);

                            if (item instanceof NoticiaItem || item instanceof AlbumItem) {
                                if (multimedia.isVertical()) {
                                    // Each vertical entry goes to the front, so vertical v1, v2
                                    // and then principal p give [v2, v1, p].
                                    idMultimediaPrincipales.add(0, multimediaId);

                                } else if (multimedia.isPrincipal()) {
                                    idMultimediaPrincipales.add(multimediaId);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Other CMSItem types get the map but no principal list.
        if (item instanceof NoticiaItem) {
            ((NoticiaItem) item).setMultimediaPrincipales(idMultimediaPrincipales);

        } else if (item instanceof AlbumItem) {
            ((AlbumItem) item).setMultimediaPrincipales(idMultimediaPrincipales);
        }

        item.setMultimedia(multimediaList);

        // For full items the thumbnail is chosen again: for news, the first principal image, else
        // the first principal video; for albums, the first map entry.
        if (!item.isLiteVersion()) {
            if (item instanceof NoticiaItem) {
                NoticiaItem noticia = (NoticiaItem) item;
                multimedia = noticia.getFirstImagePrincipal();
                if (multimedia == null) multimedia = noticia.getFirstVideoPrincipal();
                idThumbnail = multimedia != null ? multimedia.getId() : null;

            } else if (item instanceof AlbumItem) {
                // An empty album map leaves idThumbnail at null.
                if (multimediaList.size() > 0) {
                    multimedia = multimediaList.values().iterator().next();
                    idThumbnail = multimedia.getId();
                }
            }
        }
        // May be null when nothing fit the rules above.
        item.setThumbnailKey(idThumbnail);
    }

    /**
     * Creates an image, video or graphic-derived object from one JSON entry, then applies id,
     * title, author, position, date bounds and video provider fields. Other types give null.
     * Graphic entries become a video when their HTML holds a media-pro URL, an image when they are
     * a plain image URL or a single image tag, and a raw graphic otherwise.
     */
    protected Multimedia parseMultimedia(CMSItem item, JSONObject multimediaObject, boolean getGraphicImg) {
        Multimedia multimedia = null;

        if (multimediaObject != null) {
            JSONObject resource = multimediaObject.optJSONObject("resource");
            String type = multimediaObject.optString(TYPE);

            // An empty or unknown "type" falls through to default and returns null.
            switch (type) {
                case "image":
                    MultimediaImage multimediaImage = new MultimediaImage();
                    multimediaImage.setUrl(Utils.optString(multimediaObject, "url"));
                    multimediaImage.setWidth(multimediaObject.optInt("width"));
                    multimediaImage.setHeight(multimediaObject.optInt("height"));
                    multimediaImage.setDescription(multimediaObject.optString("descripcion"));
                    multimediaImage.setType(type);

                    // Clip sizes come either from a "clipUrls" array of size/url pairs or from a
                    // "clips" object keyed by name; when both exist, "clips" replaces the list.
                    if (getGraphicImg) {
                        //Recoge imágenes en distintos tamaños
                        JSONArray sizesUrlJsonArray = multimediaObject.optJSONArray("clipUrls");
                        if (sizesUrlJsonArray != null) {
                            List<Clip> list = new ArrayList<>();
                            for (int i = 0; i < sizesUrlJsonArray.length(); i++) {
                                JSONObject jsonItem = sizesUrlJsonArray.optJSONObject(i);
                                int size = jsonItem.optInt("size", 0);
                                list.add(new Clip(size, jsonItem.optString("url")));
                            }
                            multimediaImage.setClipUrls(list);
                        }

                        // Keys come in the JSON object's own order; entries that are not objects
                        // are skipped.
                        JSONObject sizesUrlJsonObject = multimediaObject.optJSONObject("clips");
                        if(sizesUrlJsonObject != null){
                            List<Clip> list = new ArrayList<>();
                            Iterator<String> keys = sizesUrlJsonObject.keys();
                            while (keys.hasNext()){
                                String key = keys.next();
                                JSONObject jsonItem = sizesUrlJsonObject.optJSONObject(key);
                                if(jsonItem != null){
                                    list.add(new Clip(key, jsonItem.optString("url"), jsonItem.optInt("width"), jsonItem.optInt("height")));
                                }
                            }
                            multimediaImage.setClipUrls(list);
                        }
                    }
                    multimedia = multimediaImage;
                    break;

                case "video":
                    MultimediaVideo multimediaVideo = new MultimediaVideo();
                    // Ads are allowed unless the JSON says otherwise.
                    multimediaVideo.setPublicidad(multimediaObject.optBoolean("publicidad", true));
                    multimediaVideo.setDuration(Utils.optString(multimediaObject, "duration"));
                    multimediaVideo.setExternalImg(Utils.optString(multimediaObject, "url"));
                    // "autoplayOptions" is used when "videoOptions" is missing.
                    multimediaVideo.setVideoOptions(Utils.optString(multimediaObject, "videoOptions", Utils.optString(multimediaObject, "autoplayOptions")));
                    if (resource != null) {
                        multimediaVideo.setIdFrame(Utils.optString(resource, "idFrame"));
                    }

                    // The item's publish time must already be set, which is why the news and album
                    // parsers set publishedAt before parsing multimedia.
                    multimediaVideo.setPublishedAtTimestamp(item != null ? item.getPublishedAtTimestamp() : 0L);

                    setVideoData(multimediaObject, multimediaVideo);
                    multimedia = multimediaVideo;
                    break;

                case IMAGE_TYPE_GRAPHIC:
                    String url = Utils.optString(multimediaObject, "url");
                    String graphicHtml = multimediaObject.optString("graphic", "");

                    // Counts as a plain image only with no graphic HTML and a URL ending in a
                    // known image extension.
                    boolean isImage = TextUtils.isEmpty(graphicHtml) && !TextUtils.isEmpty(url) &&
                            (Utils.isExtension(url, "jpg") ||
                                    Utils.isExtension(url, "jpeg") ||
                                    Utils.isExtension(url, "png") ||
                                    Utils.isExtension(url, "gif"));

                    // Checked before the image test, so HTML holding a media-pro URL always
                    // becomes a video; empty HTML splits to a single empty part and returns null.
                    String infoMediaPro = getInfoMediaPro(graphicHtml.split(";"));
                    if (!TextUtils.isEmpty(infoMediaPro)) {
                        MultimediaVideo multimediaVideo1 = new MultimediaVideo();
                        multimediaVideo1.setPublicidad(multimediaObject.optBoolean("publicidad", true));
                        multimediaVideo1.setDuration(Utils.optString(multimediaObject, "duration"));
                        if (resource != null) {
                            multimediaVideo1.setIdFrame(Utils.optString(resource, "idFrame"));
                        }
                        multimediaVideo1.setUrlMediaPro(infoMediaPro);

                        multimediaVideo1.setPublishedAtTimestamp(item != null ? item.getPublishedAtTimestamp() : 0L);
                        // The provider is the entry's type value, so it reads "graphic".
                        multimediaVideo1.setVideoProvider(Utils.optString(multimediaObject, TYPE));
                        setVideoData(multimediaObject, multimediaVideo1);
                        multimedia = multimediaVideo1;

                    } else if (isImage) {
                        // Built directly from the entry's fields; the common block below fills id,
                        // position and dates.
                        MultimediaImage multimediaImage1 = new MultimediaImage();
                        multimediaImage1.setWidth(multimediaObject.optInt("width"));
                        multimediaImage1.setHeight(multimediaObject.optInt("height"));
                        multimediaImage1.setDescription(multimediaObject.optString("descripcion"));
                        multimediaImage1.setAuthor(multimediaObject.optString("autor"));
                        multimediaImage1.setTitle(multimediaObject.optString("titulo"));
                        multimediaImage1.setType(type);
                        multimediaImage1.setUrl(url);
                        multimedia = multimediaImage1;

                    } else {
                        MultimediaGraphic multimediaGraphic = new MultimediaGraphic();
                        // stripHtml passes the HTML through Html.fromHtml; the double quotes that
                        // remain become single quotes, which is why the patterns below look for
                        // single-quoted src values.
                        String graphic = stripHtml(graphicHtml);
                        graphic = graphic.replaceAll("\"", "'");
                        multimediaGraphic.setGraphic(graphic);

                        String featureUrl = null;
                        Pattern patternImg = Pattern.compile( "<img.*?src='*([^']*)");
                        Matcher matcherImg = patternImg.matcher(graphic);
                        // Same single-img test as setGraphElement; a match only changes the type
                        // if the src ends in an image extension.
                        if (graphic.startsWith("<img ") && graphic.split("<img").length == 2 && matcherImg.find()) {
                            featureUrl = matcherImg.group(1);
                        }

                        if (featureUrl == null) {
                            // An iframe src sets the graphic's URL only when no image src was
                            // found.
                            Pattern patternIframe = Pattern.compile( "<iframe.*?src='*([^']*)");
                            Matcher matcherIframe = patternIframe.matcher(graphic);
                            if (matcherIframe.find()) {
                                multimediaGraphic.setUrl(matcherIframe.group(1));
                            }
                        }

                        // A single image with an image extension turns the graphic into a plain
                        // MultimediaImage; the title and author are filled again by the common
                        // block below.
                        if(featureUrl != null && (Utils.isExtension(featureUrl, "png") ||
                                                    Utils.isExtension(featureUrl, "jpg") ||
                                                    Utils.isExtension(featureUrl, "jpeg") ||
                                                    Utils.isExtension(featureUrl, "gif"))){

                            MultimediaImage multimediaImage1 = new MultimediaImage();
                            multimediaImage1.setAuthor(multimediaGraphic.getAuthor());
                            multimediaImage1.setTitle(multimediaGraphic.getTitle());
                            multimediaImage1.setType(type);
                            multimediaImage1.setUrl(featureUrl);
                            multimedia = multimediaImage1;

                        }else {
                            multimedia = multimediaGraphic;
                        }
                    }
                    break;

                default:
                    break;
            }

            // Shared fields are applied to every type after its branch; the author is set only if
            // the branch left it empty.
            if (multimedia != null) {
                multimedia.setId(Utils.optString(multimediaObject, "id"));
                multimedia.setTitle(Utils.optString(multimediaObject, "titulo"));

                // Keeps an author already taken from "autor" in the graphic-image branch.
                if (TextUtils.isEmpty(multimedia.getAuthor())) multimedia.setAuthor(Utils.optString(multimediaObject, "autor"));

                multimedia.setPosition(Utils.optString(multimediaObject, "position"));

                multimedia.setHasIcon(Utils.optString(multimediaObject, "hasIcon"));

                // Dates default to empty strings because addMultimedia calls isEmpty on them and
                // parses non-empty ones as epoch milliseconds.
                multimedia.setDateInit(Utils.optString(multimediaObject, "fechaInicio", ""));
                multimedia.setDateEnd(Utils.optString(multimediaObject, "fechaFin", ""));

                // Video fields from videoData take precedence; the top-level JSON keys only fill
                // the gaps.
                if (multimedia instanceof MultimediaVideo && TextUtils.isEmpty(((MultimediaVideo) multimedia).getVideoProvider()))
                    ((MultimediaVideo) multimedia).setVideoProvider(Utils.optString(multimediaObject, "videoProvider"));

                if (multimedia instanceof MultimediaVideo && TextUtils.isEmpty(((MultimediaVideo) multimedia).getVideoProvider()))
                    ((MultimediaVideo) multimedia).setProvider(Utils.optString(multimediaObject, "provider"));

                if (multimedia instanceof MultimediaVideo && TextUtils.isEmpty(multimedia.getPrivacyStatus()))
                    ((MultimediaVideo) multimedia).setPrivacyStatus(Utils.optString(multimediaObject, "privacyStatus"));

                if (multimedia instanceof MultimediaVideo && TextUtils.isEmpty(multimedia.getPrivateId()))
                    ((MultimediaVideo) multimedia).setPrivateId(Utils.optString(multimediaObject, "privateId"));

                if (multimedia instanceof MultimediaVideo && TextUtils.isEmpty(((MultimediaVideo) multimedia).getPlaylist()))
                    ((MultimediaVideo) multimedia).setPlaylist(Utils.optString(multimediaObject, "playlist"));
            }
        }

        return multimedia;
    }

    /**
     * Reads "videoData.elementoMultimedia" and copies its categories, tags and provider data onto
     * the video; without that object nothing changes.
     */
    private void setVideoData(JSONObject multimediaObject, MultimediaVideo multimedia) {
        JSONObject videoDataJsonObject = multimediaObject.optJSONObject("videoData");
        if(videoDataJsonObject != null){
            JSONObject elementoMultimediaJSONObject = videoDataJsonObject.optJSONObject("elementoMultimedia");
            // Category names are joined with commas; a separator is added even for null or
            // nameless entries, so [A, null, B] gives "A,,B".
            StringBuilder categorias = new StringBuilder();
            String videoTags = "";
            String provider = "";
            String videoProvider = "";
            String urlIframe = "";
            String playlist = "";
            String privacyStatus = "";
            String privateId = "";
            if(elementoMultimediaJSONObject != null){
                JSONArray catalogacionesJSONArray = elementoMultimediaJSONObject.optJSONArray("catalogaciones");
                for (int i=0; catalogacionesJSONArray != null && i<catalogacionesJSONArray.length(); i++) {
                    // Every entry after the first adds a comma before its own value.
                    if(i != 0){
                        categorias.append(",");
                    }
                    JSONObject catalogacionesJSONObject = catalogacionesJSONArray.optJSONObject(i);
                    if(catalogacionesJSONObject != null) {
                        String nameCatalogaciones = Utils.optString(catalogacionesJSONObject, "nombre");
                        if (!TextUtils.isEmpty(nameCatalogaciones)) {
                            categorias.append(nameCatalogaciones);
                        }
                    }
                }
                JSONArray videoTagsJSONArray = elementoMultimediaJSONObject.optJSONArray("videoTags");
                StringBuilder videoTagsStringBuilder = new StringBuilder();
                for (int i=0; videoTagsJSONArray != null && i<videoTagsJSONArray.length(); i++) {
                    if(i != 0){
                        videoTagsStringBuilder.append(",");
                    }
                    videoTags = videoTagsJSONArray.optString(i);
                    videoTagsStringBuilder.append(videoTags);
                }
                // Tags are joined the same way, giving e.g. "a,b,c".
                videoTags = videoTagsStringBuilder.toString();
                provider = Utils.optString(elementoMultimediaJSONObject, "provider");
                urlIframe = Utils.optString(elementoMultimediaJSONObject, "urlIframe");
                videoProvider = Utils.optString(elementoMultimediaJSONObject, "videoProvider");
                playlist = Utils.optString(elementoMultimediaJSONObject, "playlist");
                privacyStatus = Utils.optString(elementoMultimediaJSONObject, "privacyStatus");
                privateId = Utils.optString(elementoMultimediaJSONObject, "privateId");

                // Categories and tags are always set, possibly to empty strings.
                multimedia.setCategoria(String.valueOf(categorias));
                multimedia.setVideoTags(videoTags);

                // Each field below replaces the current value only when non-empty, so top-level
                // values survive a blank videoData entry.
                if (!TextUtils.isEmpty(provider)) {
                    multimedia.setProvider(provider);
                }

                if (!TextUtils.isEmpty(videoProvider)) {
                    multimedia.setVideoProvider(videoProvider);
                }

                if (!TextUtils.isEmpty(playlist)) {
                    multimedia.setPlaylist(playlist);
                }

                if (!TextUtils.isEmpty(privateId)) {
                    multimedia.setPrivateId(privateId);
                }

                if (!TextUtils.isEmpty(privacyStatus)) {
                    multimedia.setPrivacyStatus(privacyStatus);
                }

                // The iframe URL is stored as the media-pro URL.
                if (!TextUtils.isEmpty(urlIframe)) {
                    multimedia.setUrlMediaPro(urlIframe);
                }
            }
        }
    }

    protected String getInfoMediaPro(String[] items)
    {
        final String mediapro = "mediapro";
        final String user = "user";
        final String url = "http";

        Boolean hayUrl = false;
        Boolean urlFound = false;
        String infoUrl = "";

        for(int i = 0; i < items.length; i++)
        {
            // Only parts scanned before the loop stops can set this, so "mediapro" after the
            // closing "user" part is never seen.
            if (!hayUrl)
                hayUrl = items[i].contains(mediapro);

            // Runs before the start check, so the part that starts the URL is never tested for
            // "user" itself.
            if (urlFound)
            {
                infoUrl = infoUrl + items[i];
                if(items[i].contains(user))
                {
                    // The input was split on ";", so entities can appear without their semicolon;
                    // the last two replacements handle "&amp" and "&quot".
                    infoUrl = infoUrl.replaceAll("&quot;", "'");
                    infoUrl = infoUrl.replaceAll("&lt;", "<");
                    infoUrl = infoUrl.replaceAll("&gt;", ">");
                    infoUrl = infoUrl.replaceAll("&amp;", "&");
                    infoUrl = infoUrl.replaceAll("&#039;", "'");
                    infoUrl = infoUrl.replaceAll("&amp", "&");
                    infoUrl = infoUrl.replaceAll("&quot", "");
                    break;
                }
            }

            // Only the first part containing "http" starts the URL; it is kept whole, including
            // any text before "http".
            if (items[i].contains(url) && !urlFound)
            {
                infoUrl = items[i];
                urlFound = true;
            }
        }
        // Returns the URL, possibly empty, only when "mediapro" was seen; callers treat an empty
        // result like null.
        if (hayUrl)
            return infoUrl;

        return null;
    }

    /**
     * Entries that are not objects are skipped; a missing array gives an empty list.
     */
    protected ArrayList<Tag> parseTagsList(JSONArray tagsArrayObject) {
        ArrayList<Tag> tagArrayList = new ArrayList<>();
        if(tagsArrayObject != null) {
            for (int i = 0; i < tagsArrayObject.length(); i++) {
                Tag tag = parseTag(tagsArrayObject.optJSONObject(i));
                if (tag != null) tagArrayList.add(tag);
            }
        }
        return tagArrayList;
    }

    /**
     * Returns null only for a null object, so an object with no known keys still becomes a Tag.
     */
    protected Tag parseTag(JSONObject tagObject) {
        Tag tag = null;
        if (tagObject != null) {
            tag = new Tag();
            tag.setNameTag(Utils.optString(tagObject, "nameTag"));
            tag.setRelevance(Utils.optString(tagObject, "relevance"));
            tag.setAutocoverUrl(Utils.optString(tagObject, "autocoverUrl"));
            tag.setIdTag(Utils.optString(tagObject, "idTag"));
        }
        return tag;
    }

    /**
     * Same pattern: non-object entries skipped, an empty list when the array is missing.
     */
    protected ArrayList<AdemasItem> parseAdemasList(JSONArray jsonArray) {
        ArrayList<AdemasItem> itemArrayList = new ArrayList<>();
        if (jsonArray != null) {
            for(int i=0; i < jsonArray.length(); i++){
                AdemasItem item = parseAdemas(jsonArray.optJSONObject(i));
                if(item != null) itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }

    protected AdemasItem parseAdemas(JSONObject objectAdemas) {
        AdemasItem item = null;
        if(objectAdemas != null){
            item = new AdemasItem();
            item.setTitulo(Utils.optString(objectAdemas, "titulo"));
            item.setEnlace(Utils.optString(objectAdemas, "enlace"));
            item.setCintillo(Utils.optString(objectAdemas, "cintillo"));
        }
        return item;
    }

    /**
     * Same pattern for apoyos.
     */
    protected ArrayList<ApoyoItem> parseApoyoList(JSONArray jsonArray) {
        ArrayList<ApoyoItem> itemArrayList = new ArrayList<>();
        if (jsonArray != null) {
            for(int i=0; i < jsonArray.length(); i++){
                ApoyoItem item = parseApoyo(jsonArray.optJSONObject(i));
                if(item != null) itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }

    protected ApoyoItem parseApoyo(JSONObject objectApoyo) {
        ApoyoItem item = null;
        if(objectApoyo != null){
            item = new ApoyoItem();
            item.setTitulo(Utils.optString(objectApoyo, "titulo"));
            item.setEnlace(Utils.optString(objectApoyo, "enlace"));
            item.setDescripcion(Utils.optString(objectApoyo, "descripcion"));
        }
        return item;
    }

    /**
     * Same pattern for subtitles, which read their title from "titulo" and their link from "url".
     */
    protected ArrayList<SubtituloItem> parseSubtituloList(JSONArray jsonArray) {
        ArrayList<SubtituloItem> itemArrayList = new ArrayList<>();
        if (jsonArray != null) {
            for(int i=0; i < jsonArray.length(); i++){
                SubtituloItem item = parseSubtitulo(jsonArray.optJSONObject(i));
                if(item != null) itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }

    protected SubtituloItem parseSubtitulo(JSONObject objectSubtitulo) {
        SubtituloItem item = null;
        if(objectSubtitulo != null){
            item = new SubtituloItem();
            item.setCintillo(Utils.optString(objectSubtitulo, "cintillo"));
            item.setTitle(Utils.optString(objectSubtitulo, "titulo"));
            item.setLink(Utils.optString(objectSubtitulo, "url"));
        }
        return item;
    }

    /**
     * parseSumario can return null, so empty sumarios are dropped here and later in
     * parseNoticiaObject.
     */
    protected ArrayList<Sumario> parseSumarioList(JSONArray jsonArray) {
        ArrayList<Sumario> itemArrayList = new ArrayList<>();
        if (jsonArray != null) {
            for(int i=0; i < jsonArray.length(); i++){
                Sumario item = parseSumario(jsonArray.optJSONObject(i));
                if(item != null) itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }

    /**
     * The paragraph number defaults to 0 when missing.
     */
    protected Sumario parseSumario(JSONObject objectSumario) {
        Sumario item = null;
        if(objectSumario != null){
            item = new Sumario();
            item.setIdMultimedia(Utils.optString(objectSumario, "multimediaId"));
            item.setBody(Utils.optString(objectSumario, "body"));
            item.setPosition(Utils.optString(objectSumario, "position"));
            item.setParagraph(objectSumario.optInt("paragraph"));
            item.setSize(Utils.optString(objectSumario, "size"));
            item.setTitle(Utils.optString(objectSumario, "title"));
            item.setLink(Utils.optString(objectSumario, "link"));

            // Dropped when title, body and multimedia id are all empty.
            if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getBody()) && TextUtils.isEmpty(item.getIdMultimedia())) return null;
        }
        return item;
    }

    /**
     * Same pattern for signatures.
     */
    protected ArrayList<FirmaItem> parseFirmaList(JSONArray jsonArray) {
        ArrayList<FirmaItem> itemArrayList = new ArrayList<>();
        if (jsonArray != null) {
            for(int i=0; i < jsonArray.length(); i++){
                FirmaItem item = parseFirma(jsonArray.optJSONObject(i));
                if(item != null) itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }

    /**
     * Name and location come from the signature itself; social and contact fields come only from
     * its nested "author" object.
     */
    protected FirmaItem parseFirma(JSONObject objectFirma) {
        FirmaItem item = null;
        if(objectFirma != null){
            item = new FirmaItem();
            item.setName(Utils.optString(objectFirma, "name"));
            item.setLocation(Utils.optString(objectFirma, "location"));

            // Without "author" those fields stay at their defaults.
            JSONObject authorObject = objectFirma.optJSONObject("author");
            if(authorObject != null) {
                item.setTwitter(authorObject.optString("twitter"));
                item.setAutocoverUrl(authorObject.optString("autocoverUrl"));
                item.setLanguage(authorObject.optString("idiomas"));
                item.setEmail(authorObject.optString("email"));
                item.setLinkedin(authorObject.optString("linkedIn"));
                item.setInstagram(authorObject.optString("instagram"));
            }
        }
        return item;
    }

    /**
     * Does nothing when the buffer is empty, so extra calls never create empty cells.
     */
    private void addElementsToCellList() {
        if (elements.size() > 0) {
            // The number is the cell's position, so the first cell is 0.
            Paragraph currentParagraph = new Paragraph(allCells.size()); //El indice de paragraph es secuencial
            currentParagraph.setElements(elements);
            allCells.add(currentParagraph);
            // The paragraph keeps the old list, so the buffer is replaced rather than cleared.
            elements = new ArrayList<>();//ahora necesitamos nuevos elementos para añadirlos en el parrafo.
        }
    }

    /**
     * Updates bazar elements in place from an object keyed by each element's "asin"; elements
     * without a matching key are left unchanged. Invalid JSON is logged and the list is returned
     * unchanged.
     */
    @Override
    public List<ElementBazar> parseBazarElements(String json, List<ElementBazar> bazarElements) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            for (ElementBazar element : bazarElements) {
                // Lookups that find no object leave the element as it was parsed from the atom.
                JSONObject elementObject = jsonObject.optJSONObject(element.getAsin());
                if (elementObject != null) {
                    element.setMember(Utils.optString(elementObject, BAZAR_MEMBER));
                    element.setValid(elementObject.optBoolean(BAZAR_VALID, false));
                    element.setPrice(Utils.optString(elementObject, BAZAR_PRICE));
                    element.setDiscount(Utils.optString(elementObject, BAZAR_DISCOUNT));
                    element.setCurrency(Utils.optString(elementObject, BAZAR_CURRENCY));
                    element.setAvailable(elementObject.optBoolean(BAZAR_AVAILABLE, false));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bazarElements;
    }

    /**
     * Uses the two-argument Html.fromHtml, which exists from API level 24; the result is plain
     * text with tags removed and entities decoded.
     */
    public String stripHtml(String s) {
        return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
