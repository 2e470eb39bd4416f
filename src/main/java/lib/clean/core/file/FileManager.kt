package lib.clean.core.file

import android.content.Context
import android.os.Environment

import java.io.File

import lib.clean.core.bean.ApkFile

class FileManager private constructor() {
    /** The files on external storage of a type: 1 APK files, 2 images, 3 videos. */
    fun getFilesByType(type: Int): List<ApkFile> {
        return findFiles(TYPES.getValue(type)).map { ApkFile(it) }
    }

    /** Walks external storage for the files whose extension is one of these. */
    fun findFiles(extensions: Set<String>): List<File> {
        return Environment.getExternalStorageDirectory().walk()
            .filter { it.isFile && it.extension.lowercase() in extensions }
            .toList()
    }

    /** Deletes the file from disk; true when it did. */
    fun deleteFile(file: ApkFile) = file.file.delete()

    companion object {
        private val TYPES = mapOf(
            1 to setOf("apk"),
            2 to setOf("jpg", "jpeg", "png", "gif", "webp", "bmp"),
            3 to setOf("mp4", "3gp", "mkv", "avi", "mov", "webm")
        )
        private val instance = FileManager()

        fun getInstance(context: Context) = instance
    }
}
