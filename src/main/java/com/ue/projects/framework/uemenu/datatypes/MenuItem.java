/*
 * Holds one node of a navigation menu tree. Each item carries its action type, its position and
 * level, link targets, widget lists and a list of child items, plus a reference to its parent,
 * which is either another item or a MenuConfiguration. Callers build the tree through the
 * constructors and the list-style add, get and remove methods; these act only on the child list
 * and leave each child's parent untouched, so setParent is a separate step. The action type string
 * drives behaviour: the predicate methods recognise tabs, anidado, submenu and collapsed items,
 * and the flattening methods use them to decide which subtrees to expand. Items travel between
 * components as Parcelables with the whole child subtree written recursively, while the parent
 * link and the initially selected tab stay out of the parcel.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Parcelable {

    /**
     * Action type of a nested item: isClickable reports it as not clickable, and getAsAnidadoList
     * expands its children inline.
     */
    public static final String ACTION_TYPE_ANIDADO = "anidado";
    public static final String ACTION_TYPE_SUBMENU = "submenu";
    public static final String ACTION_TYPE_COLLAPSED = "collapsed";
    /**
     * hasTabs checks this value as a prefix, while isTabs and isInTab need an exact match;
     * getAsUniqueList leaves out the children of an item whose type starts with it.
     */
    public static final String ACTION_TYPE_TABS = "tabs";

    /**
     * These true defaults survive only in the no-argument constructor; every other constructor
     * assigns both flags from its arguments.
     */
    private boolean selectable = true;
    private boolean closeMenu = true;
    private String mActionType;
    private String mTabMenuNavBar;
    private int mElementType;
    private String mName;
    private String mId;
    private String mAdModel;
    private String mIdAnalitica;
    private int mPositionInMenu;
    private int mPositionInLevel;
    private int mLevel;
    private String mUrl;
    private String mUrlWeb;
    private String mUrlJSON;
    private String mUrlJSONAPI;
    private String mIdApiSportEvent;
    /**
     * Like the other widget lists and arrays below, this stays null until a setter or the parcel
     * supplies it, so readers must handle null.
     */
    private List<PositionAPIColor> mPositionAPIColors;
    private String mAndroidScheme;
    private String titleNav;
    private String permissions;

    private String mIcono;
    private String mPreset;
    private String mIdEquipo;
    private String mForceOpenPremium;
    private Bundle extras;
    private NavegacionContinuaMenuItem[] mNavegacionContinuaMenuItem;

    private List<SectionLink> mSectionLinks;
    private List<FlexWidget> mFlexWidgets;
    private List<HtmlWidget> mHtmlWidgets;
    private List<VideoWidget> mVideoWidgets;
    private List<ModuloPremiumWidget> mPremiumWidgets;
    private List<BloqueMasLeidosWidget> mBloqueMasLeidos;
    private List<BloqueUltimaHoraWidget> mBloqueUltimaHora;
    private BlogsWidget mBlogsWidget;
    private StoriesWidget mStoriesWidget;
    

    /**
     * Either a MenuItem or a MenuConfiguration; getBrothers and getOwnPositionInParent treat null
     * or any other type as having no siblings. It is not parceled, so an unparceled item has a
     * null parent until setParent is called.
     */
    private Object mParent;

    private String mTabSelected;

    /**
     * The public constructors create it empty and the parcel constructor rebuilds it; hasChildren
     * checks it for null, but the delegating list methods and the flatteners dereference it
     * directly.
     */
    private ArrayList<MenuItem> mChildren;

    private List<StatisticsConfig> mStatisticsConfig;


    public MenuItem() {
        mChildren = new ArrayList<>();
    }

    /**
     * Chains to the closeMenu variant with closeMenu false, which then fills in an empty tab
     * selection and null extras.
     */
    public MenuItem(String action, int typeElement, String name, int posInMenu, int posInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String mUrl, String mUrlWeb, String mUrlJSON, String androidScheme, boolean selectable) {
        this(action, typeElement, name, posInMenu, posInLevel, level, parent, id, adModel, idAnalitica, mUrl, mUrlWeb, mUrlJSON, androidScheme, selectable, false);
    }

    /**
     * Supplies an empty string as the selected tab, so getInitialTabSelected returns "" rather
     * than null for items built this way.
     */
    public MenuItem(String actionType, int elementType, String name, int positionInMenu, int positionInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String url, String urlWeb, String urlJSON, String androidScheme, boolean selectable, boolean closeMenu) {
        this(actionType, elementType, name, positionInMenu, positionInLevel, level, parent, id, adModel, idAnalitica, url, urlWeb, urlJSON, "", androidScheme, selectable, closeMenu);
    }


    /**
     * Fixes closeMenu to false and leaves extras null.
     */
    public MenuItem(String actionType, int elementType, String name, int positionInMenu, int positionInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String url, String urlWeb, String urlJSON, String tabSelected, String androidScheme, boolean selectable) {
        this(actionType, elementType, name, positionInMenu, positionInLevel, level, parent, id, adModel, idAnalitica, url, urlWeb, urlJSON, tabSelected, androidScheme, selectable, false);
    }

    /**
     * Passes null extras, so getExtra finds nothing on this item and can only fall back to the
     * parent when cascading.
     */
    public MenuItem(String actionType, int elementType, String name, int positionInMenu, int positionInLevel, int level, Object parent, String id, String adModel, String idAnalitica, String url, String urlWeb, String urlJSON, String tabSelected, String androidScheme, boolean selectable, boolean closeMenu) {
        this(actionType, elementType, name, positionInMenu, positionInLevel, level, parent, id, adModel, idAnalitica, url, urlWeb, urlJSON, tabSelected, androidScheme, selectable, closeMenu, null);
    }

    /**
     * Every public constructor except the no-argument one ends here. Values are stored as given
     * without checks, a fresh empty child list is created, and the optional fields such as icon,
     * preset, widgets and navigation items stay null.
     */
    public MenuItem(String mActionType, int mElementType, String mName, int mPositionInMenu, int mPositionInLevel, int mLevel, Object mParent, String mId, String mAdModel, String mIdAnalitica, String mUrl, String mUrlWeb, String mUrlJSON, String mTabSelected, String mAndroidScheme, boolean selectable, boolean closeMenu, Bundle extras) {
        this.mActionType = mActionType;
        this.mElementType = mElementType;
        this.mName = mName;
        this.mPositionInMenu = mPositionInMenu;
        this.mPositionInLevel = mPositionInLevel;
        this.mParent = mParent;
        this.mLevel = mLevel;
        this.mId = mId;
        this.selectable = selectable;
        this.closeMenu = closeMenu;
        this.mAndroidScheme = mAndroidScheme;
        this.mUrl = mUrl;
        this.mUrlWeb = mUrlWeb;
        this.mUrlJSON = mUrlJSON;
        this.mTabSelected = mTabSelected;
        this.mAdModel = mAdModel;
        this.mIdAnalitica = mIdAnalitica;
        this.extras = extras;

        mChildren = new ArrayList<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
     * one side without the other shifts every later read. Each boolean comes back from a single
     * byte, where any nonzero value means true.
     */
    protected MenuItem(Parcel in) {
        mActionType = in.readString();
        mTabMenuNavBar = in.readString();
        mElementType = in.readInt();
        mName = in.readString();
        mId = in.readString();
        mAdModel = in.readString();
        mIdAnalitica = in.readString();
        mPositionInMenu = in.readInt();
        mPositionInLevel = in.readInt();
        mLevel = in.readInt();
        mUrl = in.readString();
        mUrlWeb = in.readString();
        mUrlJSON = in.readString();
        mUrlJSONAPI = in.readString();
        mIdApiSportEvent = in.readString();
        mPositionAPIColors = in.createTypedArrayList(PositionAPIColor.CREATOR);
        mAndroidScheme = in.readString();

        selectable = in.readByte() != 0;
        closeMenu = in.readByte() != 0;
        titleNav = in.readString();
        permissions = in.readString();
        mIcono = in.readString();
        mPreset = in.readString();
        mIdEquipo = in.readString();
        mForceOpenPremium = in.readString();
        // The class loader lets the Bundle resolve any custom Parcelable values stored in it.
        extras = in.readBundle(getClass().getClassLoader());
        mNavegacionContinuaMenuItem = in.createTypedArray(NavegacionContinuaMenuItem.CREATOR);
        mSectionLinks = in.createTypedArrayList(SectionLink.CREATOR);
        mFlexWidgets = in.createTypedArrayList(FlexWidget.CREATOR);
        mHtmlWidgets = in.createTypedArrayList(HtmlWidget.CREATOR);
        mVideoWidgets  = in.createTypedArrayList(VideoWidget.CREATOR);
        mPremiumWidgets  = in.createTypedArrayList(ModuloPremiumWidget.CREATOR);
        mBloqueMasLeidos  = in.createTypedArrayList(BloqueMasLeidosWidget.CREATOR);
        mBloqueUltimaHora  = in.createTypedArrayList(BloqueUltimaHoraWidget.CREATOR);
        mBlogsWidget  = in.readParcelable(BlogsWidget.class.getClassLoader());
        mStoriesWidget  = in.readParcelable(BlogsWidget.class.getClassLoader());
        // Each child is rebuilt through this same CREATOR, so the whole subtree comes back, but
        // none of the children gets its parent set here.
        mChildren = in.createTypedArrayList(CREATOR);
        mStatisticsConfig = in.createTypedArrayList(StatisticsConfig.CREATOR);
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    /**
     * Two items are equal when id, action type, element type, position in level, level, position
     * in menu, name and the selectable flag all match; TextUtils.equals counts two null strings as
     * equal. Because urls, children and parent play no part, contains, indexOf and remove on a
     * child list match any item with these same fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MenuItem)) return false;

        MenuItem that = (MenuItem) obj;
        return TextUtils.equals(this.mId, that.mId) &&
                TextUtils.equals(this.mActionType, that.mActionType) &&
                this.mElementType == that.mElementType &&
                this.mPositionInLevel == that.mPositionInLevel &&
                this.mLevel == that.mLevel &&
                this.mPositionInMenu == that.mPositionInMenu &&
                TextUtils.equals(this.mName, that.mName) &&
                this.selectable == that.selectable;
    }

    /**
     * Combines fields with the usual multiply-by-31 scheme, each null string adding 0. Hashing the
     * child list hashes every descendant in turn, so the cost grows with the size of the subtree.
     */
    @Override
    public int hashCode() {
        int result = mActionType != null ? mActionType.hashCode() : 0;
        result = 31 * result + mElementType;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        result = 31 * result + mPositionInMenu;
        result = 31 * result + mPositionInLevel;
        result = 31 * result + mLevel;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (mUrlJSON != null ? mUrlJSON.hashCode() : 0);
        result = 31 * result + (mAndroidScheme != null ? mAndroidScheme.hashCode() : 0);
        result = 31 * result + (selectable ? 1 : 0);
        result = 31 * result + (mChildren != null ? mChildren.hashCode() : 0);
        return result;
    }

    /**
     * True only when the direct parent is an item whose action type is exactly tabs; a null parent
     * or a MenuConfiguration parent gives false.
     */
    public boolean isInTab() {
        return mParent != null && mParent instanceof MenuItem && ACTION_TYPE_TABS.equals(((MenuItem) mParent).mActionType);
    }

    /**
     * Needs an exact match, unlike hasTabs, which accepts any prefix match: an action type of
     * tabsX passes hasTabs but not isTabs, and menu_navBar passes isTabs but not hasTabs.
     */
    public boolean isTabs() {
        return ACTION_TYPE_TABS.equals(mActionType) || "menu_navBar".equals(mActionType);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isCloseMenu() {
        return closeMenu;
    }

    public void setCloseMenu(boolean closeMenu) {
        this.closeMenu = closeMenu;
    }


    public void setId(String mId) {
        this.mId = mId;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getUrlWeb() {
        return mUrlWeb;
    }

    public void setUrlWeb(String mUrlWeb) {
        this.mUrlWeb = mUrlWeb;
    }

    public String getUrlJSON() {
        return mUrlJSON;
    }

    public void setUrlJSON(String mUrlJSON) {
        this.mUrlJSON = mUrlJSON;
    }

    public String getUrlJSONAPI() {
        return mUrlJSONAPI;
    }

    public void setUrlJSONAPI(String mUrlJSONAPI) {
        this.mUrlJSONAPI = mUrlJSONAPI;
    }

    public String getmIdApiSportEvent() {
        return mIdApiSportEvent;
    }

    public void setmIdApiSportEvent(String mIdApiSportEvent) {
        this.mIdApiSportEvent = mIdApiSportEvent;
    }

    public List<PositionAPIColor> getPositionColors() {
        return mPositionAPIColors;
    }

    public void setPositionColors(List<PositionAPIColor> mPositionAPIColors) {
        this.mPositionAPIColors = mPositionAPIColors;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String actionType) {
        this.mActionType = actionType;
    }

    public String getTabMenuNavBar() {
        return mTabMenuNavBar;
    }

    public void setTabMenuNavBar(String tabMenuNavBar) {
        this.mTabMenuNavBar = tabMenuNavBar;
    }

    public int getElementType() {
        return mElementType;
    }

    public void setElementType(int elementType) {
        this.mElementType = elementType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
    
    /**
     * @see ArrayList#add(Object)
     * */
    public boolean add(MenuItem item) {
        return mChildren.add(item);
    }
    /**
     * @see ArrayList#add(int, Object)
     * */
    public void add(int index, MenuItem item) {
        mChildren.add(index, item);
    }
    /**
     * @see ArrayList#get(int)
     * */
    public MenuItem get(int index) {
        return mChildren.get(index);
    }
    /**
     * @see ArrayList#size()
     * */
    public int size() {
        return mChildren.size();
    }
    /**
     * @see ArrayList#isEmpty()
     * */
    public boolean isEmpty() {
        return mChildren.isEmpty();
    }
    /**
     * @see ArrayList#contains(Object)
     * */
    public boolean contains(Object o) {
        return mChildren.contains(o);
    }
    /**
     * @see ArrayList#indexOf(Object)
     * */
    public int indexOf(Object o) {
        return mChildren.indexOf(o);
    }
    /**
     * @see ArrayList#remove(int)
     * */
    public MenuItem remove(int index) {
        return mChildren.remove(index);
    }
    /**
     * @see ArrayList#remove(Object)
     * */
    public boolean remove(Object o) {
        // Removes the first child equal to the argument, which may be a different instance with
        // the same identity fields.
        return mChildren.remove(o);
    }
    /**
     * @see ArrayList#set(int, Object)
     * */
    public MenuItem set(int index, MenuItem item) {
        return mChildren.set(index, item);
    }

    public int getPositionInMenu() {
        return mPositionInMenu;
    }

    public void setPositionInMenu(int position) {
        this.mPositionInMenu = position;
    }

    public int getPositionInLevel() {
        return mPositionInLevel;
    }

    public void setPositionInLevel(int position) {
        this.mPositionInLevel = position;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it also appear in this
     * item and in its children's getBrothers.
     */
    public ArrayList<MenuItem> getChildren() {
        return mChildren;
    }

    /**
     * Replaces the list outright without setting the parents of the new children; passing null
     * makes hasChildren false, while size, add and the flatteners would then fail.
     */
    public void setmChildren(ArrayList<MenuItem> mChildren) {
        this.mChildren = mChildren;
    }

    public boolean hasChildren() {
        return mChildren != null && !mChildren.isEmpty();
    }

    public Object getParent() {
        return mParent;
    }

    public void setParent(Object parent) {
        this.mParent = parent;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public String getAndroidScheme() {
        return mAndroidScheme;
    }

    public void setAndroidScheme(String androidScheme) {
        this.mAndroidScheme = androidScheme;
    }

    /**
     * Gives "" for items built through the constructors that take no tab argument, and null after
     * unparceling or from the no-argument constructor.
     */
    public String getInitialTabSelected() {
        return mTabSelected;
    }

    public void setTabSelected(String tabSelected) {
        this.mTabSelected = tabSelected;
    }

    public String getIdEquipo() {
        return mIdEquipo;
    }

    public void setIdEquipo(String mIdEquipo) {
        this.mIdEquipo = mIdEquipo;
    }

    public String getForceOpenPremium() {
        return mForceOpenPremium;
    }

    public void setForceOpenPremium(String mForceOpenPremium) {
        this.mForceOpenPremium = mForceOpenPremium;
    }

    public String getAdModel() {
        return mAdModel;
    }

    public void setAdModel(String mAdModel) {
        this.mAdModel = mAdModel;
    }

    public String getIdAnalitica() {
        return mIdAnalitica;
    }

    public void setIdAnalitica(String mIdAnalitica) {
        this.mIdAnalitica = mIdAnalitica;
    }

    public String getTitleNav() {
        return titleNav;
    }

    public void setTitleNav(String titleNav) {
        this.titleNav = titleNav;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getIcono() {
        return mIcono;
    }

    public void setIcono(String icono) {
        this.mIcono = icono;
    }

    /**
     * Return true if it has a valid actionType
     * */
    public boolean isClickable() {
        return !TextUtils.isEmpty(mActionType) && !TextUtils.equals(mActionType, ACTION_TYPE_ANIDADO);
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public boolean isAnidado() {
        return TextUtils.equals(mActionType, ACTION_TYPE_ANIDADO);
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Points each direct child back at this item; grandchildren keep whatever parent they had.
     */
    private void updateParentInChildren() {
        for (MenuItem child : mChildren)
            child.setParent(this);
    }

    public String getPreset() {
        return mPreset;
    }

    public void setPreset(String preset) {
        this.mPreset = preset;
    }

    public NavegacionContinuaMenuItem[] getNavegacionContinuaMenuItem() {
        return mNavegacionContinuaMenuItem;
    }

    public void setNavegacionContinuaMenuItem(NavegacionContinuaMenuItem[] navegacionContinuaMenuItem) {
        this.mNavegacionContinuaMenuItem = navegacionContinuaMenuItem;
    }

    public List<SectionLink> getSectionLinks() {
        return mSectionLinks;
    }

    public void setSectionLinks(List<SectionLink> sectionLinks) {
        this.mSectionLinks = sectionLinks;
    }

    public List<FlexWidget> getFlexWidgets() {
        return mFlexWidgets;
    }

    public void setFlexWidgets(List<FlexWidget> flexWidgets) {
        this.mFlexWidgets = flexWidgets;
    }

    public List<HtmlWidget> getHtmlWidgets() {
        return mHtmlWidgets;
    }

    public List<ModuloPremiumWidget> getModuloPremiumWidgets() {
        return mPremiumWidgets;
    }

    public void setHtmlWidgets(List<HtmlWidget> htmlWidgets) {
        this.mHtmlWidgets = htmlWidgets;
    }

    public List<VideoWidget> getVideoWidgets() {
        return mVideoWidgets;
    }

    public void setVideoWidgets(List<VideoWidget> videoWidgets) {
        this.mVideoWidgets = videoWidgets;
    }

    public void setModuloPremiumWidgets(List<ModuloPremiumWidget> premiumWidgets) {
        this.mPremiumWidgets = premiumWidgets;
    }

    public List<BloqueMasLeidosWidget> getBloqueMasLeidos() {
        return mBloqueMasLeidos;
    }

    public void setBloqueMasLeidos(List<BloqueMasLeidosWidget> bloqueMasLeidosWidgets) {
        this.mBloqueMasLeidos = bloqueMasLeidosWidgets;
    }

    public List<BloqueUltimaHoraWidget> getBloqueUltimaHora() {
        return mBloqueUltimaHora;
    }

    public void setBloqueUltimaHora(List<BloqueUltimaHoraWidget> bloqueUltimaHoraWidgets) {
        this.mBloqueUltimaHora = bloqueUltimaHoraWidgets;
    }

    public BlogsWidget getBlogsWidget() {
        return mBlogsWidget;
    }

    public void setBlogsWidget(BlogsWidget stickersWidget) {
        this.mBlogsWidget = stickersWidget;
    }

    public StoriesWidget getStoriesWidget() {
        return mStoriesWidget;
    }

    public void setStoriesWidget(StoriesWidget stickersWidget) {
        this.mStoriesWidget = stickersWidget;
    }

    public List<StatisticsConfig> getStatisticsConfig() {
        return mStatisticsConfig;
    }

    public void setStatisticsConfig(List<StatisticsConfig> statisticsConfig) {
        this.mStatisticsConfig = statisticsConfig;
    }
    //==================================================================================================================
    /**
     * An unique list is a list that contains all disposition of MenuItems but in an unique hierarchical level (children of tab items are not expanded)
     * */
    public ArrayList<MenuItem> getAsUniqueList() {
        // Pre-order walk: this item comes first, then each child's own flattened list in order.
        // For example, a root with children A (type tabs, holding A1 and A2) and B (holding B1)
        // yields root, A, B, B1, because the walk stops at A.
        ArrayList<MenuItem> list = new ArrayList<>();

        list.add(this);
        // An item whose type starts with tabs shows its children as tabs rather than as menu rows,
        // so they are kept out of the flat list.
        if (!hasTabs()) {
            for (MenuItem item : mChildren) {
                list.addAll(item.getAsUniqueList());
            }
        }

        return list;
    }

    /**
     * Return a list with this MenuItem followed, if it is an anidado element, by its descendants flattened the same way
     * */
    public ArrayList<MenuItem> getAsAnidadoList() {
        // The root of the call is always included, even when it is not anidado; only anidado items
        // with children expand further, so a submenu child appears but its own children do not.
        // For example, anidado X holding Y (anidado, holding Z) and W (submenu, holding V) yields
        // X, Y, Z, W.
        ArrayList<MenuItem> list = new ArrayList<>();

        list.add(this);
        if (!hasTabs() && isAnidado() && hasChildren()) {
            for (MenuItem item : mChildren) {
                list.addAll(item.getAsAnidadoList());
            }
        }

        return list;
    }

    /**
     * The returned list contains this item itself. For a MenuItem parent it is that parent's own
     * child list, not a copy; null means there is no parent or the parent is of an unknown type.
     */
    public ArrayList<MenuItem> getBrothers() {
        if (mParent == null)
            return null;

        if (mParent instanceof MenuItem)
            return ((MenuItem) mParent).getChildren();
        else if (mParent instanceof MenuConfiguration)
            return ((MenuConfiguration) mParent).getItems();
        else
            return null;
    }

    /**
     * The lookup uses indexOf and therefore equals, so if an earlier sibling has the same identity
     * fields, its index is returned instead. It gives -1 when there is no parent, when the parent
     * is of an unknown type, or when no sibling matches.
     */
    public int getOwnPositionInParent() {
        if (mParent == null)
            return -1;

        if (mParent instanceof MenuItem)
            return ((MenuItem) mParent).indexOf(this);
        else if (mParent instanceof MenuConfiguration)
            return ((MenuConfiguration) mParent).getItems().indexOf(this);
        else
            return -1;
    }

    /**
     * Prefix test, so tabs and any longer type beginning with tabs both count; a null type gives
     * false.
     */
    public boolean hasTabs() {
        return mActionType != null && mActionType.startsWith(ACTION_TYPE_TABS);
    }

    /**
     * Exact comparison; TextUtils.equals makes a null action type give false instead of throwing.
     */
    public boolean isSubMenu() {
        return TextUtils.equals(mActionType, ACTION_TYPE_SUBMENU);
    }

    public boolean isCollapsableMenu() {
        return TextUtils.equals(mActionType, ACTION_TYPE_COLLAPSED);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mActionType);
        parcel.writeString(mTabMenuNavBar);
        parcel.writeInt(mElementType);
        parcel.writeString(mName);
        parcel.writeString(mId);
        parcel.writeString(mAdModel);
        parcel.writeString(mIdAnalitica);
        parcel.writeInt(mPositionInMenu);
        parcel.writeInt(mPositionInLevel);
        parcel.writeInt(mLevel);
        parcel.writeString(mUrl);
        parcel.writeString(mUrlWeb);
        parcel.writeString(mUrlJSON);
        parcel.writeString(mUrlJSONAPI);
        parcel.writeString(mIdApiSportEvent);
        parcel.writeTypedList(mPositionAPIColors);
        parcel.writeString(mAndroidScheme);

        parcel.writeByte((byte) (selectable ? 1 : 0));
        parcel.writeByte((byte) (closeMenu ? 1 : 0));
        parcel.writeString(titleNav);
        parcel.writeString(permissions);
        parcel.writeString(mIcono);
        parcel.writeString(mPreset);
        parcel.writeString(mIdEquipo);
        parcel.writeString(mForceOpenPremium);
        parcel.writeBundle(extras);
        parcel.writeTypedArray(mNavegacionContinuaMenuItem, i);
        parcel.writeTypedList(mSectionLinks);
        parcel.writeTypedList(mFlexWidgets);
        parcel.writeTypedList(mHtmlWidgets);
        parcel.writeTypedList(mVideoWidgets);
        parcel.writeTypedList(mPremiumWidgets);
        parcel.writeTypedList(mBloqueMasLeidos);
        parcel.writeTypedList(mBloqueUltimaHora);
        parcel.writeParcelable(mBlogsWidget, i);
        parcel.writeParcelable(mStoriesWidget, i);
        parcel.writeTypedList(mChildren);
        parcel.writeTypedList(mStatisticsConfig);
    }

    /**
     * Reads a String extra from this item's Bundle. When cascade is true and nothing was found, it
     * tries the direct parent's Bundle, but only if that parent is a MenuItem, and it never goes
     * higher than the parent. For example, if this item lacks key k and its parent maps k to v,
     * the call returns v with cascade true and null with cascade false.
     */
    public String getExtra(String extra, boolean cascade) {
        String extraValue = null;
        if (getExtras() != null) {
            extraValue = getExtras().getString(extra);
        }

        // Only a null result triggers the fallback, so an empty string stored on this item hides
        // the parent's value.
        if (cascade && extraValue == null && getParent() instanceof MenuItem && ((MenuItem) getParent()).getExtras() != null) {
            extraValue = ((MenuItem) getParent()).getExtras().getString(extra);
        }

        return extraValue;
    }

}
