/*
 * Keeps one shared stack of StackableDialog objects, and only the top entry is meant to be
 * showing. Every method except isTop is a synchronized method, and isTop synchronizes on the
 * instance inside its body, so all stack changes hold the same lock. push, pop, isTop and
 * hideCovered do nothing when the given activity is destroyed; dismissAll takes no activity.
 */
package popup.stack;

import android.app.Activity;

import com.ralnenor.sdk.util.NeLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理dialog堆，只有栈顶的dialog才会显示，当dialog出栈时，新的栈顶dialog调用resume方法，当dialog被压在栈底时，调用hide方法
 * 入栈时调用dialog的showOnPush方法
 */
public class DialogStack {
    /**
     * The last element is the top of the stack and index 0 is the oldest entry.
     */
    public List<StackableDialog> stack = new ArrayList<>();

    /**
     * Double-checked locking. The field is volatile so other threads see a fully built instance
     * once the field is no longer null.
     */
    public static volatile DialogStack instance = null;

    public static DialogStack getInstance() {
        if (instance == null) {
            synchronized (DialogStack.class) {
                if (instance == null) {
                    instance = new DialogStack();
                }
            }
        }
        return instance;
    }

    /**
     * The order is: reject a destroyed activity, reject null, reject a dialog already on the stack
     * (logging an error), hide the current top, then add the new dialog and call showOnPush. On an
     * empty stack nothing is hidden.
     */
    public synchronized void push(StackableDialog d, Activity activity) {
        if (activity.isDestroyed()) {
            return;
        }
        if (d == null) {
            return;
        }
        int size = stack.size();
        if (size > 0) {
            if (stack.contains(d)) {
                NeLog.error("com.example.sdk", "重复弹框");
                return;
            }

            StackableDialog top = stack.get(size - 1);
            if (top == d) {
                return;
            }

            top.hide();
        }
        stack.add(d);
        d.showOnPush();
    }

    /**
     * Dismisses the removed dialog first, then resumes the new top if there is one. Returns the
     * removed dialog, or null when the activity is destroyed or the stack is empty.
     */
    public synchronized StackableDialog pop(Activity activity) {
        if (activity.isDestroyed()) {
            return null;
        }
        int size = stack.size();
        if (size < 1) {
            return null;
        }
        StackableDialog removed = stack.remove(size - 1);
        removed.dismiss();

        size = stack.size();
        if (size > 0) {
            stack.get(size - 1).resume();
        }

        return removed;
    }

    /**
     * Compares by reference. Returns false for null, a destroyed activity or an empty stack.
     */
    public boolean isTop(StackableDialog d, Activity activity) {
        synchronized (this) {
            if (d == null) {
                return false;
            }
            if (activity.isDestroyed()) {
                return false;
            }
            int size = stack.size();
            if (size < 1) {
                return false;
            }

            StackableDialog top = stack.get(size - 1);
            return top == d;
        }
    }

    /**
     * Calls hide on every entry below the top and leaves the top alone. For example, with 3
     * entries it hides indices 0 and 1.
     */
    public synchronized void hideCovered(Activity activity) {
        if (activity.isDestroyed()) {
            return;
        }
        int size = stack.size();
        if (size > 1) {
            for (int i = 0; i < size - 1; i++) {
                stack.get(i).hide();
            }
        }
    }

    /**
     * Dismisses from the top down and calls no resume, so no dialog is shown again while the stack
     * empties.
     */
    public synchronized void dismissAll() {
        while (stack.size() > 0) {
            stack.remove(stack.size() - 1).dismiss();
        }
    }
}
