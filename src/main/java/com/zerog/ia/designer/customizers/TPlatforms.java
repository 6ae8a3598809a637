/*
 * Shows three platform customizers for macOS X, Windows and Unix as cards, switched by a tab bar
 * of task buttons. createUI builds a tab button and customizer for each platform, then
 * buildTabsAndCards registers each customizer as a card named by its button's task name. Each tab
 * reports to actionPerformed, which shows the card matching the event's action command. setObject
 * passes the same installer to all three children. paintComponent draws separator lines above and
 * below the tab bar.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import unnamed.ComponentStyler;
import unnamed.DesignerCardLayout;
import unnamed.DesignerColors;
import unnamed.DesignerLook;
import unnamed.DesignerPanel;
import unnamed.Localizer;
import unnamed.PlatformInfo;
import unnamed.TabBarPanel;
import unnamed.TabBorder;
import unnamed.TabImages;

public class TPlatforms extends TaskCustomizer implements ActionListener {
  /**
   * False until setObject has run; before that, loadFields does nothing.
   */
  private boolean WMF;
  
  private DesignerPanel tabBar;
  
  private DesignerPanel cardPanel;
  
  private DesignerCardLayout cardLayout;
  
  private TWin32 win32Customizer;
  
  private TSolaris solarisCustomizer;
  
  private TMacOSX macOSXCustomizer;
  
  public TPlatforms(ZGTaskButton task, DesignerHost host) {
    super(task, host);
  }
  
  public void createUI() {
    setBackground(DesignerColors.getHighlightColor());
    // One TabImages and one TabBorder are shared by all three tabs.
    TabImages images = new TabImages(getImageDirectory() + "tabOverMid.png", getImageDirectory() + "tabDownMid.png", getImageDirectory() + "tabUpMid.png", getImageDirectory() + "tabDownMid.png", getImageDirectory() + "tabOverMid.png");
    TabBorder border = new TabBorder();
    ZGTaskButton macOSXTask = new ZGTaskButton(Localizer.get("Designer.Customizer.macOSX"), images, border);
    macOSXTask.labelStyle = DesignerLook.getTabLabelStyle();
    macOSXTask.setButtonStyle(DesignerLook.getTabButtonStyle());
    ZGTaskButton win32Task = new ZGTaskButton(Localizer.get("Designer.Customizer.windows"), images, border);
    win32Task.labelStyle = DesignerLook.getTabLabelStyle();
    win32Task.setButtonStyle(DesignerLook.getTabButtonStyle());
    ZGTaskButton solarisTask = new ZGTaskButton(Localizer.get("Designer.Customizer.unix"), images, border);
    solarisTask.labelStyle = DesignerLook.getTabLabelStyle();
    solarisTask.setButtonStyle(DesignerLook.getTabButtonStyle());
    this.macOSXCustomizer = new TMacOSX(macOSXTask, this.designerHost);
    this.win32Customizer = new TWin32(win32Task, this.designerHost);
    this.solarisCustomizer = new TSolaris(solarisTask, this.designerHost);
    // Each child's UI is built before buildTabsAndCards, which adds the children and their task
    // buttons into the card panel and tab bar.
    this.macOSXCustomizer.createUI();
    this.win32Customizer.createUI();
    this.solarisCustomizer.createUI();
    buildTabsAndCards();
    ComponentStyler.apply(this);
  }
  
  private void buildTabsAndCards() {
    this.cardPanel = new DesignerPanel();
    this.cardLayout = new DesignerCardLayout();
    this.cardPanel.setLayout(this.cardLayout);
    // Cards are keyed by task name, so actionPerformed can switch to a card only if a tab's action
    // command matches one of these names.
    this.cardPanel.add(this.macOSXCustomizer.taskButton.getTaskName(), this.macOSXCustomizer);
    this.cardPanel.add(this.win32Customizer.taskButton.getTaskName(), this.win32Customizer);
    this.cardPanel.add(this.solarisCustomizer.taskButton.getTaskName(), this.solarisCustomizer);
    this.macOSXCustomizer.taskButton.addTaskListener(this);
    this.win32Customizer.taskButton.addTaskListener(this);
    this.solarisCustomizer.taskButton.addTaskListener(this);
    this.tabBar = new TabBarPanel();
    this.tabBar.add(this.macOSXCustomizer.taskButton);
    this.tabBar.add(this.win32Customizer.taskButton);
    this.tabBar.add(this.solarisCustomizer.taskButton);
    // Tab bar in column 0 and cards in column 1; both take full vertical weight.
    addComponent(this.tabBar, 0, 0, 1, 1, 0, new Insets(42, 3, 0, 0), 11, 0.0D, 1.0D);
    addComponent(this.cardPanel, 1, 0, 1, 1, 1, new Insets(12, 0, 0, 0), 10, 1.0D, 1.0D);
    // Called last because it needs cardLayout and the populated cardPanel.
    showDefaultPanel();
  }
  
  /**
   * Sets WMF before loading so loadFields reaches the Unix customizer; the children get the
   * installer before any load.
   */
  public void setObject(Object object) {
    super.setObject(object);
    this.WMF = true;
    this.macOSXCustomizer.setObject(getInstaller());
    this.win32Customizer.setObject(getInstaller());
    this.solarisCustomizer.setObject(getInstaller());
    loadFields();
  }
  
  /**
   * Left empty, so property change listeners given to this panel are neither kept nor removed.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {}
  
  public void removePropertyChangeListener(PropertyChangeListener listener) {}
  
  public void loadFields() {
    if (this.WMF)
      this.solarisCustomizer.loadFields(); 
  }
  
  /**
   * Picks the tab for the host OS in the order Windows, macOS X, Unix, and falls back to macOS X.
   * Both the tab's selected state and the visible card are set, so they agree.
   */
  public void showDefaultPanel() {
    if (PlatformInfo.isWindows) {
      this.win32Customizer.taskButton.setTaskSelected(true);
      this.cardLayout.show(this.cardPanel, this.win32Customizer.taskButton.getTaskName());
    } else if (PlatformInfo.isMacOSX) {
      this.macOSXCustomizer.taskButton.setTaskSelected(true);
      this.cardLayout.show(this.cardPanel, this.macOSXCustomizer.taskButton.getTaskName());
    } else if (PlatformInfo.isUnix) {
      this.solarisCustomizer.taskButton.setTaskSelected(true);
      this.cardLayout.show(this.cardPanel, this.solarisCustomizer.taskButton.getTaskName());
    } else {
      this.macOSXCustomizer.taskButton.setTaskSelected(true);
      this.cardLayout.show(this.cardPanel, this.macOSXCustomizer.taskButton.getTaskName());
    } 
  }
  
  /**
   * The action command names the card to show; events from sources other than task buttons are
   * ignored.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    if ((Component) actionEvent.getSource() instanceof ZGTaskButton)
      this.cardLayout.show(this.cardPanel, actionEvent.getActionCommand()); 
  }
  
  /**
   * super.paintComponent runs first so the lines are drawn over the background. With macOS X and
   * the enhanced look, the top line is the background darkened twice and the bottom line is the
   * plain background; otherwise they are one step darker and one step brighter.
   */
  public void paintComponent(Graphics g) {
    getSize();
    Color bg = getBackground();
    Color gtl = null;
    Color gbr = null;
    super.paintComponent(g);
    if (((PlatformInfo.isMacOSX || PlatformInfo.isMacOSX) && DesignerLook.isEnhancedLook())) {
      gtl = bg.darker().darker();
      if (PlatformInfo.isMacOSX) {
        gbr = bg;
      } else {
        gbr = bg.brighter();
      } 
    } else {
      gtl = bg.darker();
      gbr = bg.brighter();
    } 
    if (bg != null) {
      g.setColor(gtl);
      // The top line runs one pixel above the tab bar across its width; the bottom line runs at y
      // plus height, just below it.
      g.drawLine(this.tabBar.getLocation().x, this.tabBar.getLocation().y - 1, this.tabBar.getLocation().x + this.tabBar.getSize().width, this.tabBar.getLocation().y - 1);
      g.setColor(gbr);
      g.drawLine(this.tabBar.getLocation().x, this.tabBar.getLocation().y + this.tabBar.getSize().height, this.tabBar.getLocation().x + this.tabBar.getSize().width, this.tabBar.getLocation().y + this.tabBar.getSize().height);
    } 
  }
}
