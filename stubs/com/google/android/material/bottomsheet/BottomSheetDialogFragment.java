/** Stand-in for com.google.android.material:material (not on Maven Central): BottomSheetDialogFragment, a
 * DialogFragment whose dialog puts its content in a sheet (a FrameLayout with the design_bottom_sheet id from
 * the app's resources) at the bottom of the window. */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
    public BottomSheetDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SheetDialog(requireContext());
    }

    private static final class SheetDialog extends Dialog {
        SheetDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void setContentView(View view) {
            FrameLayout sheet = new FrameLayout(getContext());
            // getIdentifier gives 0 when the app has no design_bottom_sheet id, so the sheet then
            // has no id.
            sheet.setId(getContext().getResources().getIdentifier("design_bottom_sheet", "id", getContext().getPackageName()));
            sheet.addView(view);
            super.setContentView(sheet);
            Window window = getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }
}
