// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.kernel.util;

public class NameDuplicationException extends Exception {
  public NameDuplicationException(String message) {
    super(message);
  }
}
