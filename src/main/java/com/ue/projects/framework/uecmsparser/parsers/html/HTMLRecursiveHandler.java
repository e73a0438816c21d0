/*
 * Turns an HTML article into an ordered list of Paragraph cells, in two phases. While a SAX parser
 * feeds it events, startElement, characters and endElement build a tree of HTMLElementNative nodes
 * under htmlRoot. Inline tags are folded back into their block's text as markup, and each open
 * block keeps its own text buffer on tmpContentStringStack. When the document ends,
 * processHtmlNativeStructureWithRules walks that tree and, for each node, picks the first rule
 * listed under its tag name that fits its attributes; the rule's product name then chooses a
 * builder that appends cells to allCells. A builder returning true consumes the node's subtree,
 * otherwise the walk continues into the children.
 */
package com.ue.projects.framework.uecmsparser.parsers.html;

import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.uecmsparser.datatypes.HTMLElementNative;
import com.ue.projects.framework.uecmsparser.datatypes.Regla;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Paragraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLive;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOoyala;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementPlayBuzz;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParagraphElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX callbacks must arrive in document order and all parse state lives in fields; allCells is
 * never cleared between parses, so reusing an instance appends new cells after the previous
 * result.
 */
public class HTMLRecursiveHandler extends DefaultHandler {

        /**
         * One text buffer per open block element, meaning any tag not in textElements or
         * elementosSinContenido. characters appends to the top buffer and inline tags are written
         * into it as markup, so a block's content holds only its own text and not its child
         * blocks'. Example: <div>A<p>B</p>C</div> gives the p the content B and the div the
         * content AC.
         */
        private Stack<String> tmpContentStringStack = new Stack<>();

        /**
         * Node that new children attach to; it follows the top of elementsStack and stays on the
         * root once the root has closed.
         */
        private HTMLElementNative currentParsedElement;

        /**
         * The first non-inline start tag fills this node in instead of creating a new one, and
         * endDocument starts the rule walk from it.
         */
        private HTMLElementNative htmlRoot = new HTMLElementNative();
        /**
         * Inline tags: they never become tree nodes, only markup inside the enclosing block's text
         * buffer.
         */
        private List<String> textElements = Arrays.asList("strong", "em", "a", "i", "span");
        /**
         * These tags become nodes but get no text buffer and never have content set, so text
         * directly inside them is not attached to them.
         */
        private List<String> elementosSinContenido = Arrays.asList("img", "body", "html");
        /**
         * Open nodes, innermost on top; endElement pops it to restore the parent as
         * currentParsedElement.
         */
        private Stack<HTMLElementNative> elementsStack = new Stack<>();
        /**
         * Scratch builder reused by characters; it is emptied at the end of every call, so it
         * carries nothing between calls.
         */
        private StringBuilder sb = new StringBuilder();
        /**
         * Output cells in order; each Paragraph is numbered with its own index in this list.
         */
        private ArrayList<Paragraph> allCells = new ArrayList<>();

        /**
         * Rules keyed by tag name and tried in list order; it must be non-null, because
         * validateHtmlElementWithRules calls get on it without a check.
         */
        private HashMap<String, List<Regla>> mReglas;
        /**
         * Maps a tag name to an HTML string used for nodes that match no rule; a null map just
         * skips that fallback.
         */
        private Map<String, String> mHtmlReplacements;

        /**
         * Question/answer pair being filled across dt, dd and their p children. It is shared by
         * every interview and only replaced by a dt with text, so a later dd or p works on
         * whatever pair the last such dt created.
         */
        private ElementEntrevistaPreguntaRespuesta currentParsedInterview;

        /**
         * Both maps are kept by reference; nothing is read from them until endDocument runs the
         * rule walk.
         */
        public HTMLRecursiveHandler(HashMap<String, List<Regla>> reglas, Map<String, String> htmlReplacements) {
                mReglas = reglas;
                mHtmlReplacements = htmlReplacements;
        }

        /**
         * Returns the live list, not a copy: release later empties this same object.
         */
        public ArrayList<Paragraph> getAllCells() {
                return allCells;
        }

        /**
         * The Paragraph number is the list size before the add, which is the cell's own index.
         * Callers that call setNumParagraph(allCells.size()) right before this therefore give the
         * element the same number.
         */
        private void addToCellsList(ParagraphElement element) {
                Paragraph paragraph = new Paragraph(allCells.size());
                paragraph.setElements(element);
                allCells.add(paragraph);
        }

        /**
         * Decides whether a node's attributes carry the rule string. It checks in order: any
         * attribute value equal to it ignoring case, an attribute name equal to it, an empty or
         * null rule, and finally a substring search of the map's text form. Example: with
         * class="video main" and rule main, the first two checks fail, but the text {class=video
         * main} contains main, so the result is true.
         */
        private boolean isReglaInAttrs(HashMap<String, String> attrs, Regla regla) {
                String reglaTocompare = regla.getRegla();

                for (String key : attrs.keySet()) {
                        if (attrs.get(key).equalsIgnoreCase(reglaTocompare)) {
                                return true;
                        }
                }

                if (attrs.containsKey(reglaTocompare)) {
                        return true;
                }

                // An empty or null rule makes every node of that tag match. A null rule also
                // reaches this line, because equalsIgnoreCase and containsKey both return false
                // for null and TextUtils.isEmpty treats null as empty.
                if (TextUtils.isEmpty(reglaTocompare)) {
                        return true;
                }

                // HashMap's text form is {name=value, ...} with no quotes, so a rule may span a
                // name and a value, as in class=main, or match only part of a word. Unlike the
                // first check, this one is case-sensitive.
                return attrs.toString().contains(regla.getRegla());
        }

        /**
         * Returns the first rule listed under the node's tag name that isReglaInAttrs accepts, or
         * null when the tag has no rules or none fit. List order in mReglas therefore sets the
         * priority among rules for the same tag.
         */
        private Regla validateHtmlElementWithRules(HTMLElementNative htmlen, HashMap<String, List<Regla>> reglas) {
                List<Regla> reglasAAplicar = reglas.get(htmlen.getName());
                if (reglasAAplicar != null && reglasAAplicar.size() > 0) {
                        for (Regla regla : reglasAAplicar) {
                                // Logs every rule tried, not only the one that matches.
                                Log.d("ElementNative", "elementNative: " + htmlen.getName() +
                                        " - regla: " + regla.getRegla());
                                if (isReglaInAttrs(htmlen.getAttributes(), regla)) {
                                        return regla;
                                }
                        }
                }
                return null;
        }

