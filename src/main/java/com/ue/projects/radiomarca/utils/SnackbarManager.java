/*
 * Shows SnackbarItem messages one at a time through a single shared instance, and queues any that
 * arrive while one is on screen. showSnackbar either queues the item or hands it to
 * showAnalyticDebugMessage. The dismiss callback of that snackbar clears the current item and
 * feeds the head of the queue back through showSnackbar. The queue, current item and last context
 * are shared by all callers, and each call replaces the context later used for queued items.
 */
package com.ue.projects.radiomarca.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.ue.projects.radiomarca.R;

import java.util.ArrayList;
import java.util.List;

public class SnackbarManager{

    private static final SnackbarManager INSTANCE = new SnackbarManager();
    /**
     * FIFO of pending items; index 0 is shown next, and the snackbar's action empties the whole
     * list.
     */
    private final List<SnackbarItem> mSnackbarList;
    /**
     * Non-null while a snackbar is on screen; it decides whether showSnackbar queues or shows.
     */
    private SnackbarItem mCurrentSnackbarItem;
    private Context currentContext;

    public static SnackbarManager getInstance(){
        return INSTANCE;
    }

    private SnackbarManager(){
        mSnackbarList= new ArrayList<>();
    }

    public void showSnackbar(final Context context, SnackbarItem item){
        currentContext=context;
        if(mCurrentSnackbarItem!=null){
            mSnackbarList.add(item);
        }else{
            showAnalyticDebugMessage(item);
        }
    }

    private void showAnalyticDebugMessage( SnackbarItem item){
        // Without an Activity there is no view to anchor to, so the item is queued and
        // mCurrentSnackbarItem stays null; it appears only after some later snackbar is dismissed.
        if(currentContext instanceof Activity){
            mCurrentSnackbarItem =item;

            LayoutInflater inflater = LayoutInflater.from(currentContext);
            // The snackbar layout is added to the Activity's content only when no content_layout
            // view is present yet; it supplies the content_layout view the snackbar anchors to.
            if(((Activity)currentContext).findViewById(R.id.content_layout)==null){
                View layout = inflater.inflate(R.layout.snackbar_layout, null);

                LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                newLayoutParams.gravity= Gravity.BOTTOM;
                ((Activity)currentContext).addContentView(layout, newLayoutParams);
            }



            Snackbar mSnackbar = Snackbar.make(((Activity) currentContext).findViewById(R.id.content_layout),item.getTitle(),Snackbar.LENGTH_LONG);
            TextView mButton = ((TextView)mSnackbar.getView().findViewById(R.id.snackbar_action));
            TextView mText = ((TextView)mSnackbar.getView().findViewById(R.id.snackbar_text));
            mButton.setTextColor(Color.parseColor("#FFFFFF"));
            // The action removes every pending item, so once this snackbar is dismissed no queued
            // item follows.
            mSnackbar.setAction(R.string.snackbar_limpiar, view -> mSnackbarList.clear());

            // Tapping the message text copies the item's params, not its title, to the clipboard.
            mText.setOnClickListener(view -> copyText(currentContext,item.getParams()));

            mSnackbar.show();

            mSnackbar.addCallback(new Snackbar.Callback(){
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // Clearing the current item first makes the showSnackbar call below display
                    // the next item instead of queueing it again.
                    getInstance().mCurrentSnackbarItem =null;
                    if(mSnackbarList.size()>0){
                        SnackbarItem newItem = mSnackbarList.get(0);
                        mSnackbarList.remove(0);
                        showSnackbar(currentContext,newItem);
                    }
                }

                @Override
                public void onShown(Snackbar snackbar) {

                }
            });
        }else{
            mSnackbarList.add(item);
        }
    }


    private static void copyText(Context context,String text){
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text clip with an empty label.
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }
}
