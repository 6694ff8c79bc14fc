package com.talribex.community.avatar

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talribex.community.DimoCommunity
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class UnlockedAvatarStore {

    /**
     * Ids are read once, on the first getInstance(). Later changes to the file are not picked up.
     */
    var unlockedIds: MutableSet<String> = readIds(DimoCommunity.getInstance().appContext).toMutableSet()

    /**
     * Changes stay in memory until save() rewrites the whole file.
     */
    fun unlock(id: String) {
        unlockedIds.add(id)
    }

    fun unlockAll(ids: Set<String>) {
        unlockedIds.addAll(ids)
    }

    fun clear(context: Context) {
        val file = getIdsFile(context)
        // Memory is reset whether or not a file exists.
        unlockedIds = mutableSetOf()
        if (file.exists()) {
            file.delete()
        }
    }

    /** Reads the ids again, as stored for the user now signed in. */
    fun refresh(context: Context) {
        unlockedIds = readIds(context).toMutableSet()
    }

    fun save(context: Context) {
        writeIds(context, unlockedIds.toList())
    }

    companion object {
        private val lazyInstance = lazy { UnlockedAvatarStore() }

        fun getInstance(): UnlockedAvatarStore {
            return lazyInstance.value
        }

        private fun getAvatarDirectory(context: Context): File {
            val directory = File(context.filesDir, "DomoAvatar")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return directory
        }

        private fun getIdsFile(context: Context) = File(getAvatarDirectory(context), "unlockAvatarHistoryIds")

        /**
         * Reads all item ids from a file. If the file does not exist or cannot be read, returns an empty set
         * @return {Set<String>} a set of ids
         */
        private fun readIds(context: Context): Set<String> {
            val file = getIdsFile(context)
            return try {
                if (!file.exists()) {
                    emptySet()
                } else {
                    FileReader(file).use { fileReader ->
                        val type = UnlockedIdsTypeToken().type
                        // An empty file makes Gson return null, and assigning that to a non-null List
                        // throws. The catch below then gives an empty set, as it does for malformed
                        // JSON.
                        val ids: List<String> = Gson().fromJson(fileReader, type)
                        ids.toSet()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptySet()
            }
        }

        /**
         * Subclassing keeps List<String> at runtime for Gson.
         */
        class UnlockedIdsTypeToken : TypeToken<List<String>>()

        /**
         * Write new ids to file
         * @param {List<String>}ids list of ids
         */
        private fun writeIds(context: Context, ids: List<String>) {
            try {
                // The file is overwritten each time. Failures are only logged, so save() never
                // reports them.
                FileWriter(getIdsFile(context)).use { fileWriter ->
                    Gson().toJson(ids, fileWriter)
                    fileWriter.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
