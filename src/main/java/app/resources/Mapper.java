/*
 * Single-method contract turning one Object into another Object.
 */
package app.resources;

public interface Mapper {

    Object apply(Object input);
}
