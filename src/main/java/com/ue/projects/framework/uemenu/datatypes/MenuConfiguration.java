package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Esta clase representa la configuracion del menu, las opciones, las secciones, etc.
 */
public class MenuConfiguration implements Parcelable{
    // Action types
    public static final String ACTION_TYPE_WEB = "web";
    public static final String ACTION_TYPE_SUBMENU = "submenu";
    public static final String ACTION_TYPE_SAVED_NEWS = "guardados";
    public static final String ACTION_TYPE_ALERTAS = "alertas";
    public static final String ACTION_TYPE_NAVBAR = "menu_navBar";
    public static final String ACTION_TYPE_TABS = "tabs";
    public static final String ACTION_TYPE_MY_SECTION = "mi_mundo";

    // Configuration tags
    public static final int ELEMENT_TYPE_NORMAL = 15;
    public static final int ELEMENT_TYPE_SEPARATOR = 16;
    public static final int ELEMENT_TYPE_HEADER = 17;
    public static final int ELEMENT_TYPE_HIGHLIGHT = 18;
    public static final int ELEMENT_TYPE_NIVEL2 = 20;
    public static final int ELEMENT_TYPE_TAB = 21;
    public static final int ELEMENT_TYPE_HEADER2 = 22;
    public static final int ELEMENT_TYPE_SUBMENU = 23;

    public static final int ELEMENT_TYPE_MARCATV = 24;
    public static final int ELEMENT_TYPE_SPECIAL = 25;
    public static final int ELEMENT_TYPE_COLLAPSABLE = 26;

    public static final String ACTION_AUTOCOVER = "noticias";
    private ArrayList<MenuItem> mItems;
    private List<String> tabsNavBar;
    private String mApp;
    private String mVersion;
    private Map<String, String> mConf;
    private ArrayList<MenuItem> mItemsLateral;


    private MySectionConf mySectionConf;

    //Constructor vacio
    public MenuConfiguration() {
        mItems = new ArrayList<>();
        tabsNavBar = new ArrayList<>();
        mConf = new HashMap<>();
    }

    public void add(MenuItem item) {
        mItems.add(item);
    }

    public void add(String key, String value) {mConf.put(key,value);}

    public void add(int location, MenuItem item) {
        mItems.add(location, item);
    }

    public int size() {
        return mItems.size();
    }

    public MenuItem get(int index) {
        // An index past the end returns null instead of throwing. A negative index still throws
        // from the list.
        if (mItems != null && mItems.size() > index) {
            return mItems.get(index);
        }
        return null;
    }

    public MenuItem remove(int index) {
        // Unlike get, an out-of-range index here throws.
        return mItems.remove(index);
    }

    public boolean remove(MenuItem item) {
        return mItems.remove(item);
    }

    public MenuItem set(int index, MenuItem menuItem) {
        return mItems.set(index, menuItem);
    }

