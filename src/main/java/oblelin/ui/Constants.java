package oblelin.ui;

/**
 * Constants shared by the classes of the user interface.
 */
public interface Constants {
}
