/*
 * Wraps an InstallerWizard for a project so that a caller can show it and optionally block until
 * it closes. The anonymous subclass routes exitWizard to finish, which sets the flag, hides the
 * window and wakes any thread waiting in inkove. Both of these methods synchronize on this object.
 */
package com.zerog.ia.api.designer;

import unnamed.InstallerWizard;

public class IADesignerWizard {
    private InstallerWizard iaWizard;
    private boolean wizardFinished;

    public IADesignerWizard(IAProject iAProject) {
        this.iaWizard = new InstallerWizard(iAProject.installer) {
            @Override
            public void exitWizard(boolean z) {
                IADesignerWizard.this.finish();
            }
        };
    }

    public IADesignerWizard() {
    }

    public void show() {
        this.iaWizard.setVisible(true);
    }

    public void hide() {
        this.iaWizard.setVisible(false);
    }

    public synchronized void inkove(boolean waitForFinish) {
        show();
        if (!waitForFinish) {
            return;
        }
        this.wizardFinished = false;
        // Looping on the flag guards against spurious wakeups; an interrupt is only printed, and
        // waiting resumes.
        while (!this.wizardFinished) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        }
    }

    public synchronized void finish() {
        this.wizardFinished = true;
        hide();
        notifyAll();
    }
}
