/*
 * Generates, compiles, loads and instantiates a placeholder Ptolemy actor class from a name, a
 * description and two arrays of typed port descriptions. The constructor does the whole job in a
 * fixed order: it validates the names, has buildActor assemble Java source in src, and has
 * compileActor write that source under the package directory below DYNSRC, run javac on it and
 * pass the class name to createObject. createObject swaps out any entity of the same name in the
 * container and builds the new actor through a fresh class loader. The generated class has typed
 * public ports and a fire() that only reports that the actor is not implemented. The getters then
 * expose the live actor, its class name, its source and a MoML entity element.
 */
package org.obvotix.seek.workflow;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.lang.model.SourceVersion;

import org.obvotix.util.DebugPrinter;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.kernel.ComponentEntity;
import ptolemy.kernel.CompositeEntity;

public class ActorBuilder {
  /**
   * Public, static and not final, so it is shared by every instance; it sets the generated
   * package, the directory the source is written to and the fully qualified name that gets loaded.
   */
  public static String PACKAGE = "org.obvotix.seek.workflow";
  /**
   * Starts as a relative suffix; the constructor prefixes the KEPLER system property, and an unset
   * property yields the text null as that prefix.
   */
  public String DYNSRC = "/dynsrc";
  /**
   * Set at the end of compileActor, so once the constructor returns normally it holds the
   * instantiated actor.
   */
  TypedAtomicActor actor;
  /**
   * Filled once by buildActor, then read by compileActor and getActorSource.
   */
  StringBuffer src;
  String origName;
  /**
   * The name with whitespace removed and checked as an identifier; it is used as class name, file
   * name, constructor name and entity name.
   */
  String name;
  String description;
  String implClass;
  /**
   * Each entry's getName becomes a field name, and its constructor and type declaration texts are
   * pasted verbatim into the generated source.
   */
  TypedIOPortObject[] inputs;
  TypedIOPortObject[] outputs;
  CompositeEntity container;

  public ActorBuilder(String name, String description, TypedIOPortObject[] inputs,
                      TypedIOPortObject[] outputs, CompositeEntity container ) {
    this.container = container;
    src = new StringBuffer();
    // For example, with KEPLER set to "K", DYNSRC becomes "K/dynsrc".
    DYNSRC = System.getProperty("KEPLER") + DYNSRC;
    DebugPrinter.getInstance().print("DYNSRC: " + DYNSRC, 2);
    DebugPrinter.getInstance().print("DYNPACKAGE: " + PACKAGE, 2);
    this.origName = name;
    // "My Actor" becomes "MyActor" and passes; "2nd Step" becomes "2ndStep" and is rejected
    // because a digit cannot start an identifier.
    this.name = checkIdentifier(processName(name));
    this.description = description;
    this.implClass = implClass;
    this.inputs = inputs;
    this.outputs = outputs;
    // Port names are checked but not stripped, so a port name that contains a space raises
    // IllegalArgumentException.
    for(int i = 0; i < inputs.length; i++) {
      checkIdentifier(inputs[i].getName());
    }
    for(int i = 0; i < outputs.length; i++) {
      checkIdentifier(outputs[i].getName());
    }
    // Must run before compileActor, which writes whatever src holds.
    buildActor();
    try {
      // Checked compile and load failures are rethrown unchecked, so construction either yields a
      // live actor or fails.
      compileActor();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException("Error compiling actor: " + e.getMessage());
    }
  }

  /**
   * Remove any whitespace from a String.
   */
  public static String processName(String str) {
    // The pattern is compiled on every call; \s matches spaces, tabs and line breaks.
    Pattern p = Pattern.compile( "\\s" );
    Matcher m = p.matcher( str );
    return m.replaceAll( "" );
  }

