package com.feature.music.manager

import android.content.Context

import com.feature.music.bean.MusicBean

import lib.clean.core.file.FileManager

class MusicManager private constructor(private val fileManager: FileManager) {
    /** The audio files on external storage, found by FileManager's walk. */
    val musics: MutableList<MusicBean>
        get() = fileManager.findFiles(AUDIO).map { MusicBean(it) }.toMutableList()

    /** Deletes the song's file from disk; true when it did. */
    fun deleteMusic(bean: MusicBean) = bean.file.delete()

    companion object {
        private val AUDIO = setOf("mp3", "wav", "flac", "aac", "m4a", "ogg", "amr")

        fun getInstance(context: Context) = MusicManager(FileManager.getInstance(context))
    }
}
