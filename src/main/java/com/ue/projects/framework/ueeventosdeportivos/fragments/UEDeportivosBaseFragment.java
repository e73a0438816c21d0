package com.ue.projects.framework.ueeventosdeportivos.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Deportivos base Fragment that handles the background state and the visibility to the user.
 */
public abstract class UEDeportivosBaseFragment extends Fragment {

    /**
     * Set false in onCreate and true in every onPause; onResume uses it to tell a return from the
     * background apart from a first resume.
     */
    protected boolean isBackground;

    // Used to check if the fragment comes from visible for user.
    protected boolean wasVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBackground = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires the callback only on a false-to-true change, so repeated true hints do not call it
        // twice; any other hint just records the new state.
        if(!wasVisibleToUser && isVisibleToUser){
            fragmentIsVisibleToUser();
            wasVisibleToUser = isVisibleToUser;
        } else{
            wasVisibleToUser = isVisibleToUser;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment resumed after a pause that is still the visible page gets the callback again,
        // since setUserVisibleHint is not called on resume.
        if(isBackground && getUserVisibleHint()){
            fragmentIsVisibleToUser();
        }
    }

    /**
     * Method called when fragment becomes visible to the user.
     */
    public void fragmentIsVisibleToUser(){

    }

    @Override
    public void onPause() {
        super.onPause();
        isBackground = true;
    }
}
