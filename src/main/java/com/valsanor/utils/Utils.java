/*
 * Checks whether any installed activity can handle an ACTION_VIEW intent for a given URI.
 */
package com.valsanor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class Utils {

    public static boolean isIntentSafe(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        // Returns true when the query finds at least one activity; an empty list gives false.
        return activities.size() > 0;
    }
}