  /**
   * Returns its argument unchanged so it can wrap other calls; "class" fails as a keyword (the
   * check also covers true, false and null), and "a-b" fails at the hyphen.
   */
  private static String checkIdentifier(String id) {
    // An empty or null id or a Java keyword is invalid. The first character must be able to start a
    // Java identifier, and every later character must be able to continue one.
    boolean valid = id != null && id.length() > 0 && !SourceVersion.isKeyword(id)
        && Character.isJavaIdentifierStart(id.charAt(0));
    // Stops at the first character that cannot continue an identifier.
    for (int i = 1; valid && i < id.length(); i++) {
      valid = Character.isJavaIdentifierPart(id.charAt(i));
    }
    if (!valid) {
      throw new IllegalArgumentException("Not a valid Java identifier: " + id);
    }
    return id;
  }

  private static String commentText(String text) {
    if (text == null) {
      return text;
    }
    return text.replace("\\", "&#92;").replace("*/", "*&#47;");
  }



  /**
   * Writes the class in this order: license, package, imports, doc comment, port fields,
   * constructor, initialize, prefire, fire, then the nested factory class. The simple names it
   * uses must be covered by addImports.
   */
  private void buildActor() {
    //add license information
    addLicense(src);
    //add package declaration
    src.append("package ").append(PACKAGE).append(";\n");
    //add imports
    addImports(src);
    //add class documentation
    src.append("/*<p>").append(commentText(description)).append("</p>*/\n");
    src.append("\n");
    //add class declaration
    src.append("public class ").append(name).append(" extends TypedAtomicActor\n");
    src.append("{\n");
    //add variable declarations
    src.append("  //input ports\n");
    // An input named "in" yields "public TypedIOPort in = new " followed by the port's constructor
    // declaration text.
    for(int i = 0; i < inputs.length; i++) {
      src.append("  public TypedIOPort ").append(inputs[i].getName());
      src.append(" = new ").append(inputs[i].getConstructorDeclaration());
      src.append(";\n");
    }
    src.append("  //output ports\n");
    for(int i = 0; i < outputs.length; i++) {
      src.append("  public TypedIOPort ").append(outputs[i].getName());
      src.append(" = new ").append(outputs[i].getConstructorDeclaration());
      src.append(";\n");
    }
    src.append("\n");
    //add constructor
    src.append("  public ").append(name);
    src.append("(CompositeEntity container, String name)\n");
    src.append("    throws NameDuplicationException, IllegalActionException\n");
    src.append("  {\n");
    // super must be the first statement of a Java constructor, before anything touches the ports
    // or the actor.
    src.append("    super(container, name);\n");
    // The factory is created with the new actor and the actor's own name, so the actor is the
    // object it is attached to.
    src.append("    BlankActorPaneFactory factory = new BlankActorPaneFactory");
    src.append("(this, \"").append(name).append("\");\n");
    // Gives the factory the container its editor pane uses later to find the effigy.
    src.append("    factory.setContainer(container);\n");
    // Fixes each port to its declared type in the constructor, before any type resolution runs.
    for(int i = 0; i < inputs.length; i++) {
      src.append("    ");
      src.append(inputs[i].getName()).append(".setTypeEquals(");
      src.append(inputs[i].getTypeDeclaration()).append(");\n");
    }
    for(int i = 0; i < outputs.length; i++) {
      src.append("    ");
      src.append(outputs[i].getName()).append(".setTypeEquals(");
      src.append(outputs[i].getTypeDeclaration()).append(");\n");
    }
    src.append("\n  }\n");
    src.append("\n");
    //add initialize()
    src.append("  public void initialize()\n");
    src.append("    throws IllegalActionException\n");
    src.append("  {\n");
    src.append("  }\n");
    src.append("\n");
    //add prefire()
    src.append("  public boolean prefire()\n");
    src.append("    throws IllegalActionException\n");
    src.append("  {\n");
    src.append("    return super.prefire();\n");
    src.append("  }\n");
    src.append("\n");
    //add fire()
    src.append("  public void fire()\n");
    src.append("    throws IllegalActionException\n");
    src.append("  {\n");
    src.append("    super.fire();\n");
    src.append("    JOptionPane.showMessageDialog(null,\n");
    src.append("      \"The actor ").append(name);
    src.append(" is not yet implemented.\",\n");
    src.append("      \"Error\", JOptionPane.ERROR_MESSAGE);\n");
    src.append("  }\n");
    //add BlankActorPaneFactory
    addBlankActorPaneFactory(src, name);
    //add final }
    src.append("}\n");
  }

