/*
 * Shows one Taboola recommendation widget as a row of a RecyclerView list. The static factory
 * inflates the cell layout, and the bind method copies a TaboolaCMSItem's settings into the
 * widget, fetches content and installs an event listener. recycleHolder resets the widget when the
 * row is reused. A progress view stays visible until the widget reports a resize, and clicks and
 * resizes are forwarded to the caller's listener when one is given.
 */
package com.ue.projects.radiomarca.taboola;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taboola.android.TaboolaWidget;
import com.taboola.android.listeners.TaboolaEventListener;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.radiomarca.R;

/**
 *  ViewHolder para celdas taboola
 */

public class TaboolaCMSItemViewHolder extends UEViewHolder {

    // Taboola widget
    private TaboolaWidget mTaboolaWidget;
    // Progreso visible hasta que el widget se redimensiona
    private View mProgress;

    // ViewHolder pattern
    private TaboolaCMSItemViewHolder(View view) {
        super( view );
        // The bind and recycle methods check the widget for null before using it.
        mTaboolaWidget = (TaboolaWidget) view.findViewById(R.id.taboola_view);
        mProgress = view.findViewById( R.id.taboola_progressbar );
    }

    // Metodo que se ejecuta en el OnCreateViewHolder, devuelve el holder inicializado
    public static RecyclerView.ViewHolder onCreateViewHolderTaboolaCMSItem(ViewGroup parent) {
        // Returns null instead of throwing when inflation fails, so the caller must handle a
        // missing holder.
        try {
            return new TaboolaCMSItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.noticia_detail_taboola_cell,parent, false));
        } catch ( InflateException e ) { return null; }
    }

    @Override
    public void recycleHolder() {
        // Skipped when the layout held no widget.
        if ( mTaboolaWidget != null )
            mTaboolaWidget.reset();
    }

    // Metodo que se ejecuta en el OnBindViewHolder, procesa el objeto y lo muestra en la vista
    public void onBindViewHolderTaboolaCMSItems( final CMSCell item, boolean hayQueMostrarItemsPagados,
                                                 final TaboolaEventListener taboolaEventListener) {
        // The cast assumes only TaboolaCMSItem cells are bound here, since any other CMSCell
        // subclass throws ClassCastException. A null item casts to null and falls into the hidden
        // branch below.
        TaboolaCMSItem taboolaUE = (TaboolaCMSItem) item;
        if ( mTaboolaWidget != null ) {
            // The publisher is the only required field, and the other settings are passed through
            // even when null.
            if ( taboolaUE != null && taboolaUE.getmPublisher() != null ) {
                itemView.setVisibility( View.VISIBLE );
                // True selects the _suscriptor mode and placement, and false selects the plain
                // ones.
                if (hayQueMostrarItemsPagados){
                    mTaboolaWidget
                            .setPublisher(taboolaUE.getmPublisher())
                            .setMode(taboolaUE.getmMode_suscriptor())
                            .setPlacement(taboolaUE.getmPlacement_suscriptor())
                            .setPageUrl(taboolaUE.getmPageUrl())
                            .setPageType(taboolaUE.getmPageType());
                } else {
                    mTaboolaWidget
                            .setPublisher(taboolaUE.getmPublisher())
                            .setMode(taboolaUE.getmMode())
                            .setPlacement(taboolaUE.getmPlacement())
                            .setPageUrl(taboolaUE.getmPageUrl())
                            .setPageType(taboolaUE.getmPageType());
                }
                // Text zoom is 100 plus what Utils.spToPx returns for the size modifier, so a
                // result of 12 gives a zoom of 112.
                if ( hasToResizeTextSize() ) mTaboolaWidget.setTextZoom(Utils.spToPx(itemView.getContext(),
                        getTextSizeMod()) + 100);
                mTaboolaWidget.fetchContent();
                // A new anonymous listener is set on every bind, capturing that bind's caller
                // listener.
                mTaboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {
                    @Override
                    public boolean taboolaViewItemClickHandler(String s, boolean b) {
                        // Without a caller listener, the click handler returns false.
                        if ( taboolaEventListener != null )
                            return taboolaEventListener.taboolaViewItemClickHandler(s,b);
                        else return false;
                    }

                    @Override
                    public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int i) {
                        // Each resize hides the progress view, then forwards the event to the
                        // caller if one is present.
                        mProgress.setVisibility( View.GONE );
                        if ( taboolaEventListener != null )
                            taboolaEventListener.taboolaViewResizeHandler(taboolaWidget,i);
                    }
                });
            } else itemView.setVisibility( View.GONE );
        }
    }
    @Override
    public boolean hasToPreload() { return true; }

}
