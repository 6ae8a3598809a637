package unnamed;

/** Chooses the objects a chooser offers. */
public interface ObjectFilter {
    /**
     * true keeps the object among those the chooser offers.
     */
    boolean accept(Object object);
}
