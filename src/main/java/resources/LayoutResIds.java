/*
 * Holds one layout resource identifier as a compile-time int constant.
 */
package resources;

public abstract class LayoutResIds {
    public static final int layoutId = 2130968836;
}
