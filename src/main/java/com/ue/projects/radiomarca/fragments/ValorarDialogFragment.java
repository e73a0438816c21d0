package com.ue.projects.radiomarca.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.utils.Utils;

/**
 * Dialog that invites the user to rate the app in the store.
 */
public class ValorarDialogFragment extends DialogFragment {
    /**
     * Bundle key for the menu item that supplies the analytics tags.
     */
    protected static final String ARG_MENU_ITEM = "arg_menu_item";

    //globales
    private MenuItem mMenuItem;

    /**
     * The counter overload fires only when the count is exactly 30, not at any higher value.
     */
    public static final int NUMERO_NOTICIAS = 30;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ValorarDialogFragment.
     */
    public static ValorarDialogFragment newInstance(MenuItem menuItem) {
        ValorarDialogFragment fragment = new ValorarDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // `showValorarApp` uses the no-argument constructor, so on that path `mMenuItem` stays
            // null.
            mMenuItem = getArguments().getParcelable(ARG_MENU_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // The title feature must be requested before content is added, which is why it happens
            // before inflating.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_valorar, container);
        view.findViewById(R.id.valorar_si).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app can handle the listing.
                }
                dismiss();
            }
        });
        view.findViewById(R.id.valorar_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        analiticaStart();
        return view;
    }

    protected void analiticaStart() {
        if (getActivity() != null) {
            String[] tags = Utils.getAnaliticaTags(mMenuItem);
            // When no tags are returned, no page view is sent.
            if (tags != null) {
                Analitica.sendAnalyticPageView(getActivity(), tags, null, null, null, null, "especial", null, null, null, null, null, null, false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // The instance is retained across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss listener keeps the view teardown of a retained instance from
        // dismissing its dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    public static void showValorarApp(final Context context, final FragmentManager manager){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is written right after `show`, so the dialog appears once whether the user
        // rates or closes it.
        if(!sharedPreferences.getBoolean("_valorar_app_key", false)){
            ValorarDialogFragment valorarDialogFragment = new ValorarDialogFragment();
            valorarDialogFragment.show(manager, "Valorar APP");
            sharedPreferences.edit().putBoolean("_valorar_app_key", true).apply();
        }
    }



    public static void showValorarApp(final Context context, final FragmentManager manager, int i){
        // For example, a count of 30 may show the dialog, while 29 or 31 does nothing.
        if (i == ValorarDialogFragment.NUMERO_NOTICIAS){
            ValorarDialogFragment.showValorarApp(context, manager);
        }
    }
}