        /**
         * Builds cells for a matched node according to the rule's product name. True tells
         * processHtmlNativeStructureWithRules the subtree was consumed and must not be walked
         * again. False lets the walk continue into the children, whose own rules may add more
         * cells after this one; that covers texto, imagen, ladillo, youtube, dailymotion, live and
         * any unknown product.
         */
        private boolean createHtmlElementWithElementRule(HTMLElementNative htmlen, Regla regla) {
                // An unknown product name matches no case and falls through to return false, so
                // the node adds nothing but its children are still walked.
                switch (regla.getProducto()) {
                        case "texto": {
                                // The content is the node's own text with inline markup kept;
                                // child blocks get their own turn in the walk, since this case
                                // returns false.
                                String mText = htmlen.getContent();
                                if (!TextUtils.isEmpty(mText)) {
                                        addToCellsList(new ElementTexto(mText));
                                }
                                break;
                        }
                        case "citas": {
                                // Quote text and author are gathered first. Nested nodes the quote
                                // builder does not recognise come back in elementsToParse and are
                                // run through the normal rules before the quote cell is added, so
                                // their cells come before it.
                                ElementCitas citaActual = new ElementCitas();
                                List<HTMLElementNative> elementsToParse = createCitaElement(htmlen, citaActual, false);
                                for (HTMLElementNative element : elementsToParse) {
                                        processHtmlNativeStructureWithRules(element);
                                }
                                // The number is taken after those nested cells were added, so it
                                // equals the quote's own index.
                                citaActual.setNumParagraph(allCells.size());
                                addToCellsList(citaActual);
                                return true;
                        }
                        case "imagen": {
                                // Only the node's own src is read; a missing or empty one adds
                                // nothing, and the children are still walked.
                                String imageUrl = htmlen.getAttributes().get("src");
                                if (!TextUtils.isEmpty(imageUrl)) {
                                        addToCellsList(new MultimediaImage(imageUrl));
                                }
                                break;
                        }
                        case "video": {
                                MultimediaVideo videoActual = new MultimediaVideo();
                                // The video builder reads the whole subtree; the cell is added
                                // even if no id was found.
                                createMultimediaVideoElement(htmlen, videoActual);
                                addToCellsList(videoActual);
                                return true;
                        }
                        case "mediapro_video": {
                                // Only the first child is inspected, and it must be an iframe. Any
                                // other layout leaves src null and adds nothing, yet the case
                                // still returns true, so the subtree is skipped.
                                HTMLElementNative iframeElement = htmlen.getElements().isEmpty() ? null : htmlen.getElements().get(0);
                                String src = null;
                                int height = 0, width = 0;
                                if (iframeElement != null && iframeElement.getName().equals("iframe")) {
                                        src = iframeElement.getAttributes().get("src");
                                        String heightAttr = iframeElement.getAttributes().get("height");
                                        String widthAttr = iframeElement.getAttributes().get("width");
                                        // A size is parsed only when the attribute is all digits;
                                        // a value such as 100% or a missing one gives 0.
                                        height = !TextUtils.isEmpty(heightAttr) && TextUtils.isDigitsOnly(heightAttr)
                                                ? Integer.parseInt(heightAttr) : 0;
                                        width = !TextUtils.isEmpty(widthAttr) && TextUtils.isDigitsOnly(widthAttr)
                                                ? Integer.parseInt(widthAttr) : 0;
                                }

                                if (!TextUtils.isEmpty(src)) {
                                        ElementMediaPro mediaProElement = new ElementMediaPro(src);
                                        mediaProElement.setUrl(src);
                                        mediaProElement.setHeight(height);
                                        mediaProElement.setWidth(width);
                                        addToCellsList(mediaProElement);
                                }
                                return true;
                        }
                        case "fichas":
                        case "ficha": {
                                ElementFicha fichaActual = new ElementFicha();
                                // The ficha builder fills the title, subtitles, text and image
                                // from every node in the subtree.
                                createFichaWithElement(htmlen, fichaActual);

                                // When a title was found, a separate title cell holding it and the
                                // first subtitle (or an empty string) is added in front of the
                                // ficha. Each of the two cells is numbered with its own index.
                                if (!TextUtils.isEmpty(fichaActual.getTitle())) {
                                        String subtitle = fichaActual.getSubtitles() != null && !fichaActual.getSubtitles().isEmpty()
                                                ? fichaActual.getSubtitles().get(0) : "";
                                        ElementFichaTitle fichaTitle = new ElementFichaTitle(fichaActual.getTitle(), subtitle);
                                        fichaTitle.setNumParagraph(allCells.size());
                                        addToCellsList(fichaTitle);
                                }

                                fichaActual.setNumParagraph(allCells.size());
                                addToCellsList(fichaActual);
                                return true;
                        }
                        case "entrevista": {
                                // The interview builder adds its cells itself as it walks, so
                                // nothing is added here.
                                createEntrevistaWithElement(htmlen, regla);
                                return true;
                        }
                        case "ladillo": {
                                // The whole content, inline markup included, becomes the ladillo
                                // text; an empty one adds nothing.
                                String ladillo = htmlen.getContent();
                                if (!TextUtils.isEmpty(ladillo)) {
                                        ElementLadillo p = new ElementLadillo();
                                        p.setTexto(ladillo);
                                        addToCellsList(p);
                                }
                                break;
                        }
                        case "ranking": {
                                ElementRanking rankingActual = new ElementRanking();
                                // The ranking builder collects the title, ladillo, image and
                                // entries from the subtree before any cell is added.
                                createRankingWithElement(htmlen, rankingActual);
                                // A non-empty title gets its own cell placed before the ranking
                                // cell.
                                if (!TextUtils.isEmpty(rankingActual.getTitle())) {
                                        ElementRankingTitle title = new ElementRankingTitle(rankingActual.getTitle());
                                        rankingActual.setNumParagraph(allCells.size());
                                        addToCellsList(title);
                                }
                                // Set again after the optional title cell, so the ranking's number
                                // is its own index.
                                rankingActual.setNumParagraph(allCells.size());
                                addToCellsList(rankingActual);
                                return true;
                        }
                        case "ulist": {
                                ElementUList uList = new ElementUList();
                                // Every li with text anywhere in the subtree is passed to the list
                                // in document order.
                                createUListWithElement(htmlen, uList);
                                addToCellsList(uList);
                                return true;
                        }
                        case "olist": {
                                ElementOList oList = new ElementOList();
                                createOrderedListWithElement(htmlen, oList);
                                // Numbered just before the add, so the number matches the list's
                                // index.
                                oList.setNumParagraph(allCells.size());
                                addToCellsList(oList);
                                return true;
                        }
                        case "glosario": {
                                // Starts with an empty title; only an h2 or h3 in the subtree
                                // replaces it, and only then is a title cell added.
                                ElementGlosario glosarioActual = new ElementGlosario("");
                                createGlosarioWithElement(htmlen, glosarioActual);
                                if (!TextUtils.isEmpty(glosarioActual.getTitle())) {
                                        ElementGlosarioTitle glosarioTitle = new ElementGlosarioTitle(glosarioActual.getTitle());
                                        glosarioTitle.setNumParagraph(allCells.size());
                                        addToCellsList(glosarioTitle);
                                }
                                glosarioActual.setNumParagraph(allCells.size());
                                addToCellsList(glosarioActual);
                                return true;
                        }
                        case "claves": {
                                ElementClaves claves = new ElementClaves();
                                createClavesElement(htmlen, claves);
                                // As with fichas, a found title becomes a title cell paired with
                                // the first subtitle, or an empty string when there is none.
                                if (!TextUtils.isEmpty(claves.getTitle())) {
                                        String subtitle = claves.getSubtitles() != null && !claves.getSubtitles().isEmpty()
                                                ? claves.getSubtitles().get(0) : "";
                                        ElementClavesTitle elementClavesTitle = new ElementClavesTitle(claves.getTitle(), subtitle);
                                        elementClavesTitle.setNumParagraph(allCells.size());
                                        addToCellsList(elementClavesTitle);
                                }

                                // The cell added is a new ElementClaves carrying the gathered
                                // texts, subtitles and title, numbered after the optional title
                                // cell.
                                ElementClaves clavesElement = new ElementClaves();
                                clavesElement.setTexts(claves.getTexts());
                                clavesElement.setSubtitles(claves.getSubtitles());
                                clavesElement.setTitle(claves.getTitle());
                                clavesElement.setNumParagraph(allCells.size());

                                addToCellsList(clavesElement);
                                return true;
                        }
                        case "instagram": {
                                // Every div or p in the subtree holding a post link adds one cell;
                                // the subtree is always consumed.
                                createInstagramWithElement(htmlen);
                                return true;
                        }
                        case "youtube": {
                                // Needs a src on the node itself. The cell receives the rebuilt
                                // opening tag with all attributes, not only the src; for example,
                                // src=v and width=10 on an iframe give <iframe src="v"
                                // width="10">, in HashMap iteration order.
                                String ytSrc = htmlen.getAttributes().get("src");
                                if (!TextUtils.isEmpty(ytSrc)) {
                                        String url = createHtmlStringWithElement(htmlen);
                                        ElementYoutube p = new ElementYoutube(url);
                                        addToCellsList(p);
                                }
                                break;
                        }
                        case "ooyala": {
                                String ooyalaContent = htmlen.getContent();
                                // Content mentioning ooyalaplayer selects the script search over
                                // the subtree, which is then consumed. Otherwise a src on the dazn
                                // player host becomes a dazn video and the walk still goes on into
                                // the children.
                                if (!TextUtils.isEmpty(ooyalaContent) && ooyalaContent.contains("ooyalaplayer")) {
                                        createOoyalaWithElement(htmlen);
                                        return true;
                                } else if (htmlen.getAttributes() != null &&
                                        htmlen.getAttributes().containsKey("src")) {
                                        String url = htmlen.getAttributes().get("src");
                                        // check dazn
                                        if (url != null && url.contains("player.daznservices.com")) {
                                                MultimediaVideo videoActual = new MultimediaVideo();
                                                // The id is the text after the last #: x#y#z gives
                                                // z. A src without # sets no id but is still stored
                                                // as the dazn URL.
                                                String[] urlSplitted = url.split("#");
                                                if (urlSplitted.length > 1) {
                                                        videoActual.setId(urlSplitted[urlSplitted.length - 1]);
                                                }
                                                videoActual.setUrlDazn(url);
                                                videoActual.setVideoProvider("dazn");
                                                addToCellsList(videoActual);
                                        }
                                }
                                break;
                        }
                        case "dailymotion": {
                                ElementDailymotion dailyElement = new ElementDailymotion();
                                // The cell is added even when createDailyMotionElement found no
                                // src and set nothing on it.
                                createDailyMotionElement(htmlen, dailyElement);
                                addToCellsList(dailyElement);
                                break;
                        }
                        case "embedded_playBuzz": {
                                HashMap<String, String> attrs = htmlen.getAttributes();
                                // Without attributes nothing is built and the children are walked
                                // instead.
                                if (attrs != null && !attrs.isEmpty()) {
                                        createPlayBuzzElement(htmlen);
                                        return true;
                                }
                                break;
                        }
                        case "twitter": {
                                // One tweet cell per p or blockquote in the subtree that holds a
                                // status link; the subtree is always consumed.
                                createTwitterWithElement(htmlen);
                                return true;
                        }
                        case "live": {
                                // The live cell's id comes from data-path; without it nothing is
                                // added and the walk goes on.
                                String liveId = htmlen.getAttributes().get("data-path");
                                if (!TextUtils.isEmpty(liveId)) {
                                        ElementLive liveElement = new ElementLive(liveId);
                                        addToCellsList(liveElement);
                                }
                                break;
                        }
                }
                return false;
        }

