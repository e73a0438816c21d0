/*
 * Builds a vertical list of check boxes from a string array, with an optional heading above it and
 * an optional error line, all inflated from one layout resource. Every constructor runs init,
 * which inflates the layout, looks up the three child views and then applies the XML attributes.
 * The all-checked flag, text size and bottom margin must be set before setListOptions runs,
 * because each new CheckBox reads them when it is created. Callers then read or change options by
 * position, which is the child index inside the elements container. A single listener field
 * receives every check change from any option.
 */
package com.ue.projects.framework.uecomponents.component;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.ue.projects.framework.uecomponents.R;
import com.ue.projects.framework.uecomponents.listener.OnCheckUEListCheckBoxListener;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;

public class UEListCheckBoxLayout extends LinearLayout {

    private LinearLayout ueListCheckboxElements;
    private UETextViewLayout ueListCheckboxCabecera;
    private UETextViewLayout ueListCheckboxError;
    /**
     * Initial checked state given to each CheckBox that setListOptions creates; changing it later
     * does not touch boxes already shown.
     */
    private boolean checkAllOptions;
    /**
     * Option text size in pixels, applied with COMPLEX_UNIT_PX; the default of 14 * density gives
     * 42px at density 3.
     */
    private float textSize;
    /**
     * Bottom margin in pixels, placed in each option's layout params.
     */
    private int marginBottom;
    private OnCheckUEListCheckBoxListener onCheckUEListCheckBoxListener;

    public UEListCheckBoxLayout(Context context) {
        super(context);
        init(context, null);
    }

