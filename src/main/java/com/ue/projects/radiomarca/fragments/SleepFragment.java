/*
 * Offers sleep-timer durations as a radio group; picking one stores a snackbar suffix in message
 * and a duration in milliseconds in time, then setSleep() applies them. The timer is handed to
 * AudioManagerRM only while audio is PLAYING; otherwise it is cleared with -1. Either way a
 * snackbar is broadcast and the dialog dismisses itself. The optional listener is told when the
 * dialog goes away.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioState;

public class SleepFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener{

    private View view;
    /**
     * The last checked radio id, where -1 means nothing is selected, as RadioGroup reports it.
     */
    private int radio = -1;
    private RadioGroup rg1;
    private String message;
    /**
     * Timer length in milliseconds, with -1 meaning no timer.
     */
    private int time = -1;
    private OnSleepFragmentListener mListener;

    public SleepFragment() {
        // The style is set in the constructor, so it also applies when the system recreates the
        // fragment through this empty constructor.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeDialog);
    }

    public static synchronized SleepFragment newInstance(OnSleepFragmentListener listener) {
        SleepFragment fragment = new SleepFragment();
        // The listener is kept only in this field, not in arguments, so onDismiss checks it for
        // null.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sleep_dialog, container, false);

        rg1 = view.findViewById(R.id.radioGroup1);
        rg1.setOnCheckedChangeListener(this);

        // clearCheck reports -1 to onCheckedChanged, which ignores it, so opening the dialog never
        // cancels a running timer.
        rg1.clearCheck();
        return view;
    }

    public void removeSleep() {
        rg1.clearCheck();
        time = -1;
        setSleep(-1);
        sendSnackbarBroadcast(getString(R.string.sleep_cancel));
        dismissAllowingStateLoss();
    }

    public void setSleep() {
        radio = rg1.getCheckedRadioButtonId();

        // A duration is applied only if one was chosen and audio is playing. For example, choosing
        // radio30 while paused shows the sleep_playing text, resets time to -1 and clears the
        // timer.
        if (message != null && AudioManagerRM.Companion.getInstance().getCurrentState() == AudioState.PLAYING) {
            // message begins with a space, so it reads as a suffix to the sleep_text string.
            sendSnackbarBroadcast(getString(R.string.sleep_text) + message);
            setSleep(time);
        } else {

            if (message == null) {
                sendSnackbarBroadcast(getString(R.string.sleep_cancel));
            } else {
                sendSnackbarBroadcast(getString(R.string.sleep_playing));
            }
            rg1.clearCheck();
            time = -1;
            setSleep(-1);
        }
        dismissAllowingStateLoss();
    }

    public void setSleep(int time) {
        // Without an activity the request is dropped silently.
        if (getActivity() != null) {
            AudioManagerRM.Companion.getInstance().setSleep(getActivity(), time);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        radio = checkedId;
        // The -1 guard also stops the clearCheck calls in setSleep() and removeSleep() from
        // re-entering setCheckedButton.
        if (radio != -1) {
            setCheckedButton(view);
        }
    }

    public void setCheckedButton(View view) {
        switch (radio) {
            case R.id.radio15: {
                ((RadioButton) view.findViewById(R.id.radio15)).setChecked(true);
                message = " " + getString(R.string.sleep_15);
                // 15 minutes gives 15 × 1000 × 60 = 900000 ms; the largest choice, 120 minutes, is
                // 7200000, well within int range.
                time = 15 * 1000 * 60;
                setSleep();
                break;
            }
            case R.id.radio30: {
                ((RadioButton) view.findViewById(R.id.radio30)).setChecked(true);
                message = " " + getString(R.string.sleep_30);
                time = 30 * 1000 * 60;
                setSleep();
                break;
            }
            case R.id.radio45: {
                ((RadioButton) view.findViewById(R.id.radio45)).setChecked(true);
                message = " " + getString(R.string.sleep_45);
                time = 45 * 1000 * 60;
                setSleep();
                break;
            }
            case R.id.radio60: {
                ((RadioButton) view.findViewById(R.id.radio60)).setChecked(true);
                message = " " + getString(R.string.sleep_60);
                time = 60 * 1000 * 60;
                setSleep();
                break;
            }
            case R.id.radio90: {
                ((RadioButton) view.findViewById(R.id.radio90)).setChecked(true);
                message = " " + getString(R.string.sleep_90);
                time = 90 * 1000 * 60;
                setSleep();
                break;
            }
            case R.id.radio120: {
                ((RadioButton) view.findViewById(R.id.radio120)).setChecked(true);
                message = " " + getString(R.string.sleep_120);
                time = 120 * 1000 * 60;
                setSleep();
                break;
            }
            // Any id outside the six known buttons cancels the timer.
            default: {
                time = -1;
                message = null;
                removeSleep();
                break;
            }
        }
    }

    public void sendSnackbarBroadcast(String message) {
        if (getContext() != null) {
            BaseActivity.sendSnackbarMessage(getContext(), message);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public interface OnSleepFragmentListener {
        void onDismiss();
    }
}
