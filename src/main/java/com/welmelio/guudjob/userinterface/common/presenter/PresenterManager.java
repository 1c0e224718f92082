package com.welmelio.guudjob.userinterface.common.presenter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps presenters alive across fragment re-creation. A fragment registers its presenter, saves the
 * returned key in its instance state, and looks the presenter up again with that key.
 */
public class PresenterManager {

    private static PresenterManager instance;

    private final Map<String, Object> presenters = new HashMap<>();

    public static synchronized PresenterManager getInstance() {
        if (instance == null) {
            instance = new PresenterManager();
        }
        return instance;
    }

    public synchronized String registerPresenter(Object presenter) {
        String key = UUID.randomUUID().toString();
        presenters.put(key, presenter);
        return key;
    }

    public synchronized Object getPresenter(String key) throws UnregisteredPresenterException {
        Object presenter = presenters.get(key);
        if (presenter == null) {
            throw new UnregisteredPresenterException(key);
        }
        return presenter;
    }

    public synchronized void unregisterPresenter(String key) {
        presenters.remove(key);
    }

    public static class UnregisteredPresenterException extends Exception {
        public UnregisteredPresenterException(String key) {
            super("No presenter registered under " + key);
        }
    }
}
