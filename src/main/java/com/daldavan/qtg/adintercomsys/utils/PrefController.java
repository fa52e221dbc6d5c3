/*
 * Every call looks up the named private preferences file through PekingApplication's static
 * context, so it works only after the application's onCreate has run. Values are written
 * asynchronously with apply, and a missing key reads as an empty string. The account is kept as a
 * whole UserModel serialized to JSON.
 */
package com.daldavan.qtg.adintercomsys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldavan.qtg.adintercomsys.PekingApplication;
import com.daldavan.qtg.adintercomsys.modle.UserModel;

/**
 * SharedPreferences access. The logged-in account is kept as JSON under "current" in the
 * "account" file.
 */
public class PrefController {

    private static SharedPreferences prefs(String file) {
        return PekingApplication.getPekingAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void storageParam(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static String loadParam(String file, String key) {
        return prefs(file).getString(key, "");
    }

    public static void storageAccount(UserModel userModel) {
        storageParam("account", "current", GsonUtil.toJson(userModel));
    }

    /**
     * Returns null when no account has been stored, otherwise the UserModel parsed from the stored
     * JSON.
     */
    public static UserModel getAccount() {
        String json = loadParam("account", "current");
        return json.isEmpty() ? null : GsonUtil.fromJson(json, UserModel.class);
    }

    /**
     * Keeps a copy of the current account under the given id.
     */
    public static void storageAccountById(String id) {
        // Copies the stored JSON string as it is. With no current account, the copy is an empty
        // string.
        storageParam("account", id, loadParam("account", "current"));
    }

    public static void clearAccount() {
        // Removes every key in the "account" file, including the copies stored by id. The "config"
        // file, where the uid lives, is not touched.
        prefs("account").edit().clear().apply();
    }
}
