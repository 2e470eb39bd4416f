/*
 * A file on storage and whether it is selected in the music list.
 */
package com.feature.music.bean

import java.io.File

class MusicBean(val file: File) {
    var isSelected = false
}
