/*
 * Collects the single answer a MainActivity channel handler gives to one call, so a test can read
 * it after the handler, or a later callback, replies.
 */
package zaldevel.calendar.world;

import unnamed.MethodCall;
import unnamed.MethodResult;

/** Calls a channel of a running MainActivity the way Dart does, and keeps what it answers. */
final class Answer implements MethodResult {
  /**
   * answered tells a null success value apart from no reply at all; error keeps only the error
   * code, never the message or details.
   */
  boolean answered;
  Object value;
  String error;

  static Answer call(MainActivity activity, String channel, String method, Object arguments) {
    Answer answer = new Answer();
    activity.channels.get("zaldevel/" + channel).handler.onMethodCall(new MethodCall(method, arguments), answer);
    return answer;
  }

  @Override
  public void success(Object result) {
    answered = true;
    value = result;
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    answered = true;
    error = errorCode;
  }

  @Override
  public void notImplemented() {
    answered = true;
    error = "notImplemented";
  }

  @Override
  public String toString() {
    return !answered ? "(no answer yet)" : error != null ? "error " + error : String.valueOf(value);
  }
}
