package app.resources2;

import com.welmelio.guudjob.R;

// Attribute sets read by the custom views (res/values/attrs_ui.xml); each view reads them by index.
public abstract class StyleableIds {

public static final int[] SectionHeaderView = R.styleable.SectionHeaderView;
public static final int[] attrIdsUpperQ = R.styleable.ClipEnabledRoundedRectangleContainerView;
public static final int[] enhancedTextInputLayout = R.styleable.EnhacedTextInputLayout;
public static final int[] sideMenuItemAttrs = R.styleable.SideMenuItemView;
public static final int[] triangleView = R.styleable.TriangleView;

}
