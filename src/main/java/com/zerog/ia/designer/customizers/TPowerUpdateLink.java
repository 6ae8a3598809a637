/*
 * Shows a read-only HTML page loaded from the designer's resource extras directory, with a button
 * below it that opens a fixed web address in the system browser. If the page file can't be turned
 * into a URL, an empty pane takes its place and the error goes to standard error. If the browser
 * launch fails with an IOException, a message dialog gives the user the address to visit.
 * loadFields is empty, so nothing here reads installer state.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerUtil;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import unnamed.ComponentStyler;
import unnamed.ContentPanel;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.FileUtil;
import unnamed.GuiUtil;
import unnamed.HtmlPane;
import unnamed.ZeroGMessageDialog;
import unnamed.PlatformInfo;

public class TPowerUpdateLink extends TaskCustomizer {
  private DesignerButton openButton;
  
  private HtmlPane linkPane;
  
  public void createUI() {
    setForeground(Color.black);
    setBackground(DesignerColors.getShadowColor());
    setFont(DesignerFonts.customizerFont);
    layoutComponents();
    ComponentStyler.apply(this);
  }
  
  public void layoutComponents() {
    ContentPanel panel = new ContentPanel();
    panel.setBackground(getBackground());
    panel.setSize(getSize());
    ContentPanel panel2 = new ContentPanel();
    panel2.setBackground(getBackground());
    File helpFile = new File(DesignerUtil.getResourceExtrasDirectory(), "powerupdate.html");
    // Any failure falls back to an empty pane, so the layout below still has a component to place.
    try {
      URL helpFileUrl = FileUtil.toURL(helpFile);
      this.linkPane = new HtmlPane(helpFileUrl);
    } catch (Exception e) {
      this.linkPane = new HtmlPane();
      System.err.println(e);
      System.err.println("Did not find URL for file " + helpFile.getName());
    } 
    this.openButton = new DesignerButton("Open www.updates.example...");
    // Keeps the button font's name and style but shrinks its size. For example, a 12-point font
    // with a decrement of 2 becomes 10-point.
    this.openButton.setFont(new Font(this.openButton.getFont().getName(), this.openButton.getFont().getStyle(), this.openButton.getFont().getSize() - DesignerFonts.getSizeDecrement()));
    this.linkPane.setFont(DesignerFonts.htmlFont);
    this.linkPane.setEditable(false);
    this.linkPane.setTextColor(Color.black);
    // The anonymous listener reaches the private open method through the static bridge below.
    this.openButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            TPowerUpdateLink.openPowerUpdateFromLink(TPowerUpdateLink.this);
          }
        });
    // The pane spans rows 0 to 7 and takes all spare space; the button sits on row 8 beneath it.
    addComponent(this.linkPane, 0, 0, 1, 8, 1, new Insets(10, 10, 10, 10), 17, 1.0D, 1.0D);
    addComponent(this.openButton, 0, 8, 1, 1, 0, new Insets(0, 10, 10, 10), 13, 0.0D, 0.0D);
  }
  
  public void loadFields() {}
  
  private void openPowerUpdateSite() {
    PlatformInfo.getInstance();
    String urlString = "http://www.updates.example";
    try {
      BrowserLauncher.openURL(urlString);
    } catch (IOException ex) {
      System.err.println(ex);
      ZeroGMessageDialog message = new ZeroGMessageDialog(GuiUtil.getFrame(this), "InstallAnywhere Advanced Designer", "Error Opening updates.example", "InstallAnywhere was unable to open the PowerUpdate web page in your system's default browser.  To view the web page, please visit the Sample Vendor PowerUpdate web site at: <" + urlString + ">.");
      message.show();
    } 
  }
  
  /**
   * Lets the anonymous listener call the private openPowerUpdateSite on the given instance.
   */
  public static void openPowerUpdateFromLink(TPowerUpdateLink updateLinker) {
    updateLinker.openPowerUpdateSite();
  }
}
