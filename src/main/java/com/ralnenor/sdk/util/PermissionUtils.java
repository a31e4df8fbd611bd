package com.ralnenor.sdk.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.PrivacyPermissionModel;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;
import com.ralnenor.sdk.view.IconConfirmDialog;
import com.ralnenor.sdk.view.PermissionRemindDialog;

import sdk.constant.ResourceIds.StringRes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Every member is static, and the request state lives in the static fields below rather than in an
 * instance.
 */
public class PermissionUtils {
    //隐私权限请求结果中同意的权限项
    public static final String KEY_AGREE = "AGREE";
    //隐私权限请求结果中拒绝的权限项
    public static final String KEY_DISAGREE = "DISAGREE";

    //设备无关权限
    public static final int FLAG_RECORD_AUDIO = 1;
    /**
     * Bit position i of a flag selects PERMISSION_FLAG_NAMES[i] in requestPermissionsCore, so the
     * bits and that array must keep the same order; for example FLAG_CAMERA is 1 << 4, and index 4
     * of the array is CAMERA.
     */
    public static final int FLAG_GET_ACCOUNTS = 1 << 1;

    //手机特有权限
    public static final int FLAG_READ_PHONE_STATE = 1 << 2;
    /**
     * Flags combine with |: FLAG_READ_PHONE_STATE | FLAG_CALL_PHONE is 4 | 8 = 12, which selects
     * both phone permissions, and 12 is also the request code the system sees.
     */
    public static final int FLAG_CALL_PHONE = 1 << 3;

    //摄像头相关
    public static final int FLAG_CAMERA = 1 << 4;

    //位置相关
    public static final int FLAG_FINE_LOCATION = 1 << 5;
    public static final int FLAG_COARSE_LOCATION = 1 << 6;

    //文件系统
    public static final int FLAG_READ_EXTERNAL_STORAGE = 1 << 7;
    /**
     * The highest bit in use is 1 << 9 (FLAG_SEND_SMS), matching the ten entries of
     * PERMISSION_FLAG_NAMES; a set bit above that is ignored because the selection loop stops at
     * the array length.
     */
    public static final int FLAG_WRITE_EXTERNAL_STORAGE = 1 << 8;

    //发短信
    public static final int FLAG_SEND_SMS = 1 << 9;


    //权限请求码起始位置
    public final static int REQUEST_CODE_BASE = 100;
    /**
     * Holds the permissionFlags of the latest request that reached the system prompt;
     * onRequestPermissionsResult ignores results with any other code, so after a newer request the
     * older one's result is dropped.
     */
    public static int requestCode;
    /**
     * Request code that openAppSettings uses when it starts the app details screen; every
     * requestPermissionsCore call that passes the target SDK check overwrites it, and most
     * overloads pass 0.
     */
    public static int settingsRequestCode;

    /**
     * Callback and interceptor of the pending request, replaced by each new request that still has
     * something to ask; nothing here clears them after a result arrives.
     */
    public static PermissionCallback callback;
    public static PermissionInterceptor interceptor;


    /**
     * Rationale of the pending request, reused by onRequestPermissionsResult as the re-ask dialog
     * text and as the start of the settings dialog message.
     */
    public static String rationaleMessage;

