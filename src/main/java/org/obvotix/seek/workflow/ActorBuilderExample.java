package org.obvotix.seek.workflow;

import java.io.File;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.gui.Configuration;
import ptolemy.actor.gui.EditorPaneFactory;
import ptolemy.actor.gui.Effigy;
import ptolemy.kernel.CompositeEntity;

/**
 * Does the host's part: builds an actor into a workflow, runs it once and shows its editor pane.
 * Arguments: name, description, input ports and output ports, written as "a:int,b:double".
 */
public class ActorBuilderExample {
  /**
   * Makes a configuration that holds "actor library", "actor library", "dynamicActor", and an
   * effigy of it that holds the workflow model, which is returned.
   */
  public static CompositeEntity createWorkflow() throws Exception {
    Configuration configuration = new Configuration("configuration");
    CompositeEntity library = new CompositeEntity(configuration, "actor library");
    new CompositeEntity(new CompositeEntity(library, "actor library"), "dynamicActor");
    CompositeEntity workflow = new CompositeEntity(null, "workflow");
    new Effigy(configuration, "workflow").setModel(workflow);
    return workflow;
  }

  public static void main(String[] args) throws Exception {
    ActorBuilder builder;
    try {
      builder = new ActorBuilder(args[0], args[1], TypedIOPortObject.parsePorts(args[2], true),
          TypedIOPortObject.parsePorts(args[3], false), createWorkflow());
    } catch (IllegalArgumentException e) {
      System.out.println(e.getMessage());
      return;
    }
    System.out.println(builder.getActorClass());
    System.out.println(builder.getActorMoml());
    System.out.println(new File(builder.DYNSRC, builder.getActorClass().replace('.', '/') + ".java"));
    TypedAtomicActor actor = builder.getActor();
    actor.initialize();
    if (actor.prefire()) {
      actor.fire();
    }
    ((EditorPaneFactory) actor.getAttribute(actor.getName())).createEditorPane().setVisible(true);
  }
}
