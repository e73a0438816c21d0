/*
 * Turns a JSON menu description into a MenuConfiguration holding a tree of MenuItem objects. Each
 * public entry point parses the text, returning null when it is not a JSON object.
 * parseMenuConfiguration then reads "app", "version" and the "conf" settings, and hands every
 * entry of "elementos" to parseMenuItem. That method recurses into each item's own "elementos" and
 * attaches widgets, links, statistics and position colours. Items are dropped when outside their
 * date window, not whitelisted by content type, of unknown element type, hidden, or when a tab or
 * submenu item ends up with no children. The static POSITION_IN_LIST counter is reset at the start
 * of each configuration parse and numbers the items that pass the filters across the whole tree.
 */
package com.ue.projects.framework.uemenu.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface;
import com.ue.projects.framework.uemenu.datatypes.APIColor;
import com.ue.projects.framework.uemenu.datatypes.BlogsWidget;
import com.ue.projects.framework.uemenu.datatypes.BloqueMasLeidosWidget;
import com.ue.projects.framework.uemenu.datatypes.BloqueUltimaHoraWidget;
import com.ue.projects.framework.uemenu.datatypes.CustomSizeSection;
import com.ue.projects.framework.uemenu.datatypes.FlexWidget;
import com.ue.projects.framework.uemenu.datatypes.HtmlWidget;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.ModuloPremiumWidget;
import com.ue.projects.framework.uemenu.datatypes.MySectionConf;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.datatypes.PositionAPIColor;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StatisticsConfig;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;
import com.ue.projects.framework.uemenu.datatypes.VideoWidget;
import com.ue.projects.framework.uemenu.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the only state kept between calls is the POSITION_IN_LIST counter.
 */
public class MenuParser {

    /**
     * JSON keys read from each item's "estadisticas" array by getStatistics; every entry becomes
     * one StatisticsConfig.
     */
    public static final String STATISTICS = "estadisticas";
    public static final String ID_TYPE_STATISTICS = "id_tipo_estadistica";
    public static final String NAME_STATISTICS = "nombre_estadistica";
    public static final String ID_CATEGORY_STATISTICS = "id_categoria_estadistica";
    /**
     * JSON keys read by getPositionAPIColor. Each "posiciones_api" entry carries a qualification
     * type and position plus a "colors" object with "light" and "dark" values.
     */
    public static final String POSITIONS_API = "posiciones_api";
    public static final String QUALIFICATION_TYPE = "qualificationType";
    public static final String QUALIFICATION_POSITION = "qualificationPosition";
    public static final String COLORS = "colors";
    public static final String LIGHT = "light";
    public static final String DARK = "dark";
    /**
     * Keys of the "mySection_settings" object inside "conf", turned into a MySectionConf; missing
     * numbers become 0 through optInt.
     */
    private static final String KEY_MY_SECTION_SETTING = "mySection_settings";
    private static final String KEY_MY_SECTION_MAX = "number_maxTabs";
    private static final String KEY_MY_SECTION_SIZE = "number_items_news_section";
    private static final String KEY_MY_SECTION_CUSTOM_SIZE = "custom_items_news_section";
    /**
     * Menu-wide index given to each built item as positionInMenu. It is reset to 0 by
     * parseMenuConfiguration and incremented in parseMenuItem as soon as an item passes the early
     * filters, before its children are parsed, so numbering is pre-order. Example: root A with
     * children B and C, then root D, gives A=0, B=1, C=2, D=3.
     */
    private static int POSITION_IN_LIST = 0;

    /**
     * Passes no not-selectable list and no extra keys. Unlike the three-argument overload, it does
     * not add "menu_navBar" to the whitelist.
     */
    public static MenuConfiguration getMenuFromJSON(String menuDataJSON, List<String> actionsEnableList) {
        return getMenuFromJSON(menuDataJSON, actionsEnableList, null, null);
    }