  //******************private methods here************************************

  private void compileActor()
      throws ClassNotFoundException, IOException, Exception {
    //compile the actor from the source code stored in 'src'
    //create the file if it doesn't exist
    DebugPrinter.getInstance().print("Compiling actor....", 1);
    // Maps the package onto directories, e.g. "K/dynsrc/org/obvotix/seek/workflow/".
    String packageDirPath = DYNSRC + "/" + PACKAGE.replaceAll("\\.", "/") + "/";
    DebugPrinter.getInstance().print("packageDirPath: " + packageDirPath, 2);
    // Example: with DYNSRC "K/dynsrc" the directory is "K/dynsrc/org/obvotix/seek/workflow/" and
    // the file is MyActor.java inside it.
    File packageDir = new File(packageDirPath);
    packageDir.mkdirs();
    File sourceFile = new File(packageDirPath + "/" + name + ".java");
    //buffered writing
    FileWriter fw = new FileWriter(sourceFile);
    StringReader sr = new StringReader(src.toString());
    char[] c = new char[1024];
    // Copies the source in chunks of at most 1024 chars until read returns -1.
    int numread = sr.read(c, 0, c.length);
    while(numread != -1) {
      fw.write(c, 0, numread);
      numread = sr.read(c, 0, c.length);
    }
    fw.flush();
    // The file must be flushed and closed before javac reads it.
    fw.close();
    // With no -d option javac writes the class files beside the source, and a return code of 0
    // means success.
    int compileReturnCode =
        com.sun.tools.javac.Main.compile(new String[] {sourceFile.getAbsolutePath()});
    if(compileReturnCode != 0) {
      throw new Exception("There were errors compiling the actor source.  This shouldn't happen.");
    }
    DebugPrinter.getInstance().print("Done compiling actor.", 1);
    DebugPrinter.getInstance().print("Creating actor class object....", 1);
    // The entity name equals the simple class name, so createObject replaces any entity with that
    // name.
    actor = (TypedAtomicActor) createObject(PACKAGE + "." + name, name, container);
    DebugPrinter.getInstance().print("Done creating actor class object.", 1);
  }

  //******************public methods here*************************************

  public TypedAtomicActor getActor() {
    return actor;
  }

  /**
   * name is already stripped, so the second processName leaves the result unchanged:
   * "org.obvotix.seek.workflow.MyActor".
   */
  public String getActorClass() {
    return processName(PACKAGE + "." + name);
  }

  public String getActorSource() {
    return src.toString();
  }

  /**
   * For name MyActor and description "a<b" the result is an entity element whose doc element
   * contains "a&lt;b". The name needs no escaping because it is a valid identifier, and & is
   * replaced first so the entities added afterwards are not escaped again.
   */
  public String getActorMoml() {
    StringBuffer moml = new StringBuffer();
    moml.append("<entity name=\"").append(name).append("\"");
    moml.append(" class=\"").append(getActorClass()).append("\">");
    moml.append("<doc>").append(String.valueOf(description).replace("&", "&amp;")
        .replace("<", "&lt;").replace(">", "&gt;")).append("</doc></entity>");
    return moml.toString();
  }

