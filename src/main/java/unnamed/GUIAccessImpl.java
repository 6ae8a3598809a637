/*
 * Exposes the GUIAccess operations through one shared instance. Each call is forwarded to the
 * AAMgr singleton: getting its frame, enabling or disabling the previous, next and exit buttons,
 * and moving to the next or previous step.
 */
package unnamed;

import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.installer.AAMgr;

import java.awt.Frame;

public class GUIAccessImpl implements GUIAccess {
	private static GUIAccessImpl singleInstance = new GUIAccessImpl();

	/**
	 * Private, so the instance created when the class loads is the only one.
	 */
	private GUIAccessImpl() {
	}

	public static GUIAccessImpl getInstance() {
		return singleInstance;
	}

	public Frame getFrame() {
		return (Frame)AAMgr.getInstance().getAAFrame();
	}

	public void setPreviousButtonEnabled(boolean enabled) {
		AAMgr.getInstance().getAAFrame().getButtonPanel().getPreviousButton().setEnabled( enabled );

	}

	public void setNextButtonEnabled(boolean enabled) {
		AAMgr.getInstance().getAAFrame().getButtonPanel().getNextButton().setEnabled( enabled );
	}

	public void setExitButtonEnabled(boolean enabled) {
		AAMgr.getInstance().getAAFrame().getButtonPanel().getExitButton().setEnabled( enabled );
	}

	public void goNext() {
		AAMgr.getInstance().onNext();
	}

	public void goPrevious() {
		AAMgr.getInstance().onPrevious();
	}
}
