/*
 * Runs one build on its own thread by calling the builder with the settings, target and listener,
 * then clears the builder's busy flag. When a target and a listener are both given, the listener
 * must be a ZeroGBuildStatusDialog. The thread registers with it so the dialog's cancel button can
 * set cancelRequested. isStopRequested reports either that request or a stop recorded by abort.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;

public class ZeroGBuildThread extends Thread {

    private boolean stopped = false;
    private boolean started = false;
    public boolean cancelRequested = false;
    private boolean hasListener = false;
    private Object listener = null;
    private ZeroGBuilder builder = null;
    public BuildSettings settings = null;
    private Object target;

    public ZeroGBuildThread(BuildSettings settings,
		     Object target,
		     ZeroGBuilder builder,
		     Object listener) {
	this.listener = listener;
	this.builder = builder;

	this.settings = settings;
	this.target = target;
	this.hasListener = (this.target != null && this.listener != null);
	if (hasListener) {
	    ((ZeroGBuildStatusDialog)this.listener).setBuildThread(this);
	}
    }

    public boolean isStopRequested() {
	return cancelRequested || stopped;
    }

    public void requestCancel() {
	cancelRequested = true;
    }

    public void abort() {
	if (hasListener) {
	    ((ZeroGBuildStatusDialog)listener).completeProgress();
	}
	if (cancelRequested) {
	    if (hasListener) {
		((ZeroGBuildStatusDialog)listener).setStatusText("Cancelling Build. Please wait...");
	    }

	} else if (hasListener) {
	    ((ZeroGBuildStatusDialog)listener).setStatusText("Aborting build due to an error. Please wait...");
	}	
	// abort interrupts the thread once started is set; otherwise it only sets stopped, which
	// isStopRequested then reports.
	if (started) {
	    this.interrupt();
	} else {
	    stopped = true;
	}
    }

    public void run() {
	if (builder != null) {
	    builder.build(target,settings,listener,this);
	    builder.setBusy(false);
	}
    }
}