        /**
         * Walks the subtree depth first and passes each li with text to setText in document order;
         * other nodes only contribute their children.
         */
        private void createUListWithElement(HTMLElementNative htmlen, ElementUList mUList) {
                String eleName = htmlen.getName();
                String eleContent = htmlen.getContent();
                if (eleName.equals("li") && !TextUtils.isEmpty(eleContent)) {
                        mUList.setText(htmlen.getContent());
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createUListWithElement(theElement, mUList);
                        }
                }
        }

        /**
         * Same walk as the unordered list: each li with text, found at any depth, goes to setText
         * in document order.
         */
        private void createOrderedListWithElement(HTMLElementNative htmlen, ElementOList mOList) {
                String eleName = htmlen.getName();

                switch (eleName) {
                        case "li": {
                                if (!TextUtils.isEmpty(htmlen.getContent())) {
                                        mOList.setText(htmlen.getContent());
                                }
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createOrderedListWithElement(theElement, mOList);
                        }
                }
        }

        /**
         * Entry point with no parent name for the root node.
         */
        private void createRankingWithElement(HTMLElementNative htmlen, ElementRanking mRanking) {
                createRankingWithElement(htmlen, mRanking, null);
        }

        /**
         * Fills one ranking from a subtree, passing down the tag of each node's direct parent as
         * parentName. h3 text becomes the title and h2 text a ladillo, unless it is only an empty
         * inline tag. An img sets the image, and each li with text is added as an entry, all in
         * document order.
         */
        private void createRankingWithElement(HTMLElementNative htmlen, ElementRanking mRanking, String parentName) {
                String mText = htmlen.getContent();
                String eleName = htmlen.getName();

                switch (eleName) {
                        case "span": {
                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                        if (TextUtils.equals(parentName, "h3")) {
                                                mRanking.setTitle(mText);
                                        } else if (TextUtils.equals(parentName, "h2")) {
                                                ElementLadillo l = new ElementLadillo();
                                                l.setTexto(mText);
                                                mRanking.setLadillo(l);
                                        }
                                }
                                break;
                        }
                        case "img": {
                                String urlImagenRanking = htmlen.getAttributes().get("src");
                                if (!TextUtils.isEmpty(urlImagenRanking)) {
                                        mRanking.setMultimediaImage(new MultimediaImage(urlImagenRanking));
                                }
                                break;
                        }
                        case "h2": {
                                String ladillo = htmlen.getContent();
                                if (!TextUtils.isEmpty(ladillo) && !isEmptyTag(ladillo)) {
                                        ElementLadillo l = new ElementLadillo();
                                        l.setTexto(ladillo);
                                        mRanking.setLadillo(l);
                                }
                                break;
                        }
                        case "h3": {
                                String title = htmlen.getContent();
                                if (!TextUtils.isEmpty(title) && !isEmptyTag(title)) {
                                        mRanking.setTitle(title);
                                }
                                break;
                        }
                        case "li": {
                                if (!TextUtils.isEmpty(mText)) {
                                        mRanking.addText(mText);
                                }
                                break;
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createRankingWithElement(theElement, mRanking, htmlen.getName());
                        }
                }

        }

        /**
         * Entry point with no parent name for the interview's root node.
         */
        private void createEntrevistaWithElement(HTMLElementNative htmlen, Regla regla) {
                createEntrevistaWithElement(htmlen, regla, null);
        }

        /**
         * Walks an interview subtree, adding cells as it goes and using parentName, the direct
         * parent's tag, to tell where a p belongs. Order matters: a dt with text starts a new pair
         * and p children of that dt extend the question. A dd with text then sets the answer and
         * adds the pair as a cell, and p children of the dd append to that pair's answer
         * afterwards.
         */
        private void createEntrevistaWithElement(HTMLElementNative htmlen, Regla regla, String parentName) {
                String mText = htmlen.getContent();
                String eleName = htmlen.getName();

                boolean needCheckElements = true;

                switch (eleName) {
                        case "p": {
                                if (!TextUtils.isEmpty(mText)) {
                                        if (TextUtils.equals(parentName, "dt")) {
                                                // Joined with a single space: question Q plus p text
                                                // X gives Q X.
                                                currentParsedInterview.setQuestion(
                                                        currentParsedInterview.getQuestion() + " " + htmlen.getContent());
                                        } else if (TextUtils.equals(parentName, "dd")) {
                                                currentParsedInterview.setAnswer(
                                                        currentParsedInterview.getAnswer() + " " + htmlen.getContent());
                                        } else {
                                                // A p outside dt or dd becomes an ordinary text cell
                                                // in the order met.
                                                addToCellsList(new ElementTexto(mText));
                                        }
                                }
                                break;
                        }
                        case "img": {
                                String imageUrl = htmlen.getAttributes().get("src");
                                if (!TextUtils.isEmpty(imageUrl)) {
                                        addToCellsList(new MultimediaImage(imageUrl));
                                }
                                break;
                        }
                        case "div":
                        case "aside":
                        case "snippet": {
                                HashMap<String, String> attrs = htmlen.getAttributes();
                                // Nested containers are tested against the interview's own rule:
                                // the one carrying it, normally the interview root, is walked
                                // here. Any other goes through the general rule walk together with
                                // its whole subtree, so a nested box matching another rule still
                                // gets that rule's builder.
                                Boolean tieneLaRegla = isReglaInAttrs(attrs, regla);

                                // containers that don't carry the rule are parsed on their own
                                if (!tieneLaRegla) {
                                        needCheckElements = false;
                                        processHtmlNativeStructureWithRules(htmlen);
                                }
                                break;
                        }
                        case "h2":
                        case "h3": {
                                String title = htmlen.getContent();
                                // A heading adds an interview title cell at once, numbered with
                                // its own index; empty inline tags are skipped.
                                if (!TextUtils.isEmpty(title) && !isEmptyTag(title)) {
                                        ElementEntrevistaTitle elementTitle = new ElementEntrevistaTitle(title);
                                        elementTitle.setNumParagraph(allCells.size());
                                        addToCellsList(elementTitle);
                                }
                                break;
                        }
                        case "dt": {
                                if (!TextUtils.isEmpty(mText)) {
                                        // Starts a fresh pair with an empty answer; a dt without
                                        // its own text keeps the previous pair.
                                        currentParsedInterview = new ElementEntrevistaPreguntaRespuesta(htmlen.getContent(), "");
                                }
                                break;
                        }
                        case "dd": {
                                if (!TextUtils.isEmpty(mText)) {
                                        // A dd is dropped when no pair exists yet or the pair's
                                        // question is empty.
                                        if (currentParsedInterview != null && !TextUtils.isEmpty(currentParsedInterview.getQuestion())) {
                                                currentParsedInterview.setAnswer(htmlen.getContent());
                                                currentParsedInterview.setNumParagraph(allCells.size());
                                                addToCellsList(currentParsedInterview);
                                        }
                                }
                                break;
                        }
                }

                if (needCheckElements && htmlen.getElements().size() > 0) {
                        for (HTMLElementNative he : htmlen.getElements()) {
                                createEntrevistaWithElement(he, regla, htmlen.getName());
                        }
                }
        }

        /**
         * Collects one ficha's fields from every node of the subtree in document order. For div,
         * aside and snippet the class picks the field, checked in this order: accordion (ignored),
         * byline, title, body, anything else. So class accordion-title is ignored and title-body
         * counts as a title. h2 and h3 give the title, h4 and dt subtitles, and dd, p, li and
         * unclassed containers text.
         */
        private void createFichaWithElement(HTMLElementNative htmlen, ElementFicha mFicha) {
                String mText = htmlen.getContent();
                String eleName = htmlen.getName();

                switch (eleName) {
                        case "div":
                        case "aside":
                        case "snippet": {
                                String estilo = htmlen.getAttributes().get("class");

                                if (estilo != null) {
                                        if (estilo.contains("accordion")) {
                                        } else if (estilo.contains("byline")) {
                                                // Empty-tag checks skip text that holds only an
                                                // inline tag with nothing inside, such as
                                                // <strong></strong>.
                                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                                        mFicha.setSubtitle(mText);
                                                }
                                        } else if (estilo.contains("title")) {
                                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                                        mFicha.setTitle(mText);
                                                }
                                        } else if (estilo.contains("body")) {
                                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                                        mFicha.setText(mText);
                                                }
                                        } else {
                                                // An unknown class or a missing class sends any
                                                // non-empty content to the text, with no empty-tag
                                                // check.
                                                if (!TextUtils.isEmpty(mText)) {
                                                        mFicha.setText(mText);
                                                }
                                        }
                                } else {
                                        if (!TextUtils.isEmpty(mText)) {
                                                mFicha.setText(mText);
                                        }
                                }
                                break;
                        }
                        case "h3":
                        case "h2": {
                                String title = htmlen.getContent();
                                if (!TextUtils.isEmpty(title) && !isEmptyTag(title)) {
                                        mFicha.setTitle(title);
                                }
                                break;
                        }
                        case "h4":
                        case "dt": {
                                String subtitle = htmlen.getContent();
                                if (!TextUtils.isEmpty(subtitle) && !isEmptyTag(subtitle)) {
                                        mFicha.setSubtitle(subtitle);
                                }
                                break;
                        }
                        case "dd": {
                                String text = htmlen.getContent();
                                if (!TextUtils.isEmpty(text)) {
                                        mFicha.setText(text);
                                }
                                break;
                        }
                        case "img": {
                                // An img with a non-empty src sets the ficha's image; several
                                // images are applied in turn in document order.
                                String urlImagenFicha = htmlen.getAttributes().get("src");
                                if (!TextUtils.isEmpty(urlImagenFicha)) {
                                        MultimediaImage image = new MultimediaImage(urlImagenFicha);
                                        mFicha.setMultimediaImagen(image);
                                }
                                break;
                        }
                        case "p": {
                                String text = htmlen.getContent();
                                if (!TextUtils.isEmpty(text)) {
                                        mFicha.setText(text);
                                }
                                break;
                        }
                        case "li": {
                                String text = htmlen.getContent();
                                if (!TextUtils.isEmpty(text)) {
                                        mFicha.setText(text);
                                }
                                break;
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createFichaWithElement(theElement, mFicha);
                        }
                }
        }

        /**
         * Collects one claves block from a subtree in document order. p text goes to the subtitles
         * when it contains strong anywhere and is not just an empty tag, otherwise to the texts.
         * Example: <strong>Key</strong> rest becomes a subtitle, plain rest becomes text, and
         * <strong></strong> becomes text.
         */
        private void createClavesElement(HTMLElementNative htmlen, ElementClaves claveElement) {
                String mText = htmlen.getContent();
                String eleName = htmlen.getName();

                switch (eleName) {
                        case "p": {
                                if (!TextUtils.isEmpty(mText)) {
                                        if (isEmptyTag(mText) || !mText.contains("strong")) {
                                                claveElement.setText(mText);
                                        } else {
                                                claveElement.setSubtitle(mText);
                                        }
                                }
                                break;
                        }
                        case "div":
                        case "aside":
                        case "snippet": {
                                // Containers follow the same class order as fichas: accordion
                                // ignored, then byline, title, body, and anything else as text.
                                String estilo = htmlen.getAttributes().get("class");
                                if (estilo != null) {
                                        if (estilo.contains("accordion")) {
                                        } else if (estilo.contains("byline")) {
                                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                                        claveElement.setSubtitle(mText);
                                                }
                                        } else if (estilo.contains("title")) {
                                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                                        claveElement.setTitle(mText);
                                                }
                                        } else if (estilo.contains("body")) {
                                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                                        claveElement.setText(mText);
                                                }
                                        } else {
                                                if (!TextUtils.isEmpty(mText)) {
                                                        claveElement.setText(mText);
                                                }
                                        }
                                } else {
                                        if (!TextUtils.isEmpty(mText)) {
                                                claveElement.setText(mText);
                                        }
                                }
                                break;
                        }
                        case "li": {
                                // Each li with real text is treated as a subtitle, not as body
                                // text.
                                if (!TextUtils.isEmpty(mText) && !isEmptyTag(mText)) {
                                        claveElement.setSubtitle(mText);
                                }
                                break;
                        }
                        case "h2":
                        case "h3": {
                                String title = htmlen.getContent();
                                // h2 and h3 give the title; empty inline tags are skipped.
                                if (!TextUtils.isEmpty(title) && !isEmptyTag(title)) {
                                        claveElement.setTitle(title);
                                }
                                break;
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createClavesElement(theElement, claveElement);
                        }
                }
        }

        /**
         * Every script with content in the subtree adds one cell. The id is the second
         * comma-separated field with every character other than letters, digits and whitespace
         * removed, then trimmed. Example: a, 'ab-12' ,c gives ab12. A script without a comma adds
         * nothing.
         */
        private void createOoyalaWithElement(HTMLElementNative htmlen) {
                String eleName = htmlen.getName();

                if (eleName.equals("script") && !TextUtils.isEmpty(htmlen.getContent())) {
                        ElementOoyala p = new ElementOoyala();
                        String mText = htmlen.getContent();

                        // Limit -1 keeps trailing empty fields, so a,'' still yields two fields,
                        // and the id comes out empty.
                        String[] mFields = mText.split(",", -1);
                        if (mFields.length > 1) {
                                String mCode = mFields[1];
                                mCode = mCode.replaceAll("[^a-zA-Z0-9\\s]", "").trim();
                                p.setVideoId(mCode);
                                addToCellsList(p);
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createOoyalaWithElement(theElement);
                        }
                }
        }

        /**
         * Fills a glossary in document order: h2 or h3 sets the title when it is not an empty tag,
         * each dt with text goes to addSubtitle, and each dd with text goes to addText.
         */
        private void createGlosarioWithElement(HTMLElementNative htmlen, ElementGlosario glosarioElement) {
                String mText = htmlen.getContent();
                String eleName = htmlen.getName();

                switch (eleName) {
                        case "h3":
                        case "h2": {
                                String title = htmlen.getContent();
                                if (!TextUtils.isEmpty(title) && !isEmptyTag(title)) {
                                        glosarioElement.setTitle(title);
                                }
                                break;
                        }
                        case "dt": {
                                String subtitle = htmlen.getContent();
                                if (!TextUtils.isEmpty(subtitle)) {
                                        glosarioElement.addSubtitle(subtitle);
                                }
                                break;
                        }
                        case "dd": {
                                String text = htmlen.getContent();
                                if (!TextUtils.isEmpty(text)) {
                                        glosarioElement.addText(text);
                                }
                                break;
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createGlosarioWithElement(theElement, glosarioElement);
                        }
                }

        }

        /**
         * Fills one MultimediaVideo from every node of the subtree in document order; a later
         * matching node calls the setters again after an earlier one.
         */
        private void createMultimediaVideoElement(HTMLElementNative htmlen, MultimediaVideo videoElement) {
                String eleName = htmlen.getName();
                switch (eleName) {
                        case "script": {
                                String scriptText = htmlen.getContent();
                                // A script whose own text is empty but that has child nodes uses
                                // their contents joined, with <p> and </p> markers removed.
                                if (TextUtils.isEmpty(scriptText)
                                        && htmlen.getElements().size() > 0) {
                                        // Local builder, separate from the sb field that
                                        // characters reuses.
                                        StringBuilder sb = new StringBuilder();
                                        for (HTMLElementNative element : htmlen.getElements()) {
                                                sb.append(element.getContent().replaceAll("<p>|</p>", ""));
                                        }
                                        scriptText = sb.toString();
                                }
                                if (!TextUtils.isEmpty(scriptText)) {
                                        // params
                                        Pattern pattern = Pattern.compile("\\.load\\('(0_[0-9a-zA-Z]{8})',\\s?'(.*)'\\)");
                                        // Example: x.load('0_ab12CD34', 'Goal') gives id
                                        // 0_ab12CD34 and title Goal. The title group is greedy, so
                                        // it runs to the last quote and bracket pair in the text.
                                        Matcher matcher = pattern.matcher(scriptText);
                                        if (matcher.find()) {
                                                String videoId = matcher.group(1);
                                                if (!TextUtils.isEmpty(videoId)) {
                                                        videoElement.setId(videoId);
                                                }

                                                String title = matcher.group(2);
                                                if (!TextUtils.isEmpty(title)) {
                                                        videoElement.setTitle(title);
                                                }
                                        }

                                        // no params
                                        if (TextUtils.isEmpty(videoElement.getId())) {
                                                // Fallback when no id was found yet. The greedy
                                                // leading .* makes it take the last quoted token of
                                                // this form: f('0_aaaaaaaa','0_bbbbbbbb') gives
                                                // 0_bbbbbbbb.
                                                Pattern params = Pattern.compile(".*'(0_[0-9a-zA-Z]{8})'.*");
                                                Matcher paramsMatcher = params.matcher(scriptText);
                                                if (paramsMatcher.find()) {
                                                        String videoId = paramsMatcher.group(1);
                                                        if (!TextUtils.isEmpty(videoId)) {
                                                                videoElement.setId(videoId);
                                                        }
                                                }
                                        }
                                }
                                break;
                        }
                        case "figure": {
                                // A figure carrying data-ue-idvideo with a non-empty value sets
                                // the id directly.
                                if (htmlen.getAttributes().containsKey("data-ue-idvideo")) {
                                        String videoId = htmlen.getAttributes().get("data-ue-idvideo");
                                        if (!TextUtils.isEmpty(videoId)) {
                                                videoElement.setId(videoId);
                                        }
                                }
                                break;
                        }
                        case "div": {
                                if (htmlen.getAttributes().containsKey("class")) {
                                        String mStringClass = htmlen.getAttributes().get("class");
                                        // The class must equal mediapro_video exactly. Each iframe
                                        // child then applies its src as id and media URL in turn,
                                        // with the graphic provider.
                                        if (!TextUtils.isEmpty(mStringClass) && mStringClass.equals("mediapro_video")) {
                                                for (int i = 0; i < htmlen.getElements().size(); i++) {
                                                        HTMLElementNative iframeElement = htmlen.getElements().get(i);
                                                        if (iframeElement != null && iframeElement.getName().equals("iframe")) {
                                                                String mediaProUrl;

                                                                mediaProUrl = iframeElement.getAttributes().get("src");

                                                                videoElement.setId(mediaProUrl);
                                                                videoElement.setUrlMediaPro(mediaProUrl);
                                                                videoElement.setVideoProvider("graphic");
                                                        }
                                                }
                                        }
                                }
                                break;
                        }
                        case "amp-video-iframe": {
                                if (htmlen.getAttributes().containsKey("src")) {
                                        String url = htmlen.getAttributes().get("src");
                                        // check dazn
                                        if (url != null && url.contains("player.daznservices.com")) {
                                                String[] urlSplitted = url.split("#");
                                                if (urlSplitted.length > 1) {
                                                        videoElement.setId(urlSplitted[urlSplitted.length - 1]);
                                                }
                                                videoElement.setUrlDazn(url);
                                                videoElement.setVideoProvider("dazn");
                                        }
                                }
                        }
                }

                // Children are always visited, including a script's, so a script can be read once
                // joined through its parent and again on its own.
                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createMultimediaVideoElement(theElement, videoElement);
                        }
                }
        }

        /**
         * Looks in p and blockquote contents, where inline anchors were kept as markup with
         * double-quoted attributes, and takes the first twitter status link in each. Group 2 stops
         * at the closing quote, so an href ending in /someone/status/123 gives 123, and any query
         * string would stay attached.
         */
        private void createTwitterWithElement(HTMLElementNative htmlen) {
                String eleName = htmlen.getName();

                switch (eleName) {
                        case "p":
                        case "blockquote": {
                                String eleContent = htmlen.getContent();
                                Pattern pattern = Pattern.compile("<a href=\"https://twitter\\.com/(.*?)/status/(.*?)\"");
                                Matcher matcher = pattern.matcher(eleContent);
                                if (matcher.find()) {
                                        String status = matcher.group(2);

                                        addToCellsList(new ElementTwitterTweet(status));
                                }
                                break;
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createTwitterWithElement(theElement);
                        }
                }
        }

        /**
         * Each div or p whose content holds an instagram post link adds one cell with the matched
         * text, running from https to the slash after the post code. Only the first link per node
         * is used, and the walk continues into the children.
         */
        private void createInstagramWithElement(HTMLElementNative htmlen) {
                String eleName = htmlen.getName();
                if (eleName.equals("div") || eleName.equals("p")) {
                        if (!TextUtils.isEmpty(htmlen.getContent())) {
                                String reg = "https://(www\\.)*instagram\\.com/p/(.*?)/";
                                Pattern pattern = Pattern.compile(reg);
                                Matcher matcher = pattern.matcher(htmlen.getContent());
                                if (matcher.find()) {
                                        ElementInstagram instagramElement = new ElementInstagram();
                                        String url = matcher.group(0);
                                        instagramElement.setUrl(url);
                                        addToCellsList(instagramElement);
                                }
                        }
                }

                if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                createInstagramWithElement(theElement);
                        }
                }
        }

        private void createPlayBuzzElement(HTMLElementNative htmlen) {
                HashMap<String, String> attrs = htmlen.getAttributes();

                // A missing data-id leaves the id null; the cell is still added.
                String playbuzzId = attrs.get("data-id");
                String showShare = attrs.get("data-show-share");
                String showInfo = attrs.get("data-show-info");

                ElementPlayBuzz element = new ElementPlayBuzz();
                element.setPlayBuzzId(playbuzzId);
                // Each flag is set only for the exact string true; any other value or a missing
                // attribute leaves it untouched.
                if (TextUtils.equals(showShare, "true")) {
                        element.setShowShare(true);
                }
                if (TextUtils.equals(showInfo, "true")) {
                        element.setShowInfo(true);
                }
                addToCellsList(element);
        }

        /**
         * Fills the element only when the node has attributes and a non-empty src; otherwise it
         * returns and leaves the element untouched. The video id is the text after the last slash:
         * a src ending in /video/x7ab gives x7ab, and a src without a slash is used whole, because
         * lastIndexOf gives -1.
         */
        private void createDailyMotionElement(HTMLElementNative htmlen, ElementDailymotion dailyElement) {
                HashMap<String, String> attrs = htmlen.getAttributes();

                String width;
                String height;
                String src;
                String videoId;

                if (attrs.size() > 0) {
                        width = attrs.get("width");
                        height = attrs.get("height");
                        src = attrs.get("src");

                        if (!TextUtils.isEmpty(src)) {
                                videoId = src.substring(src
                                        .lastIndexOf("/") + 1);
                        } else {
                                return;
                        }

                        // Width and height are parsed only when they are all digits; anything else
                        // gives 0.
                        dailyElement.setWidth(!TextUtils.isEmpty(width) && TextUtils.isDigitsOnly(width)
                                ? Integer.parseInt(width) : 0);

                        dailyElement.setHeight(!TextUtils.isEmpty(height) && TextUtils.isDigitsOnly(height)
                                ? Integer.parseInt(height) : 0);

                        dailyElement.setUrl(src);
                        dailyElement.setVideoId(videoId);
                }
        }

        /**
         * Gathers a quote's text and author from a subtree and returns the nested nodes it does
         * not recognise. p and span set the author when their class contains author; otherwise
         * they append their text, with a space, to any earlier text. blockquote does the same but
         * spots the author by a blockquote-author" marker in its content. An unrecognised node is
         * returned whole when nested, and only searched through when it is the top node.
         */
        private List<HTMLElementNative> createCitaElement(HTMLElementNative htmlen, ElementCitas citas, boolean skipCurrentHtmlElement) {
                List<HTMLElementNative> unknownElements = new ArrayList<>();

                String eleName = htmlen.getName();

                boolean needCheckElements = true;

                switch (eleName) {
                        // p has no handling of its own and falls through into span's.
                        case "p": {
                        }
                        case "span": {
                                HashMap<String, String> attrs = htmlen.getAttributes();
                                String estilo = attrs.get("class");
                                String mText = htmlen.getContent();
                                if (!TextUtils.isEmpty(mText)) {
                                        if (estilo != null && estilo.contains("author")) {
                                                citas.setAutor(mText);
                                                needCheckElements = false;
                                        } else if (!TextUtils.isEmpty(citas.getTexto())) {
                                                citas.setTexto(citas.getTexto() + " " + mText);
                                                needCheckElements = false;
                                        } else {
                                                citas.setTexto(mText);
                                                needCheckElements = false;
                                        }
                                }
                                // Cleared for every p or span, with text or not, so their children
                                // are scanned through the branch below rather than returned.
                                needCheckElements = false;
                                break;
                        }

                        case "blockquote": {
                                String mText = htmlen.getContent();
                                if (!TextUtils.isEmpty(mText) && mText.contains("blockquote-author\"")) {
                                        citas.setAutor(mText);
                                } else if (!TextUtils.isEmpty(citas.getTexto())) {
                                        citas.setTexto(citas.getTexto() + " " + mText);
                                } else {
                                        // An empty blockquote stores its empty text here, so the
                                        // first p met afterwards still counts as having no earlier
                                        // text.
                                        citas.setTexto(mText);
                                }
                                needCheckElements = false;
                                break;
                        }
                }

                // Example: a blockquote top node holding only <p>Said</p> and a figure. The p
                // makes the text Said, and the figure is returned to be processed by the rules.
                if (needCheckElements && skipCurrentHtmlElement) {
                        unknownElements.add(htmlen);
                } else if (htmlen.getElements().size() > 0) {
                        for (HTMLElementNative theElement : htmlen.getElements()) {
                                unknownElements.addAll(createCitaElement(theElement, citas, true));
                        }
                }
                return unknownElements;
        }


        /**
         * Depth-first walk in document order. A node with a rule goes to its builder; a node
         * without one, whose tag is in mHtmlReplacements, becomes a web view cell with the mapped
         * HTML. Either way the children are visited unless the builder returned true.
         */
        private void processHtmlNativeStructureWithRules(HTMLElementNative elementToCheck) {
                Regla reglaCumplida = validateHtmlElementWithRules(elementToCheck, mReglas);

                boolean checkSubelements = true;

                if (reglaCumplida != null) {
                        checkSubelements = !createHtmlElementWithElementRule(elementToCheck, reglaCumplida);
                } else if (mHtmlReplacements != null && mHtmlReplacements.containsKey(elementToCheck.getName())) {
                        ElementWebView elementHtml = new ElementWebView(null, mHtmlReplacements.get(elementToCheck.getName()));
                        addToCellsList(elementHtml);
                }

                if (checkSubelements && elementToCheck.getElements().size() > 0) {
                        for (HTMLElementNative elementNative : elementToCheck.getElements()) {
                                processHtmlNativeStructureWithRules(elementNative);
                        }
                }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
                // Tag names are lower-cased so the textElements, elementosSinContenido and rule
                // lookups match regardless of case.
                String element = localName.toLowerCase();
                if (textElements.contains(element)) {
                        // With no open block buffer, as when only html or body is open, the inline
                        // tag is not recorded anywhere.
                        if (this.tmpContentStringStack.size() > 0) {
                                String text = this.tmpContentStringStack.lastElement()
                                        .concat(createHtmlStringWithElement(element, attributes));
                                this.tmpContentStringStack.pop();
                                this.tmpContentStringStack.push(text);
                        }
                } else {
                        // Every block except img, body and html gets an empty buffer, which
                        // endElement turns into its content.
                        if (!elementosSinContenido.contains(element)) {
                                this.tmpContentStringStack.push("");
                        }
                        HTMLElementNative nextElement;
                        // The first non-inline tag becomes the root; every later one is attached
                        // as a child of currentParsedElement and becomes the new current node.
                        if (elementsStack.size() == 0) {
                                htmlRoot.setName(element);
                                htmlRoot.setElements(new ArrayList<>());
                                htmlRoot.setAttributes(createHashMapWithAttributes(attributes));
                                currentParsedElement = htmlRoot;
                                nextElement = htmlRoot;
                                elementsStack.push(nextElement);

                        } else {

                                // The content starts empty and is set from the text buffer when
                                // the node's end tag arrives.
                                nextElement = new HTMLElementNative(element,
                                        createHashMapWithAttributes(attributes), new ArrayList<>(), "");
                                elementsStack.push(nextElement);
                                currentParsedElement.addNewElement(nextElement);
                                currentParsedElement = nextElement;
                        }
                }
        }


        @Override
        public void endElement(String uri, String localName, String qName) {
                String element = localName.toLowerCase();

                if (textElements.contains(element)) {
                        if (this.tmpContentStringStack.size() > 0) {
                                // Closes an inline tag in the buffer. trim applies to the whole
                                // buffer so far, then > and a space follow. So  <strong>mundo
                                // becomes <strong>mundo</strong> plus a trailing space, and an
                                // inline tag with nothing inside gives <strong></strong>, the
                                // shape isEmptyTag looks for.
                                String text = this.tmpContentStringStack.lastElement()

                                        .concat("</")
                                        .concat(element)
                                        .trim()
                                        .concat("> ");

                                this.tmpContentStringStack.pop();
                                this.tmpContentStringStack.push(text);
                        }
                } else {
                        if (!elementosSinContenido.contains(element)) {
                                // The block's buffer becomes its content once, at its end tag,
                                // with newline, tab and carriage return removed but spaces kept:
                                // Hi, a newline, then two spaces and there gives Hi  there.
                                String theContent = this.tmpContentStringStack.lastElement();
                                theContent = theContent.replaceAll("[\n\t\r]", "");
                                currentParsedElement.setContent(theContent);
                                this.tmpContentStringStack.pop();
                        }

                        // For img, body and html only the node is popped; no buffer was pushed for
                        // them.
                        elementsStack.pop();

                        // When the root closes the stack is empty, and currentParsedElement stays
                        // on the root.
                        if (elementsStack.size() > 0) {
                                currentParsedElement = elementsStack.lastElement();
                        }

                }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
                // The parser may split one text run across several calls, so each call adds to the
                // top buffer instead of replacing it.
                String strCaracteres = new String(ch, start, length);

                // append de la nueva con la anterior por si tuviera alguna
                if (this.tmpContentStringStack.size() > 0) {
                        // sb is empty at this point, so inserting the popped buffer at the front
                        // gives the old text followed by the new characters.
                        this.sb.insert(0, tmpContentStringStack.pop());
                }

                if (!TextUtils.isEmpty(strCaracteres)) {
                        this.sb.append(strCaracteres);
                }

                // When the stack was empty, the text alone is pushed as a new entry.
                this.tmpContentStringStack.push(this.sb.toString());
                this.sb.setLength(0);
        }

        @Override
        public void endDocument() throws SAXException {
                super.endDocument();
                // Cells exist only after this runs, once the whole tree has been built.
                processHtmlNativeStructureWithRules(htmlRoot);
        }


        /**
         * Rebuilds only a node's opening tag, attributes in HashMap iteration order, with each
         * value placed unchanged between double quotes.
         */
        private String createHtmlStringWithElement(HTMLElementNative elementToParse) {
                StringBuilder htmlString = new StringBuilder();
                htmlString.append("<").append(elementToParse.getName());
                for (Map.Entry<String, String> pair : elementToParse.getAttributes().entrySet()) {
                        htmlString.append(" ").append(pair.getKey()).append("=\"").append(pair.getValue()).append("\"");
                }

                htmlString.append(">");

                return htmlString.toString();
        }

        /**
         * Same idea for SAX attributes in their given order. The leading space keeps the tag apart
         * from the text before it; endElement's trim later removes it when the tag starts the
         * buffer.
         */
        private String createHtmlStringWithElement(String element, Attributes attributes) {
                StringBuilder htmlString = new StringBuilder();
                htmlString.append(" <").append(element);
                for (int i = 0; i < attributes.getLength(); i++) {
                        htmlString.append(" ").append(attributes.getLocalName(i))
                                .append("=\"").append(attributes.getValue(i)).append("\"");
                }

                htmlString.append(">");

                return htmlString.toString();
        }

        /**
         * Maps attribute local names to values; two attributes with the same local name keep the
         * later value.
         */
        private HashMap<String, String> createHashMapWithAttributes(Attributes attrs) {
                HashMap<String, String> attrMap = new HashMap<>(attrs.getLength());

                for (int i = 0; i < attrs.getLength(); i++) {
                        attrMap.put(attrs.getLocalName(i), attrs.getValue(i));
                }

                return attrMap;
        }

        /**
         * True when the trimmed text contains, anywhere, a tag directly followed by a closing tag,
         * such as <strong></strong>. Because find is used, Hi <em></em> also counts, while
         * <strong>Hi</strong> does not.
         */
        private boolean isEmptyTag(String html) {
                html = html.trim();
                Pattern pattern = Pattern.compile("<.*?></.*?>");
                Matcher matcher = pattern.matcher(html);
                return matcher.find();
        }

        /**
         * Empties the list handed out by getAllCells and then drops it. Afterwards getAllCells
         * returns null and the handler has no list to add cells to.
         */
        public void release() {
                allCells.clear();
                allCells = null;
        }
}
