/** Stand-in for androidx.constraintlayout:constraintlayout (not on Maven Central): Group, an invisible helper
 * view whose visibility is handed on to the sibling views named in its app:constraint_referenced_ids. */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies its visibility to the named views at once in any parent ViewGroup, whereas the library
 * applies it during ConstraintLayout's layout.
 */
public class Group extends View {
    private final String[] mReferencedIds;

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        String ids = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "constraint_referenced_ids");
        mReferencedIds = ids == null ? new String[0] : ids.split(",");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mReferencedIds == null || !(getParent() instanceof ViewGroup)) return;
        for (String name : mReferencedIds) {
            int id = getResources().getIdentifier(name.trim(), "id", getContext().getPackageName());
            View view = id == 0 ? null : ((ViewGroup) getParent()).findViewById(id);
            if (view != null) view.setVisibility(visibility);
        }
    }
}
