/*
 * Holds one string resource identifier as a compile-time int constant.
 */
package resources;

public abstract class StringResIds {
  public static final int stringId = 2131558912;
}
