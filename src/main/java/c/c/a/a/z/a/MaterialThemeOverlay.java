/*
 * Wraps a view's context in the theme overlay named by its materialThemeOverlay attribute. The
 * view's own android:theme, or the app's theme attribute, is then applied on top, so a theme set
 * explicitly on the view still overrides the overlay.
 */
package c.c.a.a.z.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.premiumlabstudios.oslauncher.R;

public class MaterialThemeOverlay {

  /**
   * The order matters: index 0 is read as android:theme and index 1 as the app's theme attribute
   * below.
   */
  public static final int[] ANDROID_THEME_OVERLAY_ATTRS = {android.R.attr.theme, R.attr.theme};
  public static final int[] MATERIAL_THEME_OVERLAY_ATTR = {R.attr.materialThemeOverlay};

  /**
   * Returns the context wrapped with materialThemeOverlay, or the same context when no overlay is
   * set or it is already a ContextThemeWrapper with that overlay id, so the same overlay is not stacked twice.
   */
  public static Context wrap(
      Context context, AttributeSet attrs, int themeAttr, int defStyleRes) {
    int themeOverlayResId;

    // First, check for a theme overlay parameter
    TypedArray themeOverlayTA = context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTR, themeAttr, defStyleRes);
    // A resource id of 0 means no overlay was found in the attributes, the default style or the
    // theme.
    themeOverlayResId = themeOverlayTA.getResourceId(0, 0);
    themeOverlayTA.recycle();

    boolean alreadyWrapped = (context instanceof ContextThemeWrapper)
        && (((ContextThemeWrapper) context).getThemeResId() == themeOverlayResId);

    if (themeOverlayResId != 0 && !alreadyWrapped) {
      Context wrapper = new ContextThemeWrapper(context, themeOverlayResId);

      // These attributes are read from the original context and only from attrs, with no default
      // style, so they reflect what the layout set on the view.
      TypedArray ta = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
      int themeResId = ta.getResourceId(0, 0);
      int tintThemeResId = ta.getResourceId(1, 0);
      ta.recycle();

      // android:theme wins; the app's theme attribute is used only when android:theme is unset.
      if (themeResId == 0) {
        themeResId = tintThemeResId;
      }

      if (themeResId != 0) {
        // Passing true makes this style's values replace the ones the overlay already put in the
        // wrapper's theme.
        wrapper.getTheme().applyStyle(themeResId, true);
      }
      return wrapper;
    }

    // return original context if no overlay is needed
    return context;
  }
}
