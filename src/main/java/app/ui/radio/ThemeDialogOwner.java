package app.ui.radio;

/**
 * Type of ThemeDialogPresenter's owner; it declares no methods.
 */
public interface ThemeDialogOwner {
}
