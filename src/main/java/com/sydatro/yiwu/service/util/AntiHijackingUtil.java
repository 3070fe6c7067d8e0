package com.sydatro.yiwu.service.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Detects a screen of another app put over ours (interface hijacking): called when our activity
 * stops. It is harmless when our own app is still in front, when a home screen is, or when the
 * device is locked.
 */
public class AntiHijackingUtil {

    /** true when the stop is harmless, false when another app has come to the front. */
    public static boolean checkActivity(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.inKeyguardRestrictedInputMode()) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        Set<String> homes = getHomes(context);
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (context.getPackageName().equals(pkg) || homes.contains(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Set<String> getHomes(Context context) {
        Set<String> homes = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            homes.add(info.activityInfo.packageName);
        }
        return homes;
    }
}
