/*
 * Generic archive-call callback typed by its result; onComplete closes every call after either
 * outcome.
 */
package unnamed;

/**
 * The game's callback for an ArchiveManager call: onSuccess or onFailure(message, code), then
 * onComplete.
 */
public interface ArchiveCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorMessage, String errorCode);

    void onComplete();
}
