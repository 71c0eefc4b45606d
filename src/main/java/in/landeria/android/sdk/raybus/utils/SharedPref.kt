/*
 * Stores string values in a private preferences file under settingName, keyed by the names of the
 * Key entries, through one instance held in the companion. put gets an editor from doEdit, writes
 * the string, then doCommit commits it and clears the editor so the next put opens a fresh one.
 * The getters read straight from the preferences.
 */
package `in`.landeria.android.sdk.raybus.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SharedPref(context: Context) {

    companion object {
        @JvmField
        var instance: SharedPref? = null

        fun init(context: Context) {
            instance = SharedPref(context.applicationContext)
        }

        /**
         * Builds the instance from the application context on the first call and returns that same
         * one afterwards, while init always replaces it.
         */
        fun getInstance(context: Context): SharedPref {
            if (instance == null) {
                instance = SharedPref(context.applicationContext)
            }
            return instance as SharedPref
        }

        /**
         * Throws if neither init nor getInstance(Context) has run yet.
         */
        fun getInstance(): SharedPref {
            if (instance == null) {
                throw IllegalArgumentException("Should use getInstance(Context) at least once before using this method.")
            }
            return instance as SharedPref
        }
    }

    enum class Key {
        FIRST_TIME_LAUNCHED,
        IS_USER_LOGGED_IN,
        ACCESS_TOKEN,
        SERVER_TOKEN,
        TOKEN_TYPE,
        USER_BAL,
        PRE_SOURCE,
        PRE_DESTINATION,
        GIVEN_NAME,
        FAMILY_NAME,
        PHONE_NUMBER,
        EMAIL_ADDRESS
    }

    private val settingName: String = "ray_bus_app"
    private var _sharedPref: SharedPreferences = context
            .getSharedPreferences(settingName, Context.MODE_PRIVATE)

    private var _bulkUpdate: Boolean = false
    private var _editor: SharedPreferences.Editor? = null

    fun put(key: Key, value: String?) {
        doEdit()
        _editor!!.putString(key.name, value)
        doCommit()
    }

    fun getString(key: Key, defValue: String?): String? {
        return _sharedPref.getString(key.name, defValue)
    }

    fun getString(key: Key): String? {
        return _sharedPref.getString(key.name, null)
    }

    /**
     * Opens an editor only when none is pending, so repeated calls reuse one until doCommit clears
     * it.
     */
    @SuppressLint("CommitPrefEdits")
    fun doEdit() {
        if (!_bulkUpdate && _editor == null) {
            _editor = _sharedPref.edit()
        }
    }

    fun doCommit() {
        if (!_bulkUpdate && _editor != null) {
            _editor!!.commit()
            _editor = null
        }
    }
}
