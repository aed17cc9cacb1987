/*
 * Builds new actors from text the user types, as a dialog-style frame. The constructor lays out
 * labels and fields and wires the Create button to createActor, which parses both port fields,
 * hands everything to ActorBuilder with the current actorLibrary, and reports either the new class
 * name or the exception's message in a message dialog. actorLibrary is the only state shared
 * between the constructor, setActorLibrary and createActor, and each click reads it afresh.
 */
package org.obvotix.seek.workflow.gui;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.obvotix.seek.workflow.ActorBuilder;
import org.obvotix.seek.workflow.TypedIOPortObject;

import ptolemy.kernel.CompositeEntity;

/**
 * Lets a user define a new actor, by its name, description and ports, and create it into the
 * actor library.
 */
public class NewActorFrame extends JFrame {
  CompositeEntity actorLibrary;
  JTextField nameField = new JTextField(20);
  JTextField descriptionField = new JTextField(20);
  JTextField inputsField = new JTextField(20);
  JTextField outputsField = new JTextField(20);
  JButton createButton = new JButton("Create");

  public NewActorFrame(Container parent, CompositeEntity actorLibrary, String actorClass) {
    super("New actor (configuring " + actorClass + ")");
    this.actorLibrary = actorLibrary;
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    Container pane = getContentPane();
    // Zero rows lets the grid grow as components are added; two columns pair each label with its
    // field, so the button lands alone in the left cell of the last row.
    pane.setLayout(new GridLayout(0, 2));
    pane.add(new JLabel("Name"));
    pane.add(nameField);
    pane.add(new JLabel("Description"));
    pane.add(descriptionField);
    pane.add(new JLabel("Input ports (a:int,b:double)"));
    pane.add(inputsField);
    pane.add(new JLabel("Output ports (sum:double)"));
    pane.add(outputsField);
    pane.add(createButton);
    createButton.addActionListener(e -> createActor());
    pack();
    setLocationRelativeTo(parent);
  }

  /**
   * Only later clicks of Create use the new library; actors already built stay where they were
   * made.
   */
  public void setActorLibrary(CompositeEntity actorLibrary) {
    this.actorLibrary = actorLibrary;
  }

  private void createActor() {
    // Catching RuntimeException covers parsePorts, which throws IllegalArgumentException for
    // "a:int:x" because it splits into three parts, and any unchecked failure from ActorBuilder;
    // the frame stays open for another try.
    try {
      ActorBuilder builder = new ActorBuilder(nameField.getText(), descriptionField.getText(),
          TypedIOPortObject.parsePorts(inputsField.getText(), true),
          TypedIOPortObject.parsePorts(outputsField.getText(), false), actorLibrary);
      // For name "Scaler" in library dynamicActor this reads "Created
      // org.obvotix.seek.workflow.Scaler in dynamicActor".
      JOptionPane.showMessageDialog(this, "Created " + builder.getActorClass()
          + " in " + actorLibrary.getName());
    } catch (RuntimeException e) {
      JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
}
