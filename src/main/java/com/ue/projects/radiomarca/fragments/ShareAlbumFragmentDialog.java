/*
 * Shows a cancelable spinner dialog while a background task turns the bitmap passed in the
 * arguments into a Uri through Utils.saveImagenToCache, then opens that image in an external
 * viewer and dismisses itself. The task runs doInBackground with the bitmap and onPostExecute with
 * the resulting Uri. It lives in the shared mTask field, which onCreateDialog, onDestroyView and
 * onCancel all cancel and clear, so at most one task is referenced at a time.
 */
package com.ue.projects.radiomarca.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.utils.Utils;

import java.io.File;

public class ShareAlbumFragmentDialog extends DialogFragment
        implements DialogInterface.OnCancelListener {

    private static final String KEY_IMAGEN = "key_imagen";
    private static final String KEY_CMS_ITEM = "key_cms_item";
    private ShareImageAsyncTask mTask;
    private CMSItem mCMSItem;

    public ShareAlbumFragmentDialog() {
        // Required empty public constructor
    }

    public static ShareAlbumFragmentDialog newInstance(Bitmap imagen, CMSItem cmsItem) {
        ShareAlbumFragmentDialog fragment = new ShareAlbumFragmentDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_IMAGEN, imagen);
        args.putParcelable(KEY_CMS_ITEM, cmsItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle b = getArguments();
        Bitmap imagen = b.getParcelable(KEY_IMAGEN);
        mCMSItem = b.getParcelable(KEY_CMS_ITEM);

        ProgressDialog diag = new ProgressDialog(getActivity());
        diag.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Touches outside the spinner are ignored, so only the back key cancels it, which reaches
        // onCancel and stops the task.
        diag.setCanceledOnTouchOutside(false);
        diag.setCancelable(true);
        diag.setMessage(getResources().getString(R.string.action_share_title_loading));

        //Cargo las imagenes para compartir
        if (mTask != null) {
            // onCreateDialog can run again for the same instance, so a task already in progress is
            // cancelled before a new one starts.
            mTask.cancel(true);
            mTask = null;
        }
        if (getActivity() != null) {
            mTask = new ShareImageAsyncTask();
            // The bitmap is passed as the single vararg, so doInBackground reads it as imagen[0].
            mTask.executeOnExecutor(imagen);
        }

        return diag;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        // On a retained instance, clearing the dismiss message keeps the view teardown from
        // sending the dialog's dismissal callback to the fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        dialog.dismiss();
        super.onCancel(dialog);
    }

    /**
     * Clase que corre en un hilo aparte, guarda la imagen en la cache y la abre en un visor
     *
     */
    protected class ShareImageAsyncTask extends CoroutinesTask<Bitmap, Void, Uri> {

        public ShareImageAsyncTask() {
            super("ShareImageAsyncTask");
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Uri doInBackground(Bitmap... imagen) {
            // Stays null when the fragment is detached, and onPostExecute treats null the same as
            // a failed save.
            Uri uri = null;

            Activity activity = getActivity();
            if (activity != null) {
                //Obtengo el URI de la imagen para compartir
                uri = Utils.saveImagenToCache(activity.getApplicationContext(), "elmundo_share_image", imagen[0]);
            }

            return uri;
        }

        @Override
        public void onPostExecute(Uri result) {
            // A missing Uri, a cancelled task or a detached fragment all end the same way: the
            // spinner closes and no viewer opens.
            if (result == null || isCancelled() || getActivity() == null) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                return;
            }

            File imageFile = new File(result.getPath());

            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The authority is the package name plus ".provider", and it must match the
            // FileProvider the app declares, or getUriForFile rejects the file.
            Uri uriForFile = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName()
                            + ".provider",
                    imageFile);
            viewIntent.setDataAndType(uriForFile, "image/jpg");

            // Added after setFlags, because setFlags replaces every flag, and this grant gives the
            // viewer read access to the content Uri.
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            ShareAlbumFragmentDialog.this.startActivity(viewIntent);

            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }
}
