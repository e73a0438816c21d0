/*
 * Dialog for choosing a font size offset, stored in the default SharedPreferences under
 * SHARED_FONT_SIZE. The seek bar shows the offset shifted by 5, so a stored 0 is shown as progress
 * 5; the minus and plus buttons move the bar by one and its listener updates the offset. The
 * confirm button passes the offset to the listener, taken from the parent fragment if it
 * implements the interface and otherwise from the activity, saves it and closes the dialog.
 */
package com.ue.projects.radiomarca.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.ue.projects.radiomarca.R;

public class FontSizeDialogFragment extends DialogFragment
        implements View.OnClickListener{

    public interface OnChangeFontSizeListener{
        void changeFontSize(int size);
    }

    public static final String SHARED_FONT_SIZE = "shared_font_size";
    /**
     * Static, so the value is shared by all instances; onCreateDialog resets it from preferences
     * each time a dialog is built.
     */
    private static int size;

    private SeekBar seekBar;
    private OnChangeFontSizeListener mListener;

    public FontSizeDialogFragment(){
        super();
    }

    public static FontSizeDialogFragment newInstance(){
        return new FontSizeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With nothing stored the offset starts at 0.
        size = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getInt(SHARED_FONT_SIZE, 0);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_fontsize_seekbar, null);

        AlertDialog dialog = new AlertDialog.Builder( getActivity() )
                .setView(v)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(true);

        seekBar = (SeekBar)v.findViewById(R.id.seekbar_control);
        // The stored offset is shown shifted by 5; an offset of -2 shows as progress 3.
        seekBar.setProgress(size+5);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The reverse of the shift: progress 7 gives an offset of 2.
                size = progress-5;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /* INICIALIZAR BOTONES */
        v.findViewById(R.id.font_decrement).setOnClickListener(this);
        v.findViewById(R.id.font_increment).setOnClickListener(this);
        v.findViewById(R.id.button_fontsize).setOnClickListener(this);

        return dialog;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment wins over the activity when both implement the listener.
        if(getParentFragment()!=null && getParentFragment() instanceof OnChangeFontSizeListener)
            mListener = (OnChangeFontSizeListener)getParentFragment();
        else if (context instanceof OnChangeFontSizeListener){ //usa el contexto de la Activity
            mListener = (OnChangeFontSizeListener) context;
        }
    }

    @Override
    public void onDetach(){
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.button_fontsize:
                changeFontSize();
                getDialog().dismiss();
                break;
            case R.id.font_decrement:
                // Only moves the bar; size changes through onProgressChanged, and SeekBar keeps
                // the value inside its range. From offset 1 the bar goes from 6 to 5, giving
                // offset 0.
                seekBar.setProgress(size+5-1);
                break;
            case R.id.font_increment:
                seekBar.setProgress(size+5+1);
                break;
        }
    }

    private void changeFontSize(){
        if(mListener!=null)
            mListener.changeFontSize(size);
        // The value is saved whether or not a listener was found.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().
                putInt(SHARED_FONT_SIZE, size).apply();
    }

    @Override
    public void onPause(){
        // Pausing closes the dialog without saving, and the next dialog rereads the saved value.
        if(getDialog()!=null)
            getDialog().dismiss();

        super.onPause();
    }

}
