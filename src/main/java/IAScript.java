/**
 * The type that a legacy project, converted by unnamed.ZeroGProjectConverter, implements. The
 * converted source declares no package, so this type stands in the unnamed package, where that
 * source finds it.
 */
public interface IAScript {
}
