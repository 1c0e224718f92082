/*
 * Interface for objects that expose a String identifier through getId.
 */
package session;

public interface Identifiable2 {
    String getId();
}
