/*
 * Checked exception that carries only a message, with no cause attached.
 */
package app.dispatch;

public final class ProcessingException extends Exception {

  public ProcessingException(String message) {
    super(message);
  }
}