  /**
   * Detaches the first entity named actorName, loads className through a new loader and calls its
   * public (CompositeEntity, String) constructor. The reflective failures listed below become
   * RuntimeExceptions with explanatory messages.
   */
  public static Object createObject(String className, String actorName,
                                    CompositeEntity container) throws
      RuntimeException {
    Object object = null;
    System.out.println("className: " + className);
    System.out.println("actorName: " + actorName);
    System.out.println("container: " + container);
    try {
      // remove any existing actor with this name from the container.
      List l =  container.entityList();
      System.out.println("l: " + l.toString());
      for (int i = 0; i < l.size(); i++) {
        ComponentEntity ce = (ComponentEntity)l.get(i);
        if (ce.getName().equals(actorName)) {
          try {
            // Detaching the old entity frees its name so the new actor's constructor does not fail
            // with a name clash.
            ce.setContainer(null);
            // Only the first matching entity is removed.
            break;
          } catch (Exception e) {
            throw new RuntimeException("Error removing existing actor from " +
                                       "container: " + e.getMessage());
          }
        }
      }
      // A new loader for each call defines the class and its inner classes from the class files as
      // they are now, so a class compiled again under the same name is not the one loaded before.
      ClassLoader loader = new ClassLoader(ActorBuilder.class.getClassLoader()) {
        protected Class loadClass(String n, boolean resolve) throws ClassNotFoundException {
          // Defines the class itself and its nested classes, such as
          // MyActor$BlankActorPaneFactory, from the parent's resource
          // "org/obvotix/seek/workflow/MyActor.class", unless this loader has defined them
          // already.
          InputStream in = findLoadedClass(n) == null
              && (n.equals(className) || n.startsWith(className + "$"))
              ? getParent().getResourceAsStream(n.replace('.', '/') + ".class") : null;
          // Any other class, or a class file the parent cannot find, goes to normal parent-first
          // loading.
          if (in == null) {
            return super.loadClass(n, resolve);
          }
          // The try statement closes the stream after its bytes have been read.
          try (in) {
            byte[] b = in.readAllBytes();
            return defineClass(n, b, 0, b.length);
          } catch (IOException e) {
            throw new ClassNotFoundException(n, e);
          }
        }
      };
      // Initializing through this loader runs the static initializers of the newly defined class.
      Class classDefinition = Class.forName(className, true, loader);
      Class[] args =
          new Class[] {
          CompositeEntity.class, String.class};
      // getConstructor finds only public constructors; the generated one is public.
      Constructor constructor =
          classDefinition.getConstructor(args);
      Object[] argImp = new Object[] {container, actorName};
      object = constructor.newInstance(argImp);
    }
    catch (InstantiationException e) {
      throw new RuntimeException("Error instantiating new actor class: " +
                                 e.getMessage());
    }
    catch (IllegalAccessException e) {
      throw new RuntimeException("Error accessing new actor class: " +
                                 e.getMessage());
    }
    catch (ClassNotFoundException e) {
      throw new RuntimeException("New actor class not found: " +
                                 e.getMessage());
    }
    catch (NoSuchMethodException e) {
      throw new RuntimeException("The constructor could not be found: " +
                                 e.getMessage());
    }
    catch (InvocationTargetException e) {
      // The printed stack trace shows the exception thrown inside the actor's constructor, which
      // the message alone may not.
      e.printStackTrace();
      throw new RuntimeException("The target actor could not be " +
                                 "invoked: " + e.getMessage());
    }
    return object;
  }

  /**
   * createEditorPane in the generated factory goes from cont to its effigy, opens the frame of the
   * top effigy and takes the configuration. It then descends "actor library", "actor library",
   * "dynamicActor" to open a NewActorFrame for this actor's fully qualified class.
   */
  private static void addBlankActorPaneFactory(StringBuffer src, String name) {
    //add blank actor pane factory
    src.append("\n  private class BlankActorPaneFactory extends EditorPaneFactory\n");
    src.append("  {\n");
    // Stays null until setContainer runs; the generated actor constructor calls it right after
    // creating the factory.
    src.append("    private CompositeEntity cont;\n");
    src.append("    public BlankActorPaneFactory(NamedObj container, String name)\n");
    src.append("      throws NameDuplicationException, IllegalActionException\n");
    src.append("    {\n");
    src.append("      super(container, name);\n");
    src.append("    }\n");
    src.append("\n");
    src.append("    public java.awt.Component createEditorPane()\n");
    src.append("    {\n");
    src.append("      Effigy e = ptolemy.actor.gui.Configuration.findEffigy(cont);\n");
    src.append("      Container c = e.topEffigy().showTableaux().getFrame();\n");
    src.append("      Configuration conf = (Configuration)e.toplevel();\n");
    src.append("      CompositeEntity actorLibrary =");
    src.append("(CompositeEntity)conf.getEntity(\"actor library\");\n");
    src.append("      CompositeEntity actorLibNest =");
    src.append("(CompositeEntity)actorLibrary.getEntity(\"actor library\");\n");
    src.append("      CompositeEntity dynActor =");
    src.append("(CompositeEntity)actorLibNest.getEntity(\"dynamicActor\");\n");
    src.append("      NewActorFrame naFrame = new ");
    src.append("NewActorFrame(c, dynActor, \"").append(PACKAGE).append(".");
    src.append(name).append("\");\n");
    src.append("      naFrame.setActorLibrary(dynActor);\n");
    src.append("      return naFrame;\n");
    src.append("    }\n");
    src.append("\n");
    src.append("    public void setContainer(CompositeEntity cont)\n");
    src.append("    {\n");
    src.append("      this.cont = cont;\n");
    src.append("    }\n");
    src.append("  }\n");
  }

