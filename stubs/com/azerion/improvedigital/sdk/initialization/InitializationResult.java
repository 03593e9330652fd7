// Stand-in for Improve Digital's InitializationResult (the SDK's initialisation outcome), outside ad SDK.
package com.azerion.improvedigital.sdk.initialization;

public class InitializationResult {
    public enum State {
        READY,
        NOT_READY
    }

    private final State state;
    private final String message;

    public InitializationResult(State state, String message) {
        this.state = state;
        this.message = message;
    }

    public State getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
