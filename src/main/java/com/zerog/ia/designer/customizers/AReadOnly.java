/*
 * Shows a read-only notice for an install piece: the heading is the piece's visual name, and the
 * notice text from resources is split at newlines into one label per line, stacked down the panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Insets;
import java.util.StringTokenizer;

import unnamed.ZeroGFonts;
import unnamed.ZeroGLabel;
import unnamed.ZeroGResources;
import unnamed.ZeroGSpacer;

public class AReadOnly extends ActionDashboard {
    private ZeroGLabel[] labels;

    public AReadOnly() {
        super("");
        this.buildLabels();
        this.layoutLabels();
    }

    public void populateFields() {
        this.setHeading(((InstallPiece)this.editedObject).getVisualName());
    }

    private void buildLabels() {
        // StringTokenizer skips empty tokens, so blank lines add no label; text with no lines
        // leaves the array empty.
        StringTokenizer stringTokenizer = new StringTokenizer(ZeroGResources.get("Designer.ReadOnly.Customizer.isReadOnly"), "\n");
        this.labels = new ZeroGLabel[stringTokenizer.countTokens()];
        int n = 0;
        while (stringTokenizer.hasMoreTokens()) {
            this.labels[n] = new ZeroGLabel(stringTokenizer.nextToken());
            this.labels[n].setFont(ZeroGFonts.noticeFont);
            ++n;
        }
    }

    private void layoutLabels() {
        int n;
        for (n = 0; n < this.labels.length; ++n) {
            this.contentPanel.addComponent(this.labels[n], 0, n, 0, 1, 0, new Insets(n == 0 ? 10 : 5, 10, 0, 10), 18, 0.0, 0.0);
        }
        // n equals labels.length after the loop, so the spacer lands just below the last label, or
        // in row 0 when there are none.
        this.contentPanel.addComponent(new ZeroGSpacer(), 0, n, 0, 0, 0, new Insets(5, 5, 0, 5), 17, 1.0, 1.0);
    }
}
