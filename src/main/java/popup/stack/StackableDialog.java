package popup.stack;

/**
 * The stack calls showOnPush on push, hide when covered and resume on returning to the top.
 */
public interface StackableDialog {
    void resume();

    void showOnPush();

    void hide();

    void dismiss();
}
