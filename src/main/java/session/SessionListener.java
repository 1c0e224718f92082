package session;

/**
 * What SessionController.setListener takes; it declares nothing.
 */
public interface SessionListener {}