    public UEListCheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEListCheckBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Vertical padding of 8dp in pixels, truncated by the int cast: at density 2.625, 8 *
        // 2.625 = 21.0 gives 21.
        int marginLayout = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, marginLayout, 0, marginLayout);
        setOrientation(VERTICAL);
        checkAllOptions = false;
        textSize = 14 * getResources().getDisplayMetrics().density;
        marginBottom = (int) (8 * getResources().getDisplayMetrics().density);

        // Inflating must come first; before it, the findViewById calls below have no children to
        // find, and the setters would then only log or skip.
        inflate(getContext(), R.layout.ue_component_list_checkbox, this);

        // The LayoutTransition animates the heading and error lines as setTextHead and
        // setTextError switch them between VISIBLE and GONE.
        setLayoutTransition(new LayoutTransition());

        ueListCheckboxCabecera = findViewById(R.id.ue_list_checkbox_cabecera);
        ueListCheckboxError = findViewById(R.id.ue_list_checkbox_error);
        ueListCheckboxElements = findViewById(R.id.ue_list_checkbox_elements);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UEListCheckBoxLayout);


            // These three values are read before setListOptions below, which uses them for every
            // box it builds.
            checkAllOptions = typedArray.getBoolean(R.styleable.UEListCheckBoxLayout_ue_list_all_checked, false);
            textSize = typedArray.getDimension(R.styleable.UEListCheckBoxLayout_ue_list_text_size, 14 * getResources().getDisplayMetrics().density);
            // The dimension read here is already in pixels; the fallback is 8 * density, for
            // example 24px at density 3.
            marginBottom = (int) typedArray.getDimension(R.styleable.UEListCheckBoxLayout_ue_list_margin_options, 8 * getResources().getDisplayMetrics().density);

            String textHead = typedArray.getString(R.styleable.UEListCheckBoxLayout_ue_list_text_head);
            setTextHead(textHead);

            String textError = typedArray.getString(R.styleable.UEListCheckBoxLayout_ue_list_text_error);
            setTextError(textError);

            // -1 marks a missing attribute; setListOptions(int, AttributeSet) then adds no
            // options.
            int idListOptions = typedArray.getResourceId(R.styleable.UEListCheckBoxLayout_ue_list_options, -1);
            setListOptions(idListOptions, attrs);

            typedArray.recycle();
        }

    }

    /**
     * Returns 0 when the elements container was not found.
     */
    public int getCountOptions() {
        if (ueListCheckboxElements != null) {
            return ueListCheckboxElements.getChildCount();
        }
        return 0;
    }

    /**
     * Positions at or beyond getCountOptions return false. The cast expects each child to be a
     * CheckBox, which holds when the children were added by setListOptions.
     */
    public boolean isOptionChecked(int posicion) {
        if (getCountOptions() > posicion) {
            CheckBox checkBox = (CheckBox) ueListCheckboxElements.getChildAt(posicion);
            return checkBox.isChecked();
        }
        return false;
    }

    /**
     * Out-of-range positions are ignored. When setChecked changes the state, the box's change
     * listener runs, so the layout's listener is notified here as well.
     */
    public void setOptionCheck(int posicion, boolean check) {
        if (getCountOptions() > posicion) {
            CheckBox checkBox = (CheckBox) ueListCheckboxElements.getChildAt(posicion);
            checkBox.setChecked(check);
        }
    }

    /**
     * Each box that was unchecked fires the listener once; boxes already checked do not.
     */
    public void setAllOptionsChecked(){
        if(ueListCheckboxElements != null){
            int countOptions = ueListCheckboxElements.getChildCount();
            for(int indiceOption = 0; indiceOption < countOptions; indiceOption++){
                setOptionCheck(indiceOption, true);
            }
        }
    }

    /**
     * Stops at the first unchecked box. With no options, or no container, the result is true.
     */
    public boolean fullOptionsChecked() {
        boolean isFullOptionsChecked = true;
        if (ueListCheckboxElements != null) {
            int countOptions = ueListCheckboxElements.getChildCount();
            for (int indiceOption = 0; indiceOption < countOptions; indiceOption++) {
                if (!isOptionChecked(indiceOption)) {
                    isFullOptionsChecked = false;
                    break;
                }
            }
        }
        return isFullOptionsChecked;
    }

    public void setListOptions(int idListOptions) {
        setListOptions(idListOptions, null);
    }

    /**
     * If the resource cannot be loaded as a string array, the error is logged and all current
     * options are cleared.
     */
    public void setListOptions(int idListOptions, AttributeSet attributeSet) {
        if (idListOptions != -1) {
            try {
                String[] listOptions = getResources().getStringArray(idListOptions);
                setListOptions(listOptions, attributeSet);
            } catch (Exception e) {
                Log.e("UECOMP", "No se ha podido cargar el listado de opciones");
                ueListCheckboxElements.removeAllViews();
            }
        }
    }

    public void setListOptions(String[] listOptions) {
        setListOptions(listOptions, null);
    }

    /**
     * Replaces every option. A null array clears the list; a non-null array rebuilds it from
     * scratch, so earlier checked states are lost. The attributeSet argument is not read here.
     */
    public void setListOptions(String[] listOptions, AttributeSet attributeSet) {

        if (ueListCheckboxElements != null) {

            if (listOptions != null) {

                ueListCheckboxElements.removeAllViews();

                final int countOptions = listOptions.length;
                for (int indexOption = 0; indexOption < countOptions; indexOption++) {

                    String stringOption = listOptions[indexOption];

                    // The layout's own XML attributes are not applied to each CheckBox, so the
                    // options do not inherit the layout's id or styling.
                    final CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    checkBox.setChecked(checkAllOptions);
                    // Each option string is parsed as HTML, so tags such as <b> are rendered and
                    // entities are decoded.
                    checkBox.setText(Html.fromHtml(stringOption));
                    Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.barlow_regular);
                    checkBox.setTypeface(typeface);
                    // The tag holds the index as a string, e.g. "2" for the third option.
                    checkBox.setTag(Integer.toString(indexOption));
                    // Left and top padding are raw pixels, not scaled by density.
                    checkBox.setPadding(13, 10, checkBox.getPaddingRight(), checkBox.getPaddingBottom());
                    checkBox.setGravity(Gravity.TOP);

                    checkBox.setButtonTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.ue_checkbox_text)));
                    checkBox.setTextColor(getContext().getResources().getColor(R.color.ue_checkbox_text));

                    LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = marginBottom;
                    checkBox.setLayoutParams(params);
                    // A final copy of the loop index, so the lambda reports this box's own
                    // position.
                    final int itemPosition = indexOption;
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // The listener field is read when the event fires, so a listener set after
                        // the list was built still gets events. It receives this layout, the box
                        // and its position, and the state can be read from the box.
                        if (onCheckUEListCheckBoxListener != null) {
                            onCheckUEListCheckBoxListener.setOnItemCheckedChangeListener(UEListCheckBoxLayout.this, checkBox, itemPosition);
                        }
                    });
                    ueListCheckboxElements.addView(checkBox);
                }
            } else {
                ueListCheckboxElements.removeAllViews();
            }
        }
    }

    /**
     * Null or empty text hides the error line with GONE, so it takes no space; any other text
     * shows it.
     */
    public void setTextError(String textError) {
        if (ueListCheckboxError != null) {
            if (!TextUtils.isEmpty(textError)) {
                ueListCheckboxError.setVisibility(VISIBLE);
                ueListCheckboxError.setText(textError);
            } else {
                ueListCheckboxError.setVisibility(GONE);
                ueListCheckboxError.setText("");
            }

        } else {
            Log.e("UECOMP", "TextView Error not exist");
        }
    }

    /**
     * The heading follows the same show/hide rule as setTextError.
     */
    public void setTextHead(String textHead) {
        if (ueListCheckboxCabecera != null) {
            if (!TextUtils.isEmpty(textHead)) {
                ueListCheckboxCabecera.setVisibility(VISIBLE);
                ueListCheckboxCabecera.setText(textHead);
            } else {
                ueListCheckboxCabecera.setVisibility(GONE);
                ueListCheckboxCabecera.setText("");
            }

        } else {
            Log.e("UECOMP", "TextView Head not exist");
        }
    }

    public OnCheckUEListCheckBoxListener getOnCheckUEListCheckBoxListener() {
        return onCheckUEListCheckBoxListener;
    }

    public void setOnCheckUEListCheckBoxListener(OnCheckUEListCheckBoxListener onCheckUEListCheckBoxListener) {
        this.onCheckUEListCheckBoxListener = onCheckUEListCheckBoxListener;
    }
}
