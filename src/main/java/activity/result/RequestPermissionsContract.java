/*
 * Implements the contract for requesting runtime permissions. createIntent packs the permission
 * names into a request intent. getSynchronousResult answers without launching anything when every
 * permission is already granted. parseResult turns the returned names and grant codes into a map
 * from each permission name to a granted flag. A null synchronous result means no answer is known
 * in advance.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import compat.ColorResources;

import kotlin.collections.ArraysKt;
import app.collections.CollectionUtils;
import app.util.fan.CommonUtils;
import support.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import android.app.Activity;

public final class RequestPermissionsContract extends ResultContract {
    @Override
    public Intent createIntent(ComponentActivity componentActivity, Object obj) {
        // The input must be a String array; any other type fails here with a ClassCastException.
        String[] strArr = (String[]) obj;
        Preconditions.checkParameterNotNull(componentActivity, "context");
        Preconditions.checkParameterNotNull(strArr, "input");
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
        Preconditions.checkExpressionNotNull(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public CompatBridge getSynchronousResult(ComponentActivity componentActivity, Object obj) {
        String[] strArr = (String[]) obj;
        Preconditions.checkParameterNotNull(componentActivity, "context");
        Preconditions.checkParameterNotNull(strArr, "input");
        // An empty request is answered at once with an empty map, so nothing has to be launched.
        if (strArr.length == 0) {
            return new CompatBridge(Collections.emptyMap());
        }
        for (String str : strArr) {
            // A permission that is not granted yet needs the real request.
            if (ColorResources.checkSelfPermission(componentActivity, str) != 0) {
                // A single missing grant is enough to give up; no partial map is returned.
                return null;
            }
        }
        // The capacity comes from CommonUtils.nextCapacity applied to the permission count, and is
        // then raised to at least 16.
        int capacity = CommonUtils.nextCapacity(strArr.length);
        if (capacity < 16) {
            capacity = 16;
        }
        // LinkedHashMap keeps the request order, and a permission listed twice collapses into one
        // entry mapped to TRUE.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (String str : strArr) {
            linkedHashMap.put(str, Boolean.TRUE);
        }
        return new CompatBridge(linkedHashMap);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        Map map;
        Map emptyMap = Collections.emptyMap();
        // Any result code other than RESULT_OK, a null intent, or a missing names or codes array
        // all yield the empty map.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (!(intArrayExtra == null || stringArrayExtra == null)) {
                ArrayList arrayList = new ArrayList(intArrayExtra.length);
                for (int grantResult : intArrayExtra) {
                    // A grant code of 0 becomes true and any other value false, so codes [0, -1]
                    // become [true, false].
                    arrayList.add(grantResult == 0);
                }
                // Null names are filtered out, the remaining names are paired position by position
                // with the flags, and the pairs are collected into the result map.
                map = CollectionUtils.toMap(CollectionUtils.zip(ArraysKt.filterNotNull(stringArrayExtra), arrayList));
                return map;
            }
        }
        map = emptyMap;
        return map;
    }
}
