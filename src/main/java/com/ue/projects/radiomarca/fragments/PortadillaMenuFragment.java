/*
 * Shows a list of CMS items as a menu in which one entry is highlighted as selected, and scrolls
 * the list so the selected entry is in view. newInstance stores the menu item, the selected index
 * and the CMS list as arguments. onCreate passes the list to the parent, and onViewCreated then
 * works out the selected index and calls select. The field noticiaSeleccionada holds the
 * selection; select changes it and onBindViewHolderItem reads it to activate the matching row. The
 * inherited refresh container is turned off, and every ad slot hook returns null.
 */
package com.ue.projects.radiomarca.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UEPortadillaViewHolder;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.holders.portadilla_menu.AlbumMenuItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla_menu.NoticiaMenuItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla_menu.OpinionMenuItemViewHolder;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */

public class PortadillaMenuFragment extends PortadillaListFragment {
    /**
     * Offset added to an item index to get its adapter position. The field is private and only
     * ever 0, so item indexes and adapter positions are the same here.
     */
    private int n_headers = 0;

	private static final String ARG_CMS_LIST = "arg_cms_list";
	public static final String ARG_ITEM_SELECTED = "arg_item_selected";

    private static final String KEY_ITEM_SELECTED = "key_item_selected";
	
    /**
     * A value of -1 means no entry has been chosen yet. onViewCreated checks for -1 when deciding
     * whether to read the saved index.
     */
    private int noticiaSeleccionada = -1;
    
    public static PortadillaMenuFragment newInstance(MenuItem menuItem, int noticiaSeleccionada, CMSList list) {
        PortadillaMenuFragment fragment = new PortadillaMenuFragment();
    	Bundle args = new Bundle();
        args.putParcelable("arg_menu_item", menuItem);
        args.putInt(ARG_ITEM_SELECTED, noticiaSeleccionada);
        args.putParcelable(ARG_CMS_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        // The list is set before super.onCreate so that it is already in place when the
	        // parent's onCreate runs.
	        Bundle args = getArguments();
	        if (args != null) {
	        	CMSList cmsList = args.getParcelable(ARG_CMS_LIST);
	        	setCMSList(cmsList);
	        }
	        super.onCreate(savedInstanceState);
	    }
	    
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	    	// The index is saved so that a recreated fragment highlights the same entry again.
	    	outState.putInt(KEY_ITEM_SELECTED, noticiaSeleccionada);
	    	super.onSaveInstanceState(outState);
	    }
	    
	    @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	    	super.onViewCreated(view, savedInstanceState);
	    	// Disables the inherited refreshContainer, so this menu list cannot be refreshed from
	    	// the container.
	    	refreshContainer.setEnabled(false);
	    	// On a fresh start the index comes from the arguments, so the fragment must be built
	    	// with newInstance. On recreation, a value already set through setNoticiaSeleccionada
	    	// takes precedence. For example, with a saved index of 3 and the field still at -1,
	    	// the fragment restores 3.
	    	if (savedInstanceState == null) {
	    		noticiaSeleccionada = getArguments().getInt(ARG_ITEM_SELECTED);
		    } else if (noticiaSeleccionada == -1){
		    	noticiaSeleccionada = savedInstanceState.getInt(KEY_ITEM_SELECTED);
		    }
		    select(noticiaSeleccionada);
	    }
	    
	    /**
	     * Only updates the field and does not redraw anything. The new value takes effect at the
	     * next onViewCreated or the next row bind.
	     */
	    public void setNoticiaSeleccionada(int noticiaSeleccionada) {
			this.noticiaSeleccionada = noticiaSeleccionada;
		}
	    
	    public void select(int position) {
			// Posting the work delays it until the view has been laid out, so the positions of the
			// visible rows are meaningful.
			mCMSItemRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					// Guards against the field being null by the time the posted runnable runs.
					if (mCMSItemRecyclerView != null) {
						
						int start = ((LinearLayoutManager) mCMSItemRecyclerView.getLayoutManager())
								.findFirstCompletelyVisibleItemPosition();
						int end = ((LinearLayoutManager) mCMSItemRecyclerView.getLayoutManager())
								.findLastCompletelyVisibleItemPosition();
						// The list scrolls only when the target row is not fully visible. For
						// example, with rows 2 to 6 fully visible, position 8 scrolls to 8, while
						// position 4 leaves the list where it is.
						if (position + n_headers < start || position + n_headers > end) {
							mCMSItemRecyclerView.scrollToPosition(position + n_headers);
						}
						// The old index is kept so that its row can be redrawn without the
						// highlight. For example, moving from 2 to 5 rebinds row 2 and then row 5.
						int aux = noticiaSeleccionada;
						noticiaSeleccionada = position;
						if(aux!=position){
							mCMSItemRecyclerView.getAdapter().notifyItemChanged(aux + n_headers);
						}
						// The new row is always rebound, even when it was already selected, so its
						// activated state is refreshed.
						mCMSItemRecyclerView.getAdapter().notifyItemChanged(position + n_headers);
					}
				}
			});
		}

    /**
     * Each header type uses the same holder as its plain type. Any type that is not matched gets
     * null.
     */
    @Override
	protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
		// 0 = noticia, 1 = opinion, 2 = album
		if (viewType == 0 || viewType == TYPE_HEADER_NOTICIA) {
			return onCreateViewHolderNoticiaItem(parent, viewType);
		}
		if (viewType == 2 || viewType == TYPE_HEADER_ALBUM) {
			return onCreateViewHolderAlbumItem(parent, viewType);
		}
		if (viewType == 1 || viewType == TYPE_HEADER_OPINION) {
			return onCreateViewHolderOpinionItem(parent, viewType);
		}
		return null;
	}

	@Override
	protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem cmsItem) {
    	// The row is activated only when its position equals the selected index, and super then
    	// binds the row's content.
    	if(holder instanceof UEPortadillaViewHolder){
    		((UEPortadillaViewHolder) holder).setActivated(noticiaSeleccionada == position);
		}
		super.onBindViewHolderItem(holder, position, cmsItem);
	}
	
	@Override
	protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
		return NoticiaMenuItemViewHolder.onCreate(parent);
	}

	@Override
	protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int viewType) {
		return OpinionMenuItemViewHolder.onCreate(parent);
	}

	@Override
	protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int viewType) {
		return AlbumMenuItemViewHolder.onCreate(parent);
	}
	
	/**
	 * All four ad slot hooks return null, so this menu list supplies no ad slot view, class,
	 * positions or list.
	 */
	@Override
	protected View getHuecoView(int position, UEAdItem itemAd, ViewGroup itemContainer) {
		return null;
	}

	@Override
	protected Class<UEAdItem> getHuecosClass() {
		return null;
	}

	@Override
	protected Integer[] getHuecosPositions() {
		return null;
	}

	@Override
	protected List<UEAdItem> getHuecosList() {
		return null;
	}

}
