/*
 * Declares a final subclass of RouterState that adds no members.
 */
package app.drametro;

public final class EmptyWidget extends RouterState {
}
