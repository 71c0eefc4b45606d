/*
 * Stores string values under enum keys in one private SharedPreferences file, reached through a
 * single shared instance built from the application context. Each put opens an editor if none is
 * held, writes, then commits synchronously and drops the editor.
 */
package `in`.landeria.android.sdk.vouchers.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SharedPref(context: Context) {
    val settingName = "ray_vouchers"
    private var _sharedPref : SharedPreferences
    private var _editor: SharedPreferences.Editor? = null
    private var _bulkUpdate = false


    enum class Key {
        ACCESS_TOKEN,
        SERVER_TOKEN,
        DMR_BAL,
    }

    companion object {
        /**
         * init always replaces the held instance, while getInstance(Context) creates one only when
         * none exists.
         */
        private var instance: SharedPref? = null

        fun init(context: Context) {
            instance = SharedPref(context.applicationContext)
        }

        fun getInstance(context: Context): SharedPref {
            if (instance == null) {
                instance = SharedPref(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Throws until init or getInstance(Context) has run at least once.
         */
        fun getInstance(): SharedPref {
            if (instance != null) {
                return instance!!
            }
            throw IllegalArgumentException("Should use getInstance(Context) at least once before using this method.")
        }
    }

    init {
        _sharedPref = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
    }

    fun put(key: SharedPref.Key, value: String?) {
        doEdit();
        // The constant's enum name is the stored key, so renaming a constant loses access to its
        // saved value.
        _editor!!.putString(key.name, value);
        doCommit();
    }

    fun getString(key: SharedPref.Key): String? {
        // Returns null when nothing has been stored for the key.
        return _sharedPref.getString(key.name, null)
    }



    @SuppressLint("CommitPrefEdits")
    fun doEdit() {
        if (!_bulkUpdate && _editor == null) {
            _editor = _sharedPref.edit()
        }
    }

    fun doCommit() {
        if (!_bulkUpdate && _editor != null) {
            // commit writes synchronously on the calling thread, and clearing _editor makes the
            // next doEdit open a fresh editor.
            _editor!!.commit()
            _editor = null
        }
    }
}