    /**
     * Returns null when the text cannot be parsed as a JSON object; otherwise parses with no extra
     * keys.
     */
    public static MenuConfiguration getMenuFromJSON(String menuDataJSON, List<String> actionsEnableList, List<String> notSelectableActionsList) {
        JSONObject objectDataJSON;
        try {
            objectDataJSON = new JSONObject(menuDataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // Whitelists the "menu_navBar" content type by adding it to the caller's own list. The
        // list must therefore accept additions, and it keeps the entry after the call; the
        // contains check avoids adding it twice.
        if (!actionsEnableList.contains("menu_navBar")) {
            actionsEnableList.add("menu_navBar");
        }
        return  parseMenuConfiguration(objectDataJSON, actionsEnableList, notSelectableActionsList, null);
    }

    /**
     * Full entry point: same null result on bad JSON, with both lists and the extra keys passed
     * through unchanged.
     */
    public static MenuConfiguration getMenuFromJSON(String menuDataJSON, List<String> actionsEnableList, List<String> notSelectableActionsList, String[] extrasKeys) {
        JSONObject objectDataJSON;
        try {
            objectDataJSON = new JSONObject(menuDataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return  parseMenuConfiguration(objectDataJSON, actionsEnableList, notSelectableActionsList, extrasKeys);
    }

    /**
     * Builds the configuration from an already parsed root object. A missing "app" or "version"
     * becomes an empty string via optString, and a missing "conf" or "elementos" simply leaves
     * that part empty.
     */
    private static MenuConfiguration parseMenuConfiguration(JSONObject objectDataJSON, List<String> actionsEnableList, List<String> notSelectableActionsList, String[] extrasKeys) {
        // Reset so that positionInMenu starts at 0 for every configuration, even after earlier
        // parses.
        POSITION_IN_LIST = 0;
        MenuConfiguration menuConfiguration = new MenuConfiguration();
        menuConfiguration.setApp(objectDataJSON.optString("app"));
        menuConfiguration.setVersion(objectDataJSON.optString("version"));
        // Keys of "conf" are visited in the JSONObject's iteration order. Two keys get dedicated
        // handling, and all others are stored as plain strings.
        JSONObject configurationJSON = objectDataJSON.optJSONObject("conf");
        if (configurationJSON != null) {
            String key;
            Iterator<String> iterator = configurationJSON.keys();
            while (iterator.hasNext()) {
                key = iterator.next();
                // "tabs_navBar" becomes a list of its non-empty strings. If the value is not an
                // array, an empty list is still set.
                if (key.equals("tabs_navBar")) {
                    List<String> tabsNavBar = new ArrayList<>();
                    JSONArray tabs = configurationJSON.optJSONArray(key);
                    if (tabs != null) {
                        for (int y = 0; y < tabs.length(); y++) {
                            String tab = tabs.optString(y);
                            if (!TextUtils.isEmpty(tab)) {
                                tabsNavBar.add(tab);
                            }
                        }
                    }
                    menuConfiguration.setTabsNavBar(tabsNavBar);
                } else if (key.equals(KEY_MY_SECTION_SETTING)) {
                    // If "mySection_settings" is not an object, no MySectionConf is set at all.
                    JSONObject mySectionConfig = configurationJSON.optJSONObject(KEY_MY_SECTION_SETTING);
                    if (mySectionConfig != null) {
                        int mySectionMax = mySectionConfig.optInt(KEY_MY_SECTION_MAX);
                        int mySectionSize = mySectionConfig.optInt(KEY_MY_SECTION_SIZE);
                        List<CustomSizeSection> customSizeSections = new ArrayList<>();
                        // Each key of "custom_items_news_section" is a section id mapped to its
                        // item count. For example, {"x":5} gives CustomSizeSection("x", 5), and a
                        // non-numeric count gives 0.
                        JSONObject mySectionSizes = mySectionConfig.optJSONObject(KEY_MY_SECTION_CUSTOM_SIZE);
                        if (mySectionSizes != null) {
                            Iterator<String> keys = mySectionSizes.keys();
                            while (keys.hasNext()) {
                                String sectionId = keys.next();
                                int size = mySectionSizes.optInt(sectionId);
                                customSizeSections.add(new CustomSizeSection(sectionId, size));
                            }
                        }
                        MySectionConf mySectionConf = new MySectionConf(mySectionMax, mySectionSize, customSizeSections);
                        menuConfiguration.setMySectionConf(mySectionConf);
                    }
                } else {
                    // Any other conf key is stored in its string form, so nested objects or
                    // numbers are kept as text.
                    String value = configurationJSON.optString(key);
                    menuConfiguration.add(key, value);
                }
            }
        }

        JSONArray itemsJSON = objectDataJSON.optJSONArray("elementos");
        if (itemsJSON != null) {
            // position counts only items actually added, so skipped entries leave no gaps. For
            // entries [A, hidden, B], A gets position 0 and B gets position 1.
            int position = 0;
            for (int i = 0; i < itemsJSON.length(); i++) {
                JSONObject itemJSON = itemsJSON.optJSONObject(i);
                if (itemJSON != null) {
                    // Top-level items are level 0, and their parent is the configuration object
                    // itself rather than a MenuItem.
                    MenuItem menuItem = parseMenuItem(itemJSON, position, 0, menuConfiguration, actionsEnableList, notSelectableActionsList, extrasKeys);
                    if (menuItem != null) {
                        menuConfiguration.add(menuItem);
                        ++position;
                    }
                }
            }
        }

        return menuConfiguration;
    }

    /**
     * Builds one item, or returns null when it must be left out; callers add only non-null
     * results. Rejections are checked in this order: null object, date window, content-type
     * whitelist and element type, the "hidden" flag, and finally an empty tab or submenu after the
     * children are parsed.
     */
    public static MenuItem parseMenuItem(JSONObject objectJSON, int positionInLevel, int level, Object parent, List<String> actionsEnableList, List<String> notSelectableActionsList, String[] extrasKeys) {
        if (objectJSON == null) {
            return null;
        }
        // optString returns "" for missing keys, so none of these fields is ever null. This also
        // means a missing "tipo_elemento" reaches classifyStringElementType as "" and is rejected
        // there.
        String idItem = objectJSON.optString("id");
        String name = objectJSON.optString("texto");
        String elementType = objectJSON.optString("tipo_elemento");
        String actionType = objectJSON.optString("tipo_contenido", "");
        String menuTabNavBar = objectJSON.optString("menu_tab", "");
        String adModelText = objectJSON.optString("modelo_dfp");
        String idAnaliticsText = objectJSON.optString("id_analitica");
        String urlJSON = objectJSON.optString("json");
        String urlJSONAPI = objectJSON.optString("jsonAPI");
        String idApiSportEvent = objectJSON.optString("id_api_sport_event");
        String urlWeb = objectJSON.optString("url_web");
        String forceOpenPremium = objectJSON.optString("force_open_premium");
        String tituloNav = objectJSON.optString("titulo_nav");
        String permissions = objectJSON.optString("permissions");
        String icono = objectJSON.optString("icono");
        String url = objectJSON.optString("url");
        String urlHuawei = objectJSON.optString("url_huawei");
        String schemeAndroid = objectJSON.optString("scheme_android");
        String idSelected = objectJSON.optString("idselected");
        String preset = objectJSON.optString("preset");
        String idTeam = objectJSON.optString("id_equipo");
        // "close_menu" defaults to false when missing.
        boolean closeMenu = objectJSON.optBoolean("close_menu", false);

        String dateStart = objectJSON.optString("fecha_inicio");
        String dataEnd = objectJSON.optString("fecha_fin");
        // An item with no dates is always kept. If either date is present, the Utils date check
        // decides.
        if (!isAddableElement(dateStart, dataEnd)){
            return null;
        }

        // Always a list, empty when the item has no statistics.
        List<StatisticsConfig> statisticsConfigs = getStatistics(objectJSON);

        MobileServiceInterface mobileServiceInterface = UEMenuManager.Companion.getInstance().mobileServiceDataInterface;

        // The Huawei URL replaces "url" only when four conditions hold: it is non-empty, the
        // manager's service interface exists, Google services are reported absent, and Huawei
        // services are reported present. Otherwise the plain URL is kept.
        if (!TextUtils.isEmpty(urlHuawei) && mobileServiceInterface != null && !mobileServiceInterface.isGoogleServices() && mobileServiceInterface.isHuaweiServices()) {
            url = urlHuawei;
        }

        // An empty content type always passes the whitelist. A non-empty one must appear in
        // actionsEnableList, and a null list rejects it. An element type without a known code
        // gives -1, and the item is dropped.
        if (!isInWhiteList(actionType, actionsEnableList) || classifyStringElementType(elementType) == -1) {
            return null;
        }

        boolean hidden = objectJSON.optBoolean("hidden", false);
        if (hidden) {
            return null;
        }

        MenuItem newMenuItem = new MenuItem();
        newMenuItem.setId(idItem);
        newMenuItem.setAdModel(adModelText);
        newMenuItem.setIdAnalitica(idAnaliticsText);
        newMenuItem.setTitleNav(tituloNav);
        newMenuItem.setPermissions(permissions);
        newMenuItem.setIcono(icono);
        newMenuItem.setName(name);
        newMenuItem.setActionType(actionType);
        newMenuItem.setTabMenuNavBar(menuTabNavBar);
        // The type was already checked above, so the stored code here is never -1.
        newMenuItem.setElementType(classifyStringElementType(elementType));
        newMenuItem.setLevel(level);
        newMenuItem.setUrl(url);
        newMenuItem.setUrlWeb(urlWeb);
        newMenuItem.setForceOpenPremium(forceOpenPremium);
        newMenuItem.setUrlJSON(urlJSON);
        newMenuItem.setUrlJSONAPI(urlJSONAPI);
        newMenuItem.setmIdApiSportEvent(idApiSportEvent);
        newMenuItem.setPositionColors(getPositionAPIColor(objectJSON));
        newMenuItem.setAndroidScheme(schemeAndroid);
        newMenuItem.setTabSelected(idSelected);
        newMenuItem.setPreset(preset);
        newMenuItem.setIdEquipo(idTeam);
        newMenuItem.setPositionInLevel(positionInLevel);
        // Numbered before the children are parsed, which gives pre-order numbering across the
        // whole tree.
        newMenuItem.setPositionInMenu(POSITION_IN_LIST);
        POSITION_IN_LIST++;
        newMenuItem.setStatisticsConfig(statisticsConfigs);
        newMenuItem.setParent(parent);
        newMenuItem.setCloseMenu(closeMenu);

        int sizeNavegacionContinua = 0;
        JSONArray navegacionContinua;
        navegacionContinua = objectJSON.optJSONArray("navegacion_continua");
        if (navegacionContinua != null) {
            sizeNavegacionContinua = navegacionContinua.length();
        }

        // The array has one slot per JSON entry. An entry that is not an object leaves null at its
        // index instead of being compacted away.
        NavegacionContinuaMenuItem[] navegacionContinuaMenuItem = new NavegacionContinuaMenuItem[sizeNavegacionContinua];

        for (int j = 0; navegacionContinua != null && j < navegacionContinua.length(); j++) {
            JSONObject menuItemJSON = navegacionContinua.optJSONObject(j);

            if (menuItemJSON != null) {

                NavegacionContinuaMenuItem menuItem = new NavegacionContinuaMenuItem();

                String nci_id = menuItemJSON.optString("id");
                String nci_texto = menuItemJSON.optString("texto");
                String nci_url = menuItemJSON.optString("url");
                int nci_numero_elementos = menuItemJSON.optInt("numero_elementos");
                boolean nci_filtrar_automaticas = menuItemJSON.optBoolean("filtrar_automaticas");

                menuItem.setId(nci_id);
                menuItem.setTexto(nci_texto);
                menuItem.setUrl(nci_url);
                menuItem.setNumElementos(nci_numero_elementos);
                // The boolean is stored as text, "true" or "false"; a missing field gives "false".
                menuItem.setmFiltrarAutomaticas(String.valueOf(nci_filtrar_automaticas));

                navegacionContinuaMenuItem[j] = menuItem;
            }
        }

        // The setter is called only when the JSON array had at least one entry.
        if (sizeNavegacionContinua > 0) {
            newMenuItem.setNavegacionContinuaMenuItem(navegacionContinuaMenuItem);
        }

        // An action listed in notSelectableActionsList forces the item to be unselectable,
        // whatever the JSON says. Otherwise the item's "selectable" flag decides, defaulting to
        // true. A null list never forces it.
        boolean selectable = !isInList(actionType, notSelectableActionsList);
        if (selectable) {
            selectable = objectJSON.optBoolean("selectable", true);
        }
        newMenuItem.setSelectable(selectable);

        // Children are parsed before the emptiness checks below, because those checks depend on
        // how many children survived.
        JSONArray elementosJSON = objectJSON.optJSONArray("elementos");
        if (elementosJSON != null) {
            int elementPosition = 0;
            for (int i = 0; i < elementosJSON.length(); i++) {
                JSONObject elementoJSON = elementosJSON.optJSONObject(i);
                if (elementoJSON != null) {
                    // Each child gets level+1, this item as its parent, and its own count of kept
                    // siblings starting from 0.
                    MenuItem menuItem = parseMenuItem(elementoJSON, elementPosition, level + 1, newMenuItem, actionsEnableList, notSelectableActionsList, extrasKeys);
                    if (menuItem != null) {
                        newMenuItem.add(menuItem);
                        ++elementPosition;
                    }
                }
            }
        }
        // A tab or submenu item whose children were all rejected, or that had none, is dropped and
        // therefore never added to its parent.
        if (newMenuItem.hasTabs() && newMenuItem.size() == 0) {
            return null;
        }
        if (newMenuItem.isSubMenu() && newMenuItem.size() == 0) {
            return null;
        }

        // Each extra key is either a plain field name or "object:field". For example, key "slug"
        // stores the item's "slug" string under "slug". Key "ad:zone" with {"ad":{"zone":"top"}}
        // stores "ad_zone"="top". Empty values are skipped, and keys with more than one colon are
        // ignored.
        if (extrasKeys != null && extrasKeys.length > 0) {
            Bundle extras = new Bundle();

            for (String key : extrasKeys) {
                String[] paramsA = key.split(":");

                if (paramsA.length == 1) {
                    String stringExtra = objectJSON.optString(key, "");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        extras.putString(key, stringExtra);
                    }
                } else if (paramsA.length == 2) {
                    JSONObject nested = objectJSON.optJSONObject(paramsA[0]);
                    if (nested != null) {
                        String stringExtra = nested.optString(paramsA[1], "");
                        if (!TextUtils.isEmpty(stringExtra)) {
                            extras.putString(paramsA[0] + "_" + paramsA[1], stringExtra);
                        }
                    }
                }
            }
            // The Bundle is attached only when at least one extra was found.
            if (extras.size() > 0)
                newMenuItem.setExtras(extras);

        }

        // Each link is kept only if its own fecha_inicio/fecha_fin window allows it. The list is
        // set whenever the JSON array is non-empty, so it can end up empty if every link is
        // filtered out.
        JSONArray sectionLinksJSON = objectJSON.optJSONArray("section_links");

        if (sectionLinksJSON != null && sectionLinksJSON.length() > 0) {
            List<SectionLink> sectionLinks = new ArrayList<>();
            for (int i = 0; i < sectionLinksJSON.length(); i++) {

                JSONObject sectionJSON = sectionLinksJSON.optJSONObject(i);

                if (sectionJSON != null) {

                    boolean isEnableLink = isAddableElement(sectionJSON.optString("fecha_inicio"), sectionJSON.optString("fecha_fin"));

                    if (isEnableLink) {
                        // A missing position becomes 0, and "contar_dfp" defaults to false.
                        int sectionPosition = sectionJSON.optInt("position");
                        boolean count_dfp = sectionJSON.optBoolean("contar_dfp", false);
                        String text = sectionJSON.optString("text");

                        JSONObject imageJSON = sectionJSON.optJSONObject("image");
                        String imageUrl;
                        int imageHeight;
                        int imageWidth;
                        if (imageJSON != null) {
                            imageUrl = imageJSON.optString("url");
                            imageHeight = imageJSON.optInt("height");
                            imageWidth = imageJSON.optInt("width");
                        } else {
                            imageUrl = "";
                            imageHeight = 0;
                            imageWidth = 0;
                        }

                        // The dark image falls back to the light "image" object. With neither
                        // present, the URL is "" and the size is 0 by 0.
                        JSONObject imageDarkJSON = sectionJSON.optJSONObject("image_dark");
                        if (imageDarkJSON == null)
                            imageDarkJSON = imageJSON;
                        String imageDarkUrl;
                        int imageDarkHeight;
                        int imageDarkWidth;
                        if (imageDarkJSON != null) {
                            imageDarkUrl = imageDarkJSON.optString("url");
                            imageDarkHeight = imageDarkJSON.optInt("height");
                            imageDarkWidth = imageDarkJSON.optInt("width");
                        } else {
                            imageDarkUrl = "";
                            imageDarkHeight = 0;
                            imageDarkWidth = 0;
                        }

                        SectionLink sectionLink = new SectionLink(sectionPosition, count_dfp, text,
                                imageUrl, imageHeight, imageWidth,
                                imageDarkUrl, imageDarkHeight, imageDarkWidth,
                                sectionJSON.optString("id_nav_parent"),
                                sectionJSON.optString("id_nav"),
                                sectionJSON.optString("url_destino"),
                                sectionJSON.optString("titulo"),
                                sectionJSON.optString("cintillo"),
                                sectionJSON.optString("url_noticia"),
                                sectionJSON.optString("id_evento"));

                        sectionLinks.add(sectionLink);
                    }
                }
            }
            newMenuItem.setSectionLinks(sectionLinks);
        }

        JSONArray flexWidgetsJSON = objectJSON.optJSONArray("flex_widgets");

        if (flexWidgetsJSON != null && flexWidgetsJSON.length() > 0) {
            List<FlexWidget> flexWidgets = new ArrayList<>();

            for (int i = 0; i < flexWidgetsJSON.length(); i++) {

                JSONObject widgetJSON = flexWidgetsJSON.optJSONObject(i);

                if (widgetJSON != null) {

                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case yields the default: position 2, 3 rows, "horizontal" design, and
                    // empty strings for the data URL and colours.
                    int widgetPosition = widgetJSON.isNull("position") ? 2 : widgetJSON.optInt("position", 2);
                    int rowsCount = widgetJSON.isNull("rows") ? 3 : widgetJSON.optInt("rows", 3);
                    String widgetType = widgetJSON.isNull("cell_design") ? "horizontal" : widgetJSON.optString("cell_design", "horizontal");
                    String dataURLStr = widgetJSON.isNull("json") ? "" : widgetJSON.optString("json", "");
                    String textColor = widgetJSON.isNull("text_color") ? "" : widgetJSON.optString("text_color", "");
                    String bgColor = widgetJSON.isNull("bg_color") ? "" : widgetJSON.optString("bg_color", "");

                    // paramsMapping stays null when "params_mapping" is absent. When present, it
                    // maps each key to that key's string value.
                    Map<String, String> paramsMapping = null;
                    JSONObject paramsMappingJSON = widgetJSON.optJSONObject("params_mapping");
                    if (paramsMappingJSON != null) {
                        paramsMapping = new HashMap<>();
                        Iterator<String> keys = paramsMappingJSON.keys();
                        while(keys.hasNext()) {
                            String key = keys.next();
                            String mappedName = paramsMappingJSON.optString(key);
                            paramsMapping.put(key, mappedName);
                        }
                    }

                    boolean countInProviderDFP = widgetJSON.optBoolean("contar_dfp", false);

                    FlexWidget widget = new FlexWidget(widgetPosition, countInProviderDFP, dataURLStr, rowsCount, widgetType, textColor, bgColor, paramsMapping);

                    // Header fields are set only when "header_info" is an object. A missing or
                    // null title colour defaults to "#000000", link colour to "#ffffff", and every
                    // other field to "".
                    JSONObject headerInfo = widgetJSON.optJSONObject("header_info");
                    if (headerInfo != null) {
                        widget.setIconUrl(headerInfo.isNull("icon") ? "" : headerInfo.optString("icon"));
                        String title = headerInfo.isNull("title") ? "" : headerInfo.optString("title", "");
                        String titleColor = headerInfo.isNull("title_color") ? "#000000" : headerInfo.optString("title_color", "#000000");
                        String titleBgColor = headerInfo.isNull("title_bg") ? "" : headerInfo.optString("title_bg", "");
                        widget.setTitle(title);
                        widget.setTitleColor(titleColor);
                        widget.setTitleBgColor(titleBgColor);
                        String idParent = headerInfo.isNull("id_nav_parent") ? "" : headerInfo.optString("id_nav_parent", "");
                        String idNav = headerInfo.isNull("id_nav") ? "" : headerInfo.optString("id_nav", "");
                        String linkUrl = headerInfo.isNull("link") ? "" : headerInfo.optString("link", "");
                        String linkText = headerInfo.isNull("link_text") ? "" : headerInfo.optString("link_text", "");
                        String linkColor = headerInfo.isNull("link_color") ? "#ffffff" : headerInfo.optString("link_color", "#ffffff");
                        widget.setIdParent(idParent);
                        widget.setIdNav(idNav);
                        widget.setLinkUrl(linkUrl);
                        widget.setLink(linkText);
                        widget.setLinkColor(linkColor);
                    }

                    flexWidgets.add(widget);
                }
            }
            newMenuItem.setFlexWidgets(flexWidgets);
        }

        // Entries that are not objects are skipped. Position defaults to 0 and the DFP flag to
        // false, while title, desc and icon are copied as strings.
        JSONArray moduloPremiumJSON = objectJSON.optJSONArray("modulo_premium_anual");

        if (moduloPremiumJSON != null && moduloPremiumJSON.length() > 0) {
            List<ModuloPremiumWidget> moduloPremiumWidgets = new ArrayList<>();
            for (int i = 0; i < moduloPremiumJSON.length(); i++) {

                JSONObject moduloPremiumObject = moduloPremiumJSON.optJSONObject(i);
                if (moduloPremiumObject != null) {
                    int position = moduloPremiumObject.optInt("position");
                    String title = moduloPremiumObject.optString("title");
                    String desc = moduloPremiumObject.optString("desc");
                    String icon = moduloPremiumObject.optString("icon");
                    boolean countInProviderDFP = moduloPremiumObject.optBoolean("contar_dfp", false);
                    ModuloPremiumWidget moduloPremiumWidget = new ModuloPremiumWidget(position, countInProviderDFP, title, desc, icon);

                    moduloPremiumWidgets.add(moduloPremiumWidget);
                }
            }
            newMenuItem.setModuloPremiumWidgets(moduloPremiumWidgets);
        }

        // Same pattern for the most-read block: position, title, provider URL and DFP flag, each
        // defaulting to 0, "" or false.
        JSONArray bloqueMasLeidosJSON = objectJSON.optJSONArray("bloque_lo_mas_leido");

        if (bloqueMasLeidosJSON != null && bloqueMasLeidosJSON.length() > 0) {
            List<BloqueMasLeidosWidget> bloqueMasLeidosWidgets = new ArrayList<>();
            for (int i = 0; i < bloqueMasLeidosJSON.length(); i++) {

                JSONObject bloqueMasLeidosObject = bloqueMasLeidosJSON.optJSONObject(i);
                if (bloqueMasLeidosObject != null) {
                    int position = bloqueMasLeidosObject.optInt("position");
                    String title = bloqueMasLeidosObject.optString("title");
                    String urlProvider = bloqueMasLeidosObject.optString("url");
                    boolean countInProviderDFP = bloqueMasLeidosObject.optBoolean("contar_dfp", false);

                    BloqueMasLeidosWidget bloqueMasLeidos = new BloqueMasLeidosWidget(position, countInProviderDFP, title, urlProvider);

                    bloqueMasLeidosWidgets.add(bloqueMasLeidos);
                }
            }
            newMenuItem.setBloqueMasLeidos(bloqueMasLeidosWidgets);
        }

        // The last-hour block also carries "numero_elementos", which becomes 0 when missing.
        JSONArray bloqueUltimaJSON = objectJSON.optJSONArray("bloque_ultima_hora");

        if (bloqueUltimaJSON!= null && bloqueUltimaJSON.length() > 0) {
            List<BloqueUltimaHoraWidget> bloqueUltimaWidgets = new ArrayList<>();
            for (int i = 0; i < bloqueUltimaJSON.length(); i++) {

                JSONObject bloqueUltimaObject = bloqueUltimaJSON.optJSONObject(i);
                if (bloqueUltimaObject != null) {
                    int position = bloqueUltimaObject.optInt("position");
                    String title = bloqueUltimaObject.optString("title");
                    String urlProvider = bloqueUltimaObject.optString("url");
                    int numeroElementos = bloqueUltimaObject.optInt("numero_elementos");

                    boolean countInProviderDFP = bloqueUltimaObject.optBoolean("contar_dfp", false);

                    BloqueUltimaHoraWidget bloqueMasLeidos = new BloqueUltimaHoraWidget(position, countInProviderDFP, title, numeroElementos, urlProvider);

                    bloqueUltimaWidgets.add(bloqueMasLeidos);
                }
            }
            newMenuItem.setBloqueUltimaHora(bloqueUltimaWidgets);
        }

        // -1 means no blogs widget. The DFP flag here is read from the item's own top-level
        // "contar_dfp", not from a nested widget object.
        int blogsPosition = objectJSON.optInt("blogs_position_widget", -1);
        boolean countInProviderDFP = objectJSON.optBoolean("contar_dfp",false);

        if (blogsPosition != -1){
            BlogsWidget blogsWidget = new BlogsWidget(blogsPosition, countInProviderDFP);
            newMenuItem.setBlogsWidget(blogsWidget);
        }

        // A stories widget is created only when "widget_stories" is an object. Both scene times
        // default to 5, other missing numbers to 0, and missing strings to "".
        JSONObject storiesWidgetJSON = objectJSON.optJSONObject("widget_stories");
        if (storiesWidgetJSON != null){
            newMenuItem.setStoriesWidget(new StoriesWidget(
                    storiesWidgetJSON.optInt("position"),
                    storiesWidgetJSON.optBoolean("contar_dfp", false),
                    storiesWidgetJSON.optString("api_key"),
                    storiesWidgetJSON.optString("id_cuenta"),
                    storiesWidgetJSON.optString("id_barra"),
                    storiesWidgetJSON.optString("end_point_barra"),
                    storiesWidgetJSON.optString("end_point_escena"),
                    storiesWidgetJSON.optString("dominio"),
                    storiesWidgetJSON.optInt("time_scene",5),
                    storiesWidgetJSON.optInt("time_scene_ad",5),
                    storiesWidgetJSON.optInt("percentage_user"),
                    storiesWidgetJSON.optString("domain_api_event"),
                    storiesWidgetJSON.optString("provider_url")
                    ));
        }

        // Each entry gives a position, mobile and tablet URLs in light and dark variants, and
        // heights for both, with missing heights as 0.
        JSONArray htmlWidgetsJSON = objectJSON.optJSONArray("widgets_html");

        if (htmlWidgetsJSON != null && htmlWidgetsJSON.length() > 0){
            List<HtmlWidget> htmlWidget = new ArrayList<>();
            for (int i = 0; i < htmlWidgetsJSON.length(); i++) {

                JSONObject htmlWidgetJSON = htmlWidgetsJSON.optJSONObject(i);
                if (htmlWidgetJSON != null) {
                    int position = htmlWidgetJSON.optInt("position");
                    String urlMobile = htmlWidgetJSON.optString("url_mobile");
                    String urlTablet = htmlWidgetJSON.optString("url_tablet");
                    String urlMobileDark = htmlWidgetJSON.optString("url_mobile_dark");
                    String urlTabletDark = htmlWidgetJSON.optString("url_tablet_dark");
                    int heightMobile = htmlWidgetJSON.optInt("height_mobile");
                    int heightTablet = htmlWidgetJSON.optInt("height_tablet");
                    HtmlWidget widget = new HtmlWidget(position, htmlWidgetJSON.optBoolean("contar_dfp", false), urlMobile, urlTablet, urlMobileDark, urlTabletDark, heightMobile, heightTablet);
                    htmlWidget.add(widget);
                }
            }

            newMenuItem.setHtmlWidgets(htmlWidget);
        }

        // Missing margins default to 16 horizontal and 0 for top and bottom, and autoplay defaults
        // to false.
        JSONArray videoWidgetsJSON = objectJSON.optJSONArray("widgets_video");

        if (videoWidgetsJSON != null && videoWidgetsJSON.length() > 0) {
            List<VideoWidget> videoWidgets = new ArrayList<>();
            for (int i = 0; i < videoWidgetsJSON.length(); i++) {
                JSONObject videoWidgetObject = videoWidgetsJSON.optJSONObject(i);
                if (videoWidgetObject != null) {
                    int position = videoWidgetObject.optInt("position");
                    String videoId = videoWidgetObject.optString("id_video");
                    String provider =  videoWidgetObject.optString("provider");
                    boolean autoplay = videoWidgetObject.optBoolean("autoplay",false);
                    int horizontalMargin =  videoWidgetObject.optInt("horizontal_margin",16);
                    int topMargin = videoWidgetObject.optInt("top_margin",0);
                    int bottomMargin =  videoWidgetObject.optInt("bottom_margin",0);
                    VideoWidget videoWidget = new VideoWidget(position, videoWidgetObject.optBoolean("contar_dfp", false),
                            videoId, provider, autoplay, horizontalMargin, topMargin, bottomMargin);

                    videoWidgets.add(videoWidget);
                }
            }
            newMenuItem.setVideoWidgets(videoWidgets);
        }

        return newMenuItem;
    }

    /**
     * True when both dates are empty. Otherwise, even when only one of them is set, the result is
     * whatever Utils.checkIsInDate returns for the pair.
     */
    private static boolean isAddableElement(String dateStart, String dateEnd) {
        return (TextUtils.isEmpty(dateStart) && TextUtils.isEmpty(dateEnd)) || Utils.checkIsInDate(dateStart, dateEnd);
    }

    /**
     * Always returns a list, empty when "posiciones_api" is missing. An entry without "colors"
     * gets a null colour, and a missing position becomes 0.
     */
    private static List<PositionAPIColor> getPositionAPIColor(JSONObject objectJSON) {

        List<PositionAPIColor> positionsAPIColorList = new ArrayList<>();

        JSONArray  positionAPIColorJSON = objectJSON.optJSONArray(POSITIONS_API);
        if (positionAPIColorJSON != null){

            for (int i = 0; i < positionAPIColorJSON.length(); i++) {

                JSONObject object = positionAPIColorJSON.optJSONObject(i);

                if (object != null){

                    String qualificationType = object.optString(QUALIFICATION_TYPE);
                    int qualificationPosition = object.optInt(QUALIFICATION_POSITION);
                    JSONObject colorsJSON = object.optJSONObject(COLORS);
                    APIColor apiColor = null;

                    if (colorsJSON != null){
                        String light = colorsJSON.optString(LIGHT);
                        String dark = colorsJSON.optString(DARK);

                        apiColor = new APIColor(light, dark);
                    }

                    PositionAPIColor positionAPIColor = new PositionAPIColor();
                    positionAPIColor.setQualificationType(qualificationType);
                    positionAPIColor.setQualificationPosition(qualificationPosition);
                    positionAPIColor.setColor(apiColor);

                    positionsAPIColorList.add(positionAPIColor);
                }
            }

        }

        return positionsAPIColorList;
    }

    /**
     * Always returns a non-null list; entries that are not objects are skipped, and missing names,
     * types or categories become empty strings.
     */
    private static List<StatisticsConfig> getStatistics(JSONObject objectJSON) {

        List<StatisticsConfig> statisticsConfigs = new ArrayList<>();
        JSONArray statisticsJSON = objectJSON.optJSONArray(STATISTICS);

        if (statisticsJSON != null && statisticsJSON.length() > 0) {

            for (int i = 0; i < statisticsJSON.length(); i++) {
                JSONObject object = statisticsJSON.optJSONObject(i);

                if (object != null) {
                    String nameStatistics = object.optString(NAME_STATISTICS);
                    String typeStatistics = object.optString(ID_TYPE_STATISTICS);
                    String categoryStatistic = object.optString(ID_CATEGORY_STATISTICS);

                    StatisticsConfig statisticsConfig = new StatisticsConfig(nameStatistics, typeStatistics, categoryStatistic);
                    statisticsConfigs.add(statisticsConfig);
                }
            }

        }

        return statisticsConfigs;
    }

    /**
     * An empty content type is always allowed; any other must appear in the list.
     */
    private static boolean isInWhiteList(String tipoDeContenido, List<String> actionsEnableList) {
        return (tipoDeContenido != null && tipoDeContenido.isEmpty()) || isInList(tipoDeContenido, actionsEnableList);
    }

    /**
     * A null list is treated as containing nothing, so the result is false rather than an
     * exception.
     */
    private static boolean isInList(String tipoDeContenido, List<String> list) {
        return list != null && list.contains(tipoDeContenido);
    }


    /**
     * Maps the JSON element type name to the integer code stored on MenuItem. Matching is exact
     * and case-sensitive. Any other name, including "", gives -1, which parseMenuItem treats as a
     * rejection.
     */
    private static int classifyStringElementType(String type) {
        if (type.equals("normal")) {

            return 15;
        } else if (type.equals("header")) {

            return 17;
        } else if (type.equals("header2")) {

            return 22;
        } else if (type.equals("destacado")) {

            return 18;
        } else if (type.equals("separador")) {

            return 16;
        } else if (type.equals("nivel2")) {

            return 20;
        } else if (type.equals("tab")) {

            return 21;
        } else if (type.equals("submenu")) {

            return 23;
        } else if (type.equals("marcatv")) {

            return 24;
        } else if (type.equals("especial")) {

            return 25;
        } else if (type.equals("collapsed")) {

            return 26;
        }
        return -1;
    }

}
