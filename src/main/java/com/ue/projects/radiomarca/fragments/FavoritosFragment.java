/*
 * Shows the programs saved as favorites in the local Database, using the list machinery of
 * ProgramasListFragment. launchGetProgramas reads the favorites, wraps them in a ProgramasList and
 * calls populate, which also refreshes the edit menu item and the empty view. A long click or the
 * edit menu item starts a contextual ActionMode. While it is active, clicks toggle row selection,
 * and the mode offers select-all and delete, where delete removes the rows and switches the
 * favorite flag off in the database. Selected positions survive recreation: onSaveInstanceState
 * stores them, onCreate reads them back and populate reselects them in a new action mode.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.datatypes.programacion.ProgramasList;

import java.util.ArrayList;
import java.util.List;

public class FavoritosFragment extends ProgramasListFragment implements ActionMode.Callback {

    private static final String KEY_PROGRAMAS_SELECCIONADOS = "key_programas_seleccionados";

    /**
     * Created once in onCreate; every read or write opens it just before the call and closes it
     * right after.
     */
    private Database db;

    public FavoritosFragment() {
        // Required empty public constructor
    }

    public static FavoritosFragment newInstance(MenuItem menuItem) {
        FavoritosFragment fragment = new FavoritosFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_menu_item", menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* DATABASE */
        if(db==null)
            db = new Database(getContext());

        // Needed for onCreateOptionsMenu to be called with the edit item.
        setHasOptionsMenu(true);

        /* obtengo los programas seleccionados */
        if(savedInstanceState!=null){
            // Held until the next populate reapplies them, which needs the adapter to exist.
            programasSeleccionados = savedInstanceState.getIntegerArrayList(KEY_PROGRAMAS_SELECCIONADOS);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if(rootView!=null) {
            // The empty view comes from this fragment's own layout, chosen by getLayoutToLoad.
            content_empty = rootView.findViewById(R.id.favoritos_empty);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onProgramsListFavoritesClick(){
        // Favorites are always reread from the database instead of fetched elsewhere.
        launchGetProgramas();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        /* guardo los programas seleccionados*/
        if(mAdapter!=null){
            // The raw cast needs getSelectedItems to return an ArrayList at runtime, since
            // putIntegerArrayList takes only that type.
            ArrayList<Integer> seleccionados = (ArrayList)mAdapter.getSelectedItems();
            // Nothing is stored for an empty selection, so onCreate leaves programasSeleccionados
            // null and no action mode is restarted.
            if(seleccionados.size()>0)
                outState.putIntegerArrayList(KEY_PROGRAMAS_SELECCIONADOS, seleccionados);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private Menu menuOptions;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Importation Toolbar Menu
        inflater.inflate(R.menu.menu_favorite, menu);
        // The menu is kept so refrescarMenu can show or hide the edit item when the content
        // changes later.
        menuOptions = menu;
        refrescarMenu();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        if (item.getItemId() == R.id.menu_edit) {
            //Begin Contextual ActionBar
            actionMode = getActivity().startActionMode(this);
            String title = getResources().
                    getQuantityString(R.plurals.programas_seleccionados, 0, 0);
            actionMode.setTitle(title);
        }

        return super.onOptionsItemSelected(item);
    }

    public void refrescarMenu(){
        // The edit item is visible when the menu is open or the adapter has at least one row.
        if(menuOptions!=null)
            /* Oculto el menu de edicion si no hay contenido*/
            menuOptions.findItem(R.id.menu_edit).
                    setVisible(isMenuOpened() || (mAdapter!=null && mAdapter.getItemCount()>0));
    }

    /**
     * Positions restored from saved state; set to null once applied so later reloads do not select
     * them again.
     */
    private ArrayList<Integer> programasSeleccionados;

    @Override
    protected void populate(){
        super.populate();
        // The menu is refreshed after population because the edit item depends on the new item
        // count.
        refrescarMenu();
        if(mAdapter!=null){
            if(mAdapter.getItemCount() == 0){
                showEmpty();
            }else if(programasSeleccionados!=null && programasSeleccionados.size()>0){
                /* si habia programas seleccionados los selecciona de nuevo */
                if(actionMode!=null)
                    actionMode.finish();
                // Any running mode is finished first; its onDestroyActionMode clears the
                // selection, so the toggles below start from none selected.
                actionMode = getActivity().startActionMode(this);
                int size = programasSeleccionados.size();
                for(int i =0; i<size; i++){
                    mAdapter.toggleSelection(programasSeleccionados.get(i));
                }
                programasSeleccionados = null;
                // The title counts the restored positions; with 3 saved, the plural resource gets
                // 3 for both form and value.
                String title = getResources().
                        getQuantityString(R.plurals.programas_seleccionados, size, size);
                actionMode.setTitle(title);
            }
        }
    }

    public void finishActionMode(){
        if(actionMode!=null){
            // onDestroyActionMode also nulls the field; setting it here keeps it null even before
            // that callback runs.
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onMenuOpened(){
        super.onMenuOpened();
    }

    @Override
    public void onMenuClosed(){
        super.onMenuClosed();
    }

    @Override
    protected void launchGetProgramas() {
        // No context means the fragment is detached, so no database is opened and the list is left
        // unchanged.
        if(getContext()!=null) {
            db.open();
            ArrayList<Programa> lista = db.getProgramasFavoritos();
            db.close();
            // The old list is replaced, not merged, so rows removed elsewhere disappear on reload.
            mProgramasList = new ProgramasList(lista);
            populate();
        }
    }

    @Override
    protected void onFavoritosModified(){
        super.onFavoritosModified();
        // Any change to favorites rereads the whole list from the database.
        launchGetProgramas();
    }

    /* -----------------------------------------------------------
 * ACCIONES EN EL ActionMode
 * -----------------------------------------------------------
 */
    private ActionMode actionMode;

    /**
     * Toggles one row and keeps the title in step. Dropping to zero selected ends the mode; for
     * example, deselecting the single selected row finishes it instead of showing a title for 0.
     */
    private void myToggleSelection(int position) {
        mAdapter.toggleSelection(position);
        int count = mAdapter.getSelectedItemCount();

        if (count == 0) {
            actionMode.finish();
        } else {
            String title = getResources().getQuantityString(R.plurals.programas_seleccionados, count, count);
            actionMode.setTitle(title);
        }
    }

    // Called when the action mode is created; startActionMode() was called
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        //Importation Toolbar Menu
        mode.getMenuInflater().inflate(R.menu.menu_favorite_edit, menu);

        // Returning true lets the platform create the mode with the inflated menu.
        return true;
    }

    // Called each time the action mode is shown. Always called after onCreateActionMode, but
    // may be called multiple times if the mode is invalidated.
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // False tells the platform the menu was not changed.
        return false; // Return false if nothing is done
    }

    // Called when the user selects a contextual menu item
    @Override
    public boolean onActionItemClicked(ActionMode mode, android.view.MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_select_all:
                // The title counts the selection after selecting all, so it matches the full list
                // size.
                mAdapter.selectAll();
                int size = mAdapter.getSelectedItems().size();
                String title = getResources().getQuantityString(R.plurals.programas_seleccionados, size, size);
                actionMode.setTitle(title);
                break;
            case R.id.menu_action_delete:
                // Each selected position is removed in turn; one notifyDataSetChanged follows,
                // then the mode ends and the menu and empty view are updated.
                List<Integer> lista = mAdapter.getSelectedItems();
                size = lista.size();
                for(int i=0; i<size; i++)
                    removeData(lista.get(i));
                mAdapter.notifyDataSetChanged();
                actionMode.finish();
                refrescarMenu();
                if(mAdapter.getItemCount()==0)
                    showEmpty();
                return true;
            default:
                return false;
        }
        // Select-all breaks out of the switch and reaches this return.
        return false;
    }

    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // Runs however the mode ends (delete, back, or zero selected), so no selection is left
        // behind.
        mAdapter.clearSelections();
    }

    /**
     * Removes the program from the adapter and from mProgramasList, then switches its favorite
     * flag in the database. Any exception is printed and dropped, so the delete loop goes on with
     * the next position.
     */
    private void removeData(int position) {
        try {
            Programa programa = mAdapter.getItem(position);
            mAdapter.remove(programa);
            mProgramasList.getProgramas().remove(programa);
            // Only the database step is skipped for a null program; the two removals above already
            // ran.
            if (programa != null) {
                db.open();
                db.switchFavorito(programa);
                db.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProgramsListItemClick(View viewParent, Programa programa){
        // While the action mode is active a click toggles selection instead of the base behaviour.
        if(actionMode!=null){
            // The layout position of the clicked row is the index the adapter selection uses.
            int idx = mRecyclerViewObservable.getChildLayoutPosition(viewParent);
            myToggleSelection(idx);
            return;
        }
        super.onProgramsListItemClick(viewParent,programa);
    }

    @Override
    public boolean onProgramsListItemLongClick(View view, Programa data) {
        if (actionMode != null) {
            // A long click during an action mode is not handled, so it does not start a second
            // mode.
            return false;
        }
        // Start the CAB using the ActionMode.Callback defined above
        actionMode = getActivity().startActionMode(this);
        int idx = mRecyclerViewObservable.getChildLayoutPosition(view);
        myToggleSelection(idx);
        return true;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_favoritos;
    }

    @Override
    protected boolean showFavoriteIcon(){
        return true;
    }

    /**
     * The favorites list has no big items.
     */
    @Override
    protected int getNumBigItems(){ return 0; }

}