  /**
   * Writes the license block at the very top of the generated file, before its package
   * declaration.
   */
  private static void addLicense(StringBuffer src) {
    //add license information
    src.append("/**\n");
    src.append(" *  Copyright: 2000 Regents of the University of California and the\n");
    src.append(" *             National Center for Ecological Analysis and Synthesis\n");
    src.append(" *\n");
    src.append(" * ********This class was auto-generated by the SEEK AMS engine.********  \n");
    src.append(" * This software is governed by the following license:\n");
    src.append(" *\n");
    src.append(" * This program is free software; you can redistribute it and/or modify\n");
    src.append(" * it under the terms of the GNU General Public License as published by\n");
    src.append(" * the Free Software Foundation; either version 2 of the License, or\n");
    src.append(" * (at your option) any later version.\n");
    src.append(" *\n");
    src.append(" * This program is distributed in the hope that it will be useful,\n");
    src.append(" * but WITHOUT ANY WARRANTY; without even the implied warranty of\n");
    src.append(" * MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the\n");
    src.append(" * GNU General Public License for more details.\n");
    src.append(" *\n");
    src.append(" * You should have received a copy of the GNU General Public License\n");
    src.append(" * along with this program; if not, write to the Free Software\n");
    src.append(" * Foundation, Inc., 59 Temple Place, Suite 330, Boston, MA  02111-1307  USA\n");
    src.append(" */\n");
  }

  /**
   * Provides the simple names the generated code uses, including JOptionPane, Container,
   * NewActorFrame, Effigy and Configuration; ptolemy.kernel.util.* covers NamedObj and both
   * exception types.
   */
  private static void addImports(StringBuffer src) {
    src.append("//tokens\n");
    src.append("import ptolemy.data.RecordToken;\n");
    src.append("import ptolemy.data.StringToken;\n");
    src.append("import ptolemy.data.IntToken;\n");
    src.append("import ptolemy.data.DoubleToken;\n");
    src.append("import ptolemy.data.LongToken;\n");
    src.append("import ptolemy.data.Token;\n");
    src.append("import ptolemy.actor.gui.EditorPaneFactory;\n");
    src.append("import ptolemy.data.type.RecordType;\n");
    src.append("import ptolemy.data.expr.Parameter;\n");
    src.append("import ptolemy.data.type.BaseType;\n");
    src.append("import ptolemy.data.type.Type;\n");
    src.append("import ptolemy.kernel.CompositeEntity;\n");
    src.append("import ptolemy.kernel.util.*;\n");
    src.append("import ptolemy.actor.gui.Effigy;\n");
    src.append("import ptolemy.actor.gui.Configuration;\n");
    src.append("\n");
    src.append("import ptolemy.actor.TypedAtomicActor;\n");
    src.append("import ptolemy.actor.TypedIOPort;\n");
    src.append("import org.obvotix.seek.workflow.gui.NewActorFrame;\n");
    src.append("import javax.swing.JOptionPane;\n");
    src.append("import java.awt.Container;\n");
    src.append("\n");
  }


}