    public static final String PERMISSION_ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
    // ACTION_MANAGE_OVERLAY_PERMISSION  (打开指定应用的设置页面《 显示在其他应用的上层")
    public static final String OVERLAY_PERMISSION_ACTION = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
    //权限flag数组
    public static final String[] PERMISSION_FLAG_NAMES = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS,
    };

    //一、手机特有权限
    //通话权限，通话记录
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;

    //二、设备无关权限
    //访问帐户Gmail列表权限
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;

    // 使用SD卡权限
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    //发送短信
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;

    //三、摄像头
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    //四、定位权限
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    //五、录音
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Group tables used by getPermissionGroups and getPermissionGroup; a permission resolves to
     * the first table that contains it, in the fixed check order PHONE, STORAGE, LOCATION,
     * MICROPHONE, CAMERA, CONTACTS, SMS, CALENDAR, SENSORS.
     */
    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static final String[] MICROPHONE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    /**
     * GET_ACCOUNTS is listed here, so its group name is CONTACTS.
     */
    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };
    public static final String[] SMS_PERMISSIONS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS
    };
    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    public static final String[] SENSORS_PERMISSIONS = {
            Manifest.permission.BODY_SENSORS
    };

    /**
     * 获取应用权限所属group
     */
    public static String getPermissionGroups(Context context) {
        // Maps every permission the package requests to a group name and joins the distinct names
        // with commas. For example, requested CAMERA, READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE give CAMERA, STORAGE, STORAGE, which become "CAMERA,STORAGE" or
        // "STORAGE,CAMERA".
        List<String> permissionGroup = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        try {
            PackageInfo packageInfo;
            // From API 33 (TIRAMISU) the flag is passed through the PackageInfoFlags overload;
            // older devices use the int overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_PERMISSIONS);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
            }
            String[] array = packageInfo.requestedPermissions;
            NeLog.debug("com.ralnenor.sdk", Arrays.toString(array));
            // requestedPermissions is null when the package requests nothing, and a requested
            // permission outside every table adds no group.
            if (array != null) {
                for (String str : array) {
                    if (Arrays.asList(PHONE_PERMISSIONS).contains(str)) {
                        permissionGroup.add("PHONE");
                    } else if (Arrays.asList(STORAGE_PERMISSIONS).contains(str)) {
                        permissionGroup.add("STORAGE");
                    } else if (Arrays.asList(LOCATION_PERMISSIONS).contains(str)) {
                        permissionGroup.add("LOCATION");
                    } else if (Arrays.asList(MICROPHONE_PERMISSIONS).contains(str)) {
                        permissionGroup.add("MICROPHONE");
                    } else if (Arrays.asList(CAMERA_PERMISSIONS).contains(str)) {
                        permissionGroup.add("CAMERA");
                    } else if (Arrays.asList(CONTACTS_PERMISSIONS).contains(str)) {
                        permissionGroup.add("CONTACTS");
                    } else if (Arrays.asList(SMS_PERMISSIONS).contains(str)) {
                        permissionGroup.add("SMS");
                    } else if (Arrays.asList(CALENDAR_PERMISSIONS).contains(str)) {
                        permissionGroup.add("CALENDAR");
                    } else if (Arrays.asList(SENSORS_PERMISSIONS).contains(str)) {
                        permissionGroup.add("SENSORS");
                    }
                }
            }
            // Passing through a HashSet removes repeated groups but leaves the order of the result
            // unspecified.
            HashSet<String> h = new HashSet<>(permissionGroup);
            permissionGroup.clear();
            permissionGroup.addAll(h);
            for (String item : permissionGroup) {
                stringBuffer.append(item + ",");
            }
            String permissionGroupStr = stringBuffer.toString();
            // No groups leaves the buffer empty, so an empty string is returned; otherwise the
            // single trailing comma is cut off.
            if (TextUtils.isEmpty(permissionGroupStr)) {
                return "";
            }
            return permissionGroupStr.substring(0, permissionGroupStr.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package that cannot be found also yields an empty string.
        return "";
    }

    /**
     * 跳转系统设置，获得写设置权限
     */
    public static void requestWriteSettings(Activity activity) {
        // Opens the system screen where the user can let this app modify system settings, with
        // request code 2 for the activity result.
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivityForResult(intent, 2);
    }


    /**
     * Uses the same table order as getPermissionGroups. An unknown permission, or one that
     * StringUtil.isEmpty rejects, yields an empty string, and requestPrivacyPermissions uses the
     * result as a preference key.
     */
    public static String getPermissionGroup(Context context, String permission) {
        String permissionGroup = "";
        try {
            if (!StringUtil.isEmpty(new String[]{permission})) {
                if (Arrays.asList(PHONE_PERMISSIONS).contains(permission)) {
                    permissionGroup = "PHONE";
                } else if (Arrays.asList(STORAGE_PERMISSIONS).contains(permission)) {
                    permissionGroup = "STORAGE";
                } else if (Arrays.asList(LOCATION_PERMISSIONS).contains(permission)) {
                    permissionGroup = "LOCATION";
                } else if (Arrays.asList(MICROPHONE_PERMISSIONS).contains(permission)) {
                    permissionGroup = "MICROPHONE";
                } else if (Arrays.asList(CAMERA_PERMISSIONS).contains(permission)) {
                    permissionGroup = "CAMERA";
                } else if (Arrays.asList(CONTACTS_PERMISSIONS).contains(permission)) {
                    permissionGroup = "CONTACTS";
                } else if (Arrays.asList(SMS_PERMISSIONS).contains(permission)) {
                    permissionGroup = "SMS";
                } else if (Arrays.asList(CALENDAR_PERMISSIONS).contains(permission)) {
                    permissionGroup = "CALENDAR";
                } else if (Arrays.asList(SENSORS_PERMISSIONS).contains(permission)) {
                    permissionGroup = "SENSORS";
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionGroup;
    }

    /**
     * 判断权限是否已经获取
     *
     * @param permission 权限名
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // checkCallingOrSelfPermission also counts the calling process while an IPC call is being
        // handled; outside one it checks this app only.
        return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 读取指定路径下的文件
     *
     * @param fileName
     * @return
     */
    public static String readFile(String fileName) {
        // Returns the whole file decoded as UTF-8, or null when it cannot be opened or read; a
        // missing file throws FileNotFoundException, which is an IOException, so it also gives
        // null.
        File file = new File(fileName);
        try (FileReader fr = new FileReader(file);
             InputStreamReader read = new InputStreamReader(
                     new FileInputStream(file), "utf-8")) {
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            // Reads one char at a time into the buffer until read returns -1 at end of stream.
            while ((ch = read.read()) != -1) {
                sb.append((char) ch);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取Assets下的文件内容
     *
     * @param fileName
     * @param context
     * @return
     */
    public static String readAssetFile(final String fileName, final Context context) {
        // readLine strips line terminators, so lines are joined with nothing between them: an
        // asset holding "a", a newline and "b" returns "ab". On a read error, the text gathered so
        // far, possibly empty, is returned rather than null.
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 跳转到系统设置，来进行设置是否允许应用显示在其它应用上（应用悬浮窗）。
     *
     * @param activity
     */
    public static void requestOverlayPermission(Activity activity) {
        // The overlay settings screen opens only when the app cannot already draw over other apps,
        // with request code 1. Nothing here waits for the outcome, so canDrawOverlays has to be
        // checked again afterwards.
        if (!Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(OVERLAY_PERMISSION_ACTION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 请求某权限（单个或多个）
     *
     * @param permissionFlags    标识（可用“|”符合多个
     * @param rationaleMessage   提示文字
     * @param requestType        请求提示类型，0，不显示   1, 显示dialog提示用户   2,大厅风格提示用户
     * @param settingsRequestCode 跳转设置页code
     * @param callback           请求权限结果回调
     */
    public static void requestPermissionsWithFlags(Activity activity, int permissionFlags, String
            rationaleMessage, int requestType, int settingsRequestCode, PermissionCallback callback, PermissionInterceptor
                                                           interceptor) {
        // Passes straight to requestPermissionsCore with the arguments reordered. All the other
        // request overloads end here, and they fill in 0 for an omitted request type or settings
        // code and null for an omitted interceptor.
        requestPermissionsCore(activity, permissionFlags, rationaleMessage, callback, interceptor, requestType,
                settingsRequestCode);
    }

    /**
     * 请求某权限（单个或多个）
     *
     * @param permissionFlags    标识（可用“|”符合多个
     * @param rationaleMessage   提示文字
     * @param requestType        请求提示类型，0，不显示   1, 显示dialog提示用户   2,大厅风格提示用户
     * @param callback           请求权限结果回调
     * @param interceptor        权限拦截器
     */
    public static void requestPermissionsWithOptions(Activity activity, int permissionFlags, String rationaleMessage, int requestType, PermissionCallback
            callback, PermissionInterceptor interceptor) {
        // Same as requestPermissionsWithFlags with settingsRequestCode fixed at 0.
        requestPermissionsWithFlags(activity, permissionFlags, rationaleMessage, requestType, 0, callback, interceptor);
    }

    /**
     * 请求权限
     *
     * @param permissionFlags  （可用“|”符合多个
     * @param rationaleMessage 无权限时提示文字
     * @param callback         请求权限结果回调
     */
    public static void requestPermissions(Activity activity, int permissionFlags, String rationaleMessage, final PermissionCallback callback) {
        // Plain request with no pre-dialog (type 0), settings request code 0 and no interceptor,
        // so a denial always leads to the re-ask dialog or the settings dialog.
        requestPermissionsWithStyleAndFlags(activity, permissionFlags, rationaleMessage, callback, 0, 0);
    }

    /**
     * 请求权限
     *
     * @param permissionFlags    标识（可用“|”符合多个
     * @param rationaleMessage   提示文字
     * @param requestType        请求提示类型，0，不显示   1, 显示dialog提示用户   2,大厅风格提示用户
     * @param callback           请求权限结果回调
     */
    public static void requestPermissionsWithStyle(Activity activity, int permissionFlags, String rationaleMessage, final PermissionCallback callback, int
            requestType) {
        // Keeps settingsRequestCode at 0 and passes no interceptor.
        requestPermissionsWithStyleAndFlags(activity, permissionFlags, rationaleMessage, callback, requestType, 0);
    }

    /**
     * 请求权限
     *
     * @param permissionFlags    标识（可用“|”符合多个
     * @param rationaleMessage   提示文字
     * @param requestType        请求提示类型，0，不显示   1, 显示dialog提示用户   2,大厅风格提示用户
     * @param settingsRequestCode 跳转设置页code
     * @param callback           请求权限结果回调
     */
    public static void requestPermissionsWithStyleAndFlags(Activity activity, int permissionFlags, String rationaleMessage, final PermissionCallback
            callback,
                                                           int requestType, int settingsRequestCode) {
        // With a null interceptor, any denial shows the re-ask dialog or the settings dialog.
        requestPermissionsWithFlags(activity, permissionFlags, rationaleMessage, requestType, settingsRequestCode, callback, null);
    }

    /**
     * 请求权限
     *
     * @param permissionFlags  标识（可用“|”符合多个
     * @param rationaleMessage 提示文字
     * @param callback         请求权限结果回调
     * @param interceptor      权限拦截器 如果返回true则不显示权限拒绝的提示框
     */
    public static void requestPermissionsWithInterceptor(Activity activity, int permissionFlags, String rationaleMessage, final PermissionCallback
            callback, PermissionInterceptor interceptor) {
        // Asks directly, with no pre-dialog and settings code 0; on denial the interceptor decides
        // whether the follow-up dialogs appear.
        requestPermissionsWithFlags(activity, permissionFlags, rationaleMessage, 0, 0, callback, interceptor);
    }

    //请求权限真正的核心方法
    //requestType  0，不显示   1, 显示dialog提示用户   2,大厅风格提示用户
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsCore(Activity activity, int permissionFlags, String rationaleMessage, final PermissionCallback callback,
                                               PermissionInterceptor interceptor,
                                               final int requestType, int settingsRequestCode) {
        //如果targetSdkVersion低于6.0
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            // With a target below Android 6.0, permissions are granted at install, so the callback
            // fires at once with the full flag mask and no request state is stored.
            callback.onPermissionResult(permissionFlags);
            return;
        }
        // Stored before filtering, so openAppSettings uses this code even when the request returns
        // early below.
        PermissionUtils.settingsRequestCode = settingsRequestCode;
        //先获取所有的权限名称
        List<String> permissions = new ArrayList<>();
        // Adds the permission for each set bit: FLAG_GET_ACCOUNTS | FLAG_CAMERA = 2 | 16 = 18 has
        // bits 1 and 4 set, which give GET_ACCOUNTS and CAMERA.
        for (int i = 0; i < PERMISSION_FLAG_NAMES.length; i++) {
            if (((permissionFlags >> i) & 1) == 1) {
                permissions.add(PERMISSION_FLAG_NAMES[i]);
            }
        }

        //过滤已经允许的权限
        //从AndroidManifest.xml获取权限列表，只有在Manifest.xml里面配置的才在代码里进行请求
        List<String> manifestPermissionList = null;
        try {
            PackageInfo info = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] array = info.requestedPermissions;
            // A manifest that declares no permissions gives a null array, and the list stays null.
            if (array != null) {
                manifestPermissionList = Arrays.asList(array);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Iterator<String> iterator = permissions.iterator();
        // Only permissions that are both not yet granted and declared survive; granted ones are
        // removed whatever the manifest says.
        while (iterator.hasNext()) {
            String requestedPermission = iterator.next();
            // If the manifest could not be read or declares nothing, the list stays null, and every
            // permission that is not yet granted is treated as undeclared and dropped.
            boolean hasManifestPermission = manifestPermissionList != null &&
                    manifestPermissionList.contains(requestedPermission);
            //之前是没有权限的
            if (activity.checkSelfPermission(requestedPermission) != PackageManager.PERMISSION_GRANTED) {
                //权限请求未配置在AndroidManifest中，也移除
                //直接进行请求，系统会报错
                if (!hasManifestPermission) {
                    iterator.remove();
                    continue;
                }
            } else {
                iterator.remove();
            }
        }
        //如果没有需要请求的权限，直接回调
        if (permissions.size() <= 0) {
            // The callback gets the original flags here, the same value the success path delivers,
            // so that value alone does not show which permissions are actually granted.
            callback.onPermissionResult(permissionFlags);
            return;
        }
        //有需要请求的权限
        String[] permissionsArray = new String[permissions.size()];
        int i = 0;
        for (String permissionName : permissions) {
            permissionsArray[i++] = permissionName;
        }
        // The flag mask doubles as the request code. The pending state is stored before any dialog
        // or system prompt, so onRequestPermissionsResult can match the result and answer it.
        PermissionUtils.requestCode = permissionFlags;
        PermissionUtils.rationaleMessage = rationaleMessage;
        PermissionUtils.callback = callback;
        PermissionUtils.interceptor = interceptor;
        //权限提示类型
        if (requestType == 1) {  //显示dialog提示用户
            // Type 1: the system prompt is raised only when PermissionRemindDialog invokes the
            // Callable, and its params argument is ignored.
            PermissionRemindDialog dialog = new PermissionRemindDialog();
            dialog.showRemindDialog(activity, permissionsArray, new Callable() {
                @Override
                public void call(Object params) {
                    activity.requestPermissions(permissionsArray, permissionFlags);
                }
            });
        } else if (requestType == 2) {  //大厅风格提示用户
            // Type 2: a non-cancelable dialog whose one button raises the system prompt, so the
            // user reaches the prompt only through that button.
            new CustomAlertDialogBuilder(activity).setMessage
                    (ResourceUtil.getStringRes(activity, StringRes.requestPermissionMsg)).setCancelable
                    (false).setPositiveButton(ResourceUtil.getStringRes(activity, StringRes.confirmText),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(permissionsArray, permissionFlags);
                        }
                    }).build().show();
        } else {
            // Any other type, including 0, asks the system immediately.
            activity.requestPermissions(permissionsArray, permissionFlags);
        }
    }

    //再次请求权限前的提示
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsAfterDialog(Activity activity, int requestCode, String rationaleMessage, final String[] permissions) {
        // The dialog button re-sends the same permissions with the same code, so the answer comes
        // back through onRequestPermissionsResult again. This repeats until the permissions are
        // granted, the interceptor stops it, or a denial is marked don't ask again.
        showPermissionDialog(activity, rationaleMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.requestPermissions(permissions, requestCode);
            }
        });
    }

    /**
     * 请求权限结果回调，在Activity内，{@link Activity#onRequestPermissionsResult(int, String[], int[])}中调用
     *
     * @param requestCode 请求码
     * @param permissions 权限集合
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A code other than the stored flag mask belongs to some other request and is ignored.
        if (requestCode != PermissionUtils.requestCode) {
            return;
        }

        // The request counts as granted only when no entry is denied. An empty grantResults array,
        // which Android delivers when the interaction is interrupted, also reaches the callback.
        boolean allPermission = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermission = false;
            }
        }
        if (allPermission) {
            if (callback != null) {
                // requestCode here equals the original permissionFlags, so the callback sees the
                // same mask it asked for.
                callback.onPermissionResult(requestCode);
            }
        } else {
            // 如果需要拦截，那么就不显示拒绝权限的提示
            if (interceptor != null && interceptor.intercept(requestCode)) {
                // A true from the interceptor ends handling here, and the callback is not called.
                return;
            }

            //一个或多个权限被禁止
            //判断被拒绝的权限里面是否有点了不在询问的
            boolean requestPermission = true;
            // If shouldShowRequestPermissionRationale is false for any denied permission, the
            // user is sent to app settings instead of being asked again. Granted ones always give
            // false, so they are skipped.
            for (int i = 0; i < permissions.length; i++) {
                //用户点击了不再询问。 那么shouldShowRequestPermissionRationale 将会返回false
                //表示用户点击了不再询问
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    requestPermission = false;
                }
            }
            // Example: CAMERA denied while rationale is still allowed re-asks behind the rationale
            // dialog; CAMERA denied with don't ask again makes the rationale check false, so the
            // settings dialog opens instead.
            if (requestPermission) {
                //代表有的被拒绝没有点击不再询问，now request permission
                requestPermissionsAfterDialog(activity, requestCode, rationaleMessage, permissions);
            } else {
                String msg = SdkProperties.getString(SdkProperties.gameNameKey);
                // The "XXX" token in the string resource is replaced by the game name from
                // SdkProperties. The result is appended to the caller's rationale message.
                String message = rationaleMessage + ResourceUtil.getStringRes(activity, "need_open_permission").replace("XXX", msg);
                // On this path the callback is not called; the dialog's button opens the app
                // details screen with settingsRequestCode.
                showSettingsDialog(activity, message, permissions);
            }
        }
    }

    /**
     * Shows a non-cancelable message dialog with one confirm button that runs the given listener;
     * it serves as the re-ask prompt.
     */
    public static void showPermissionDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(activity).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ResourceUtil.getStringRes(activity, StringRes.confirmText), listener);
        dialog.build().show();
    }

    /**
     * 权限请求回调
     * see {@link #requestPermissions(Activity, int, String, PermissionCallback)}
     */
    public interface PermissionCallback {
        /**
         * 权限请求回调
         *
         * @param requestCode 权限码
         */
        void onPermissionResult(int requestCode);
    }


    /**
     * 弹出自定义权限请求一个界面
     *
     * @param activity
     * @param permissions 请求的权限数组
     * @param callable    请求结果回调   返回对象     key   -----   AGREE:同意的权限项
     *                    DISAGREE:拒绝的权限项
     */
    public static void requestPrivacyPermissions(Context activity, String[] permissions, Callable callable) {
        // A null or empty array makes the callable receive null instead of a result map, so the
        // callable has to handle both.
        if (permissions == null || permissions.length <= 0) {
            NeLog.error("com.ralnenor.sdk", "======= permissions is null ======");
            if (null != callable)
                callable.call(null);
            return;
        }
        //result
        List<String> agree = new ArrayList<String>();
        List<String> disagree = new ArrayList<>();
        Map<String, String[]> resultMap = new HashMap<>();
        final Stack<Integer> stack = new Stack<>();
        for (String permission : permissions) {
            //如果已经授权了，则不在弹窗
            if (isPermissionGranted(activity, permission)) {
                agree.add(permission);
                continue;
            }
            // The group name is the preference key read next; an unmapped permission gives an
            // empty key.
            String permissionGroup = getPermissionGroup(activity, permission);
            //判断该权限组是否已经同意过，如果是，则不显示
            Boolean groupAgreed = (Boolean) PrefsUtil.getPref(activity, permissionGroup, false);
            if (groupAgreed) {
                agree.add(permission);
                continue;
            }
            // The configured map is keyed by group name, and a group with no entry counts as
            // agreed without asking; the map is fetched again for each permission that reaches
            // this point.
            final Map<String, PrivacyPermissionModel> infomap = SdkConfigManager.getInstance().getPrivacyPermissionMap(activity);
            IconConfirmDialog dialog = new IconConfirmDialog(activity);
            //没有配置提示语和图标的权限，不显示
            PrivacyPermissionModel ppm = infomap.get(permissionGroup);
            if (null != ppm) {
                dialog.setTitle(ppm.getmPerName());
                dialog.setIconName(ppm.getmIcon());
                dialog.setContent(ppm.getmPerDesc());
            } else {
                agree.add(permission);
                continue;
            }

            // Each listener method pops one count and records the permission, and the call that
            // brings the count to zero delivers the map after the last dialog is answered.
            // Example: with LOCATION configured, cancelling the ACCESS_FINE_LOCATION dialog puts
            // it in DISAGREE.
            dialog.setCallback(new IconConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    stack.pop();
                    agree.add(permission);
                    if (stack.size() == 0 && callable != null) {
                        resultMap.put("AGREE", agree.toArray(new String[agree.size()]));
                        resultMap.put("DISAGREE", disagree.toArray(new String[disagree.size()]));
                        callable.call(resultMap);
                    }
                }

                @Override
                public void onCancel() {
                    stack.pop();
                    disagree.add(permission);
                    if (stack.size() == 0 && callable != null) {
                        resultMap.put("AGREE", agree.toArray(new String[agree.size()]));
                        resultMap.put("DISAGREE", disagree.toArray(new String[disagree.size()]));
                        callable.call(resultMap);
                    }
                }
            });
            dialog.show();
            // The count is pushed after show(), so the listener must not fire before show()
            // returns, or pop would hit an empty stack.
            stack.push(1);
        }

        //若没有需要弹窗的权限   直接回调
        if (stack.size() == 0 && callable != null) {
            resultMap.put("AGREE", agree.toArray(new String[agree.size()]));
            resultMap.put("DISAGREE", disagree.toArray(new String[disagree.size()]));
            callable.call(resultMap);
        }
    }

    /**
     * Shows a non-cancelable titled dialog whose button opens this app's details screen and then
     * shows a short toast.
     */
    public static void showSettingsDialog(Activity activity, String rationaleMessage, final String[] permissions) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(activity);
                Toast.makeText(activity, ResourceUtil.getStringRes(activity, "request_permission_msg2"), Toast.LENGTH_SHORT).show();
            }
        };
        new CustomAlertDialogBuilder(activity).setMessage(rationaleMessage).setCancelable(false)
                .setTitle(ResourceUtil.getStringRes(activity, StringRes.titleSetting))
                .setPositiveButton(ResourceUtil.getStringRes(activity, StringRes.confirmText), listener).build().show();
    }

    /**
     * Open app specific settings for granting/revoking permission
     */
    public static void openAppSettings(Activity activity) {
        // Opens the system details page for this package, where permissions can be changed. The
        // result arrives under settingsRequestCode as set by the latest requestPermissionsCore
        // call, or 0 before any.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, settingsRequestCode);
    }

    /**
     * 权限拦截器
     */
    public interface PermissionInterceptor {

        /**
         * 是否拦截（在有权限被拒绝的情况下）
         *
         * @return true if intercept
         */
        boolean intercept(int requestCode);
    }
}
