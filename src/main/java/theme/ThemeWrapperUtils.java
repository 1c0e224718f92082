package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import themeattrs.ThemeAttrs;

public abstract class ThemeWrapperUtils {

  private static final int[] themeAttrs =
      new int[] {android.R.attr.theme, ThemeAttrs.theme};
  private static final int[] overlayAttrs =
      new int[] {
          ThemeAttrs.themeOverlay
      };

  /** Helper method that extracts the theme resource ID from a set of attributes. */
  private static int readThemeResId(Context context, AttributeSet attrs) {
    // Index 0 is android:theme and index 1 the library theme attribute, matching the order in
    // themeAttrs.
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, themeAttrs);
    final int theme = styledAttrs.getResourceId(0, 0);
    final int parentTheme = styledAttrs.getResourceId(1, 0);
    styledAttrs.recycle();
    // An explicit android:theme takes precedence; 0 means neither attribute is set.
    return theme != 0 ? theme : parentTheme;
  }

  /** Helper method that extracts the overlay theme resource ID from a set of attributes. */
  private static int readOverlayResId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Unlike the theme lookup, this also consults the default style attribute and resource, so an
    // overlay can come from a style.
    TypedArray styledAttrs =
        context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int overlay = styledAttrs.getResourceId(0, 0);
    styledAttrs.recycle();
    return overlay;
  }

  /**
   * Wraps the input context with a {@link ContextThemeWrapper} that applies any overlay or specific
   * theme as specified in the attributes.
   */
  public static Context wrapWithTheme(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int overlay = readOverlayResId(context, attrs, defStyleAttr, defStyleRes);

    // Skip wrapping when the context already uses this overlay.
    boolean alreadyWrapped =
        context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == overlay;
    // Zero means no overlay; a context already on the same overlay would otherwise get a second
    // identical wrapper.
    if (overlay != 0 && !alreadyWrapped) {
      Context themedContext = new ContextThemeWrapper(context, overlay);

      // The theme attribute is read from the original context.
      int theme = readThemeResId(context, attrs);
      // Applied after the overlay with force true, so the explicit theme overrides values the
      // overlay set.
      if (theme != 0) {
        themedContext.getTheme().applyStyle(theme, true);
      }
      return themedContext;
    }
    // Returned unchanged when there is no overlay, even if a theme attribute is present.
    return context;
  }
}
