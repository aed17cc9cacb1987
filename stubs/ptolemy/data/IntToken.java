// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.data;

public class IntToken extends Token {
}
