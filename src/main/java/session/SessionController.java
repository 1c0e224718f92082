/*
 * Session contract: listener registration, readiness and activity checks, start, user credentials,
 * and reset.
 */
package session;

public interface SessionController {
    void setListener(SessionListener listener);
    boolean isReady();
    void start();
    boolean isActive();
    String getUserId();
    String getToken();
    void reset();
}
