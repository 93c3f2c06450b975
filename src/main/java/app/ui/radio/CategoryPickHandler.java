package app.ui.radio;

/**
 * Callback type with no methods; DialogActionBinder stores one beside its dialog.
 */
public interface CategoryPickHandler {
}
