// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.kernel.util;

public class IllegalActionException extends Exception {
}
