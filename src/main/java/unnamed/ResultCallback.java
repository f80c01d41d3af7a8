/*
 * Receives either a failure exception or success data, each answered with a boolean.
 */
package unnamed;

public interface ResultCallback {
    boolean onFailure(Exception exc);

    boolean onSuccess(ResultData resultData);
}
