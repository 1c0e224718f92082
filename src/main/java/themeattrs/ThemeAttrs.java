package themeattrs;

/**
 * The attributes theme.ThemeWrapperUtils reads: appcompat's theme and material's theme overlay.
 */
public abstract class ThemeAttrs {
    public static final int theme = androidx.appcompat.R.attr.theme;
    public static final int themeOverlay = com.google.android.material.R.attr.materialThemeOverlay;
}
