/*
 * Persists the signed-in DomoUser as JSON in a single file under the app's private files
 * directory. Reads and writes go through Gson with a Uri adapter, so Uri fields round-trip. Load,
 * save and clear all resolve the same path, and the folder is created on demand.
 */
package app.domo.usercenter

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.gson.GsonBuilder
import com.talribex.community.service.UriSerializer
import com.talribex.community.usercenter.model.DomoUser
import java.io.File
import java.io.FileReader
import java.io.FileWriter

internal object DomoUserStorage {

    private const val TAG = "DomoUserCenterStorage"

    private fun getStorageDir(context: Context): File {
        val dir = File(context.filesDir, "DomoUserCenter")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun getUserFile(context: Context): File {
        return File(getStorageDir(context), "DomoUserData")
    }

    /**
     * Returns null both when no file exists and when reading or parsing fails, so callers cannot
     * tell a missing user from a corrupt file.
     */
    fun loadUser(context: Context): DomoUser? {
        val file = getUserFile(context)
        return try {
            if (!file.exists()) return null
            val fileReader = FileReader(file)
            val gson = GsonBuilder()
                .registerTypeAdapter(Uri::class.java, UriSerializer())
                .create()
            // use closes the reader whether parsing succeeds or throws.
            fileReader.use { gson.fromJson(it, DomoUser::class.java) }
        } catch (e: Exception) {
            Log.e(TAG, "Load User Info From Storage, fail: $e")
            null
        }
    }

    fun clearUser(context: Context) {
        val file = getUserFile(context)
        if (file.exists()) {
            file.delete()
        }
        Log.i(TAG, "Remove User Info From Storage")
    }

    /**
     * FileWriter truncates any existing file, so each save replaces the previous user entirely; a
     * failure is only logged.
     */
    fun saveUser(context: Context, user: DomoUser) {
        val gson = GsonBuilder()
            .registerTypeAdapter(Uri::class.java, UriSerializer())
            .create()

        try {
            val writer = FileWriter(getUserFile(context))
            gson.toJson(user, writer)
            writer.flush()
            writer.close()
            Log.i(TAG, "Save User Info To Storage")
        } catch (e: Exception) {
            Log.e(TAG, "Save User Info To Storage, fail: $e")
        }
    }
}
