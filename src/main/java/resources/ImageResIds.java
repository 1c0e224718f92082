/*
 * Holds three image resource identifiers as compile-time constants, inlined wherever referenced.
 */
package resources;

public abstract class ImageResIds {
  public static final int iconId = 2131231025;
  public static final int logoId = 2131231128;
  public static final int bannerId = 2131231162;
}
