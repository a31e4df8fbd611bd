package popup.stack;

/**
 * The stack calls show2 on push, hide when covered and resume on returning to the top.
 */
public interface StackableDialog {
    void resume();

    void show2();

    void hide();

    void dismiss();
}
