/** Stand-in for androidx.fragment:fragment (not on Maven Central): DialogFragment. show(manager, tag) adds it
 * without a container; it then shows a Dialog (onCreateDialog) whose content is onCreateView's view while it is
 * started, and dismiss() (or the dialog closing) removes it again. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;

    private int mTheme;
    private boolean mShowsDialog;
    private boolean mDismissed;
    private boolean mViewDestroyed;
    private Dialog mDialog;

    public DialogFragment() {
    }

    public void setStyle(int style, int theme) {
        mTheme = theme;
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (mFragmentManager != null) mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), mTheme);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) dismissInternal();
    }

    @Override
    void performCreateView(LayoutInflater inflater) {
        mShowsDialog = mContainerId == 0;
        if (mShowsDialog) {
            mViewDestroyed = false;
            mDialog = onCreateDialog(mSavedFragmentState);
        }
        super.performCreateView(inflater);
        if (mShowsDialog) {
            if (mView != null) mDialog.setContentView(mView);
            mDialog.setOnCancelListener(this);
            mDialog.setOnDismissListener(this);
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) mDialog.show();
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) mDialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
