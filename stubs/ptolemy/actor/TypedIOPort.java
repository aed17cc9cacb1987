// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.actor;

import ptolemy.data.type.Type;
import ptolemy.kernel.ComponentEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.NamedObj;

public class TypedIOPort extends NamedObj {
  private final boolean isInput;
  private final boolean isOutput;
  private Type type;

  public TypedIOPort(ComponentEntity container, String name, boolean isInput, boolean isOutput)
      throws IllegalActionException, NameDuplicationException {
    super(name);
    this.isInput = isInput;
    this.isOutput = isOutput;
    container.addPort(this);
  }

  public boolean isInput() {
    return isInput;
  }

  public boolean isOutput() {
    return isOutput;
  }

  /**
   * Null until setTypeEquals in this stub; Ptolemy II ports start as BaseType.UNKNOWN.
   */
  public Type getType() {
    return type;
  }

  public void setTypeEquals(Type type) {
    this.type = type;
  }
}
