/*
 * Inflates each generated binding class in the list by reflection under Robolectric, collecting
 * every failure instead of stopping at the first, so one run reports all broken bindings. A
 * binding fails when its class does not load, when its static inflate throws, when its root view
 * is null or already has a parent, or when a public instance field is still null after inflating.
 */
package app.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import ui.view.ViewProvider;

/**
 * Every binding inflates its layout through its own inflate and bind: a view missing from the
 * layout or of another type than the binding casts to fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Simple class names under app.databinding; a name that does not resolve is reported as not
     * compiled rather than silently skipped.
     */
    private static final String[] BINDINGS = {
            "AccountCenterFuncListItemBinding", "AccountCenterLandscapeBinding",
            "AccountCenterPanelLandscapeBinding", "AccountCenterPanelPortraitBinding",
            "AccountCenterPortraitBinding", "AgreementBottomViewBinding", "AlertDialogBinding",
            "CommonDialogLandscapeBinding", "CommonDialogPortraitBinding",
            "CommonScaleDialogBinding", "CustomWebViewBinding", "DialogCustomProgressBinding",
            "ItemImgTxtBinding", "ItemImgTxtPortraitBinding", "ItemTypeBinding",
            "LayoutCodeEditBinding", "LayoutEditBinding", "LoginIndexLandscapeBinding",
            "LoginPortraitBinding", "PayLandscapeBinding", "PayPortraitBinding", "PayResultBinding",
            "PermissionConfirmDialogBinding", "PermissionRemindDialogBinding",
            "PhoneAndCodeBinding", "PopUserBinding", "PopUserItemBinding",
            "PrivacyPermissionAdapterBinding", "PrivacyPermissionAdapterLandscapeBinding",
            "PrivacyPolicyLandscapeBinding", "PrivacyPolicyPortraitBinding",
            "RealNameAuthorityBinding", "SetPwdBinding", "SetPwdTipBinding", "SimpleWebviewBinding",
            "VercodeLoginBinding", "WechatH5PayBinding", "WechatPayResultBinding",
            "WelcomeBackBarBinding"};

    @Test
    public void everyBindingFindsEachOfItsViewsInItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        List<String> failures = new ArrayList<>();
        for (String name : BINDINGS) {
            Class<?> type;
            Object binding;
            try {
                type = Class.forName("app.databinding." + name);
                // inflate is static, hence the null receiver; an exception thrown inside it
                // arrives wrapped in InvocationTargetException, and its cause is what gets
                // reported.
                binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (ClassNotFoundException e) {
                failures.add(name + ": not compiled");
                continue;
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
                continue;
            }
            View root = ((ViewProvider) binding).getView();
            // A parent here would mean inflate attached the root to some container instead of
            // returning it detached.
            if (root == null || root.getParent() != null) {
                failures.add(name + ": no detached root view");
            }
            for (Field field : type.getFields()) {
                // Static fields are skipped, and getFields only returns public ones, so non-public
                // members of a binding are never checked.
                if (!Modifier.isStatic(field.getModifiers()) && field.get(binding) == null) {
                    failures.add(name + "." + field.getName() + " is null");
                }
            }
        }
        // The message joins every failure, one per line, so a failing run lists them all at once.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
