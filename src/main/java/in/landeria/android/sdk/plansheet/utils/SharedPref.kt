/*
 * Stores app settings in one private SharedPreferences file, using each Key constant's name as the
 * stored key. Every put, remove and clear goes through doEdit and doCommit. Outside a bulk update,
 * each call opens an editor, writes and commits synchronously. Between edit() and commit(), all
 * changes collect in one shared editor and are written together. Doubles are kept as text, and the
 * companion keeps one process-wide instance.
 */
package `in`.landeria.android.sdk.plansheet.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@Suppress("UNUSED_PARAMETER", "ConvertToStringTemplate")
class SharedPref {
    /**
     * True only between edit() and commit(); while it is set, doEdit and doCommit leave the editor
     * alone, so single puts don't commit on their own.
     */
    private var _bulkUpdate: Boolean = false
    private val settingName: String = "plan_sheet_app"
    /**
     * Pending editor shared by every write; null whenever no changes are waiting.
     */
    private var _editor: SharedPreferences.Editor? = null
    private var _sharedPref: SharedPreferences

    /**
     * The stored keys are these constant names, so renaming a constant leaves its earlier value
     * unreachable.
     */
    enum class Key {
        ACCESS_TOKEN, SERVER_TOKEN,
        USER_BAL, USER_ROLE, USER_KYC_STATUS, USER_GST,
        LOCK_RECHARGE_INVOICE, LOCK_SERVICE_INVOICE, LOCK_MESSAGE, IS_DMR_WALLET
    }

    fun put(key: Key, `val`: String?) {
        doEdit()
        _editor!!.putString(key.name, `val`)
        doCommit()
    }

    fun put(key: Key, `val`: Int) {
        doEdit()
        _editor!!.putInt(key.name, `val`)
        doCommit()
    }

    fun put(key: Key, `val`: Boolean) {
        doEdit()
        _editor!!.putBoolean(key.name, `val`)
        doCommit()
    }

    fun put(key: Key, `val`: Float) {
        doEdit()
        _editor!!.putFloat(key.name, `val`)
        doCommit()
    }

    fun put(key: Key, `val`: Double) {
        doEdit()
        // SharedPreferences has no double type, so the value is stored as text, e.g. 12.5 becomes
        // "12.5", and getDouble parses it back.
        _editor!!.putString(key.name, `val`.toString())
        doCommit()
    }

    fun put(key: Key, `val`: Long) {
        doEdit()
        _editor!!.putLong(key.name, `val`)
        doCommit()
    }

    fun getString(key: Key, defaultValue: String?): String? {
        return _sharedPref.getString(key.name, defaultValue)
    }

    fun getString(key: Key): String? {
        return _sharedPref.getString(key.name, null)
    }

    fun getInt(key: Key): Int {
        return _sharedPref.getInt(key.name, 0)
    }

    fun getInt(key: Key, defaultValue: Int): Int {
        return _sharedPref.getInt(key.name, defaultValue)
    }

    fun getLong(key: Key): Long {
        return _sharedPref.getLong(key.name, 0L)
    }

    fun getLong(key: Key, defaultValue: Long): Long {
        return _sharedPref.getLong(key.name, defaultValue)
    }

    fun getFloat(key: Key): Float {
        return _sharedPref.getFloat(key.name, 0f)
    }

    fun getFloat(key: Key, defaultValue: Float): Float {
        return _sharedPref.getFloat(key.name, defaultValue)
    }

    fun getDouble(key: Key): Double {
        return getDouble(key, 0.0)
    }

    fun getDouble(key: Key, defaultValue: Double): Double {
        return try {
            // When the key is absent, the default is turned into text and parsed back, so it comes
            // out unchanged; stored text that isn't a number also yields the default.
            _sharedPref.getString(key.name, defaultValue.toString())!!.toDouble()
        } catch (nfe: NumberFormatException) {
            defaultValue
        }

    }

    fun getBoolean(key: Key, defaultValue: Boolean): Boolean {
        return _sharedPref.getBoolean(key.name, defaultValue)
    }

    fun getBoolean(key: Key): Boolean {
        return _sharedPref.getBoolean(key.name, false)
    }

    fun remove(vararg keys: Key) {
        doEdit()
        for (k in keys) {
            _editor!!.remove(k.name)
        }
        doCommit()
    }

    fun clear() {
        doEdit()
        _editor!!.clear()
        doCommit()
    }


    // Starts a bulk update; changes are written only when commit() is called
    @SuppressLint("CommitPrefEdits")
    fun edit() {
        // Calling this again before commit() swaps in a fresh editor, so changes held by the old
        // one are not written.
        _bulkUpdate = true
        _editor = _sharedPref.edit()
    }

    fun commit() {
        _bulkUpdate = false
        // Needs a prior edit() or a pending editor; with neither, the non-null assertion throws.
        _editor!!.commit()
        _editor = null
    }

    @SuppressLint("CommitPrefEdits")
    private fun doEdit() {
        if (!_bulkUpdate && _editor == null) {
            _editor = _sharedPref.edit()
        }
    }

    private fun doCommit() {
        if (!_bulkUpdate && _editor != null) {
            _editor!!.commit()
            _editor = null
        }
    }

    constructor(context: Context) {
        _sharedPref = context.getSharedPreferences(settingName, Context.MODE_PRIVATE)
    }

    @Suppress("unused")
    companion object {
        private var instance: SharedPref? = null
        fun init(context: Context) {
            instance = SharedPref(context.applicationContext)
        }

        fun getInstance(context: Context): SharedPref {
            // Built once from the application context, so no Activity is held; later calls ignore
            // the context passed in.
            if (instance == null) {
                instance = SharedPref(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Works only after init or getInstance(Context) has set the instance.
         */
        fun getInstance(): SharedPref {
            if (instance != null) {
                return instance!!
            }
            throw IllegalArgumentException("Should use getInstance(Context) at least once before using this method.")
        }
    }
}
