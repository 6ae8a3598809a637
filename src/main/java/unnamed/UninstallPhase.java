package unnamed;

import java.util.Vector;

/**
 * Holds the action types whose ids fall in this phase's range.
 */
public class UninstallPhase {
	// bounds
	private int lowerBound, upperBound;

	// a displayable name
	public String phaseName;

	// messages
	public String errorMessage;

	// All the actions this phase contains
	private Vector actions;

	public UninstallPhase(int lowerBound, int upperBound, String phaseName, String errorMessage)
	{
		// set fields
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.phaseName = phaseName;

		actions = new Vector();

		this.errorMessage = errorMessage;
	}

	public String toString() {
		return phaseName;
	}

	/**
		Adds actionTypeSpec to this UninstallPhase's internal collection if and only if
		the actionTypeSpec's identification number falls within the number range
		associated with this UninstallPhase.
	*/
  public void addAction(UninstallActionType actionTypeSpec) {
    if ( acceptsAction( actionTypeSpec ) ) {
      actions.addElement( actionTypeSpec );
    }
  }

	/**
		Returns an array of UninstallActionTypes. These are the UninstallActionTypes that
		have identification numbers that fall within the associated acceptable
		range.
	*/
  public UninstallActionType[] getActions() {
		if ( actions != null ) {
			UninstallActionType[] result = new UninstallActionType[actions.size()];
			actions.copyInto( result );
			UninstallActionType template = new UninstallActionType();

			// sort
			SystemUtil.sort( result, 0, result.length - 1, template );

			return result;
		} else {
			return new UninstallActionType[0];
		}
  }

	/**
	 * The lower bound is exclusive, so a phase built as 1000..1999 accepts ids 1001..1999, while
	 * id 1000 fits no phase.
	 */
	private boolean acceptsAction(UninstallActionType actionTypeSpec) {
		return ( ( actionTypeSpec.id > lowerBound ) && ( actionTypeSpec.id <= upperBound ) );
	}

	public boolean isEmpty() {
		return actions.isEmpty();
	}
}
