package org.obvotix.seek.workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * A port of an actor that ActorBuilder writes into the source: its name, whether it is an input
 * or an output, and its type (int, double, long, string or general).
 */
public class TypedIOPortObject {
  String name;
  String type;
  boolean input;

  public TypedIOPortObject(String name, String type, boolean input) {
    this.name = name;
    this.type = type;
    this.input = input;
  }

  /**
   * Reads ports written as "a:int,b:double". Blank text gives no ports.
   */
  public static TypedIOPortObject[] parsePorts(String text, boolean input) {
    List<TypedIOPortObject> ports = new ArrayList<>();
    for (String port : text.split(",")) {
      if (port.isBlank()) {
        continue;
      }
      String[] nameType = port.split(":");
      if (nameType.length != 2) {
        throw new IllegalArgumentException("A port is written name:type, not " + port);
      }
      ports.add(new TypedIOPortObject(nameType[0].trim(), nameType[1].trim(), input));
    }
    return ports.toArray(new TypedIOPortObject[0]);
  }

  public String getName() {
    return name;
  }

  public String getConstructorDeclaration() {
    return "TypedIOPort(this, \"" + name + "\", " + input + ", " + !input + ")";
  }

  public String getTypeDeclaration() {
    return "BaseType." + type.toUpperCase();
  }
}