    public ArrayList<MenuItem> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<MenuItem> mItems) {
        // The list is stored by reference, so later changes by the caller show through here.
        this.mItems = mItems;
    }

    public List<String> getTabsNavBar() {
        return tabsNavBar;
    }

    public void setTabsNavBar(List<String> tabsNavBar) {
        this.tabsNavBar = tabsNavBar;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public boolean contains(MenuItem item) {
        return mItems.contains(item);
    }

    public int indexOf(MenuItem item) {
        return mItems.indexOf(item);
    }

    /**
     * Each item contributes its own flattened list, so nested children appear in the order that
     * item produces them.
     */
    public ArrayList<MenuItem> getAsUniqueList() {
        ArrayList<MenuItem> uniqueItems = new ArrayList<>();
        for (MenuItem menuItem : mItems) {
            uniqueItems.addAll(menuItem.getAsUniqueList());
        }
        return uniqueItems;
    }

    /***
     *
     * @return Devuelve la lista de items y sus posibles hijos directos, quedando una lista unica, sin ramas.
     * Para los hijos anidados, si se cuentan como posibles hijos directos, se cuentan los hijos, y no el padre anidado
     */
    public ArrayList<MenuItem> getAsUniqueListDirectChilds() {
        ArrayList<MenuItem> uniqueItems = new ArrayList<>();
        for (MenuItem menuItem : mItems) {
            // A nested item with children is replaced by its children. A nested item with no
            // children is kept as itself.
            if (menuItem.isAnidado() && menuItem.hasChildren()){
                // Se añaden los hijos y no el padre anidado
                uniqueItems.addAll(menuItem.getAsAnidadoList());
            }else {
                uniqueItems.add(menuItem);
            }
        }
        return uniqueItems;
    }

    /**
     * Utilidad para navegar rápidamente por el menú de opciones
     * @param items Array con los elementos del menú
     * @return Retorna la posición del primer elemento que debe ser seleccionable, o -1 si ninguno
     */
    public static int getFirstSelectableItem(ArrayList<MenuItem> items) {
        for (MenuItem linearMenuItem : items) {
            if (linearMenuItem.isClickable()) {
                // This returns the item's own menu position, not its index in this list. The two
                // can differ, so callers must not index the list with it.
                return linearMenuItem.getPositionInMenu();
            }
        }
        return -1;
    }

    public Map<String, String> getConf() {
        return mConf;
    }

    public void setConf(Map<String, String> mConf) {
        this.mConf = mConf;
    }

    public String getApp() {
        return mApp;
    }

    public void setApp(String mApp) {
        this.mApp = mApp;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    /**
     * Actualiza el parent en todos los elementos de la lista
     */
    private void updateParentInItems() {
        for(MenuItem item : mItems) {
            item.setParent(this);
        }
    }

    public MySectionConf getMySectionConf() {
        return mySectionConf;
    }

    public void setMySectionConf(MySectionConf mySectionConf) {
        this.mySectionConf = mySectionConf;
    }

    // <editor-fold desc="Parcelable">

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * App, version, items, tabs, conf and the section config are written. The lateral items are
     * not, so they come back as null after a parcel round trip. The write order must match the
     * read order in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Atributos
        dest.writeString(this.mApp);
        dest.writeString(this.mVersion);

        //Listas
        dest.writeList(this.mItems);
        dest.writeStringList(this.tabsNavBar);
        dest.writeMap(this.mConf);
        dest.writeParcelable(this.mySectionConf, flags);
    }

    /**
     * Fields are read back in exactly the order writeToParcel wrote them.
     */
    private MenuConfiguration(Parcel source) {
        //Atributos
        this.mApp = source.readString();
        this.mVersion = source.readString();

        //Listas
        this.mItems = new ArrayList<MenuItem>();
        source.readList(this.mItems, MenuItem.class.getClassLoader());
        // This pairs with writeStringList. A null tab list is written as null and also reads back
        // as null.
        this.tabsNavBar = source.createStringArrayList();
        this.mConf = new HashMap<>();
        source.readMap(this.mConf, String.class.getClassLoader());
        this.mySectionConf = source.readParcelable(MySectionConf.class.getClassLoader());

        //Actualizar parent en todos los elementos de la lista de items
        updateParentInItems();
    }

    public static final Parcelable.Creator<MenuConfiguration> CREATOR = new Parcelable.Creator<MenuConfiguration>() {
        @Override
        public MenuConfiguration createFromParcel(Parcel source) {
            return new MenuConfiguration(source);
        }

        @Override
        public MenuConfiguration[] newArray(int size) {
            return new MenuConfiguration[size];
        }
    };

    // </editor-fold>

    // <editor-fold desc="Equals and Hashcode">

    @Override
    public boolean equals(Object o) {
        // Equality compares only app, version and items. Tabs, conf and section config are
        // ignored, and hashCode uses the same three fields to stay consistent.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuConfiguration that = (MenuConfiguration) o;

        if (mApp != null ? !mApp.equals(that.mApp) : that.mApp != null) return false;
        if (mVersion != null ? !mVersion.equals(that.mVersion) : that.mVersion != null) return false;
        return mItems != null ? mItems.equals(that.mItems) : that.mItems == null;

    }

    @Override
    public int hashCode() {
        int result = mApp != null ? mApp.hashCode() : 0;
        result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);
        result = 31 * result + (mItems != null ? mItems.hashCode() : 0);
        return result;
    }

    // </editor-fold>
}
