package com.ue.projects.framework.ueviews.text;

import com.ue.projects.framework.uecomponents.utils.UETypefaces;

/**
 * The views' name for the UE typeface cache: the fonts are loaded from the assets and kept by
 * UETypefaces (getTypeFace by asset path, getUETypeFace by font type).
 */
public class Typefaces extends UETypefaces {
}
