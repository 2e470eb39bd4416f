/*
 * Robolectric tests of the music clean screen, like the APK ones. They cover the audio scan, the
 * ten-song limit, the two-question delete and the empty view.
 */
package com.solsavia.ccllean

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.lf.weather.know.you.R

import lib.clean.core.dialog.DeleteSuccessDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A tall screen, so all eleven cells are laid out as children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MusicCleanActivityTest {
    private fun open() = Robolectric.buildActivity(MusicCleanActivity::class.java).setup().get()

    @Test
    fun clearDeletesTheChosenSongAfterBothQuestions() {
        // a.mp3 sits in Music and c.txt is not audio, so only the two songs are listed.
        val (a, b, other) = storageFiles("Music/a.mp3", "b.flac", "c.txt")
        val screen = open()
        val grid = scannedList(screen)
        // Songs sit in a four-column grid.
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("a.mp3", "b.flac"), grid.names())

        grid.tap("a.mp3")
        assertEquals("已选择1个", screen.text(R.id.tv_select_count))
        screen.findViewById<TextView>(R.id.tv_clear).performClick()
        answer(true)
        answer(true)

        assertFalse(a.exists())
        assertTrue(b.exists() && other.exists())
        assertEquals(listOf("b.flac"), grid.names())
        assertTrue(latestDialog() is DeleteSuccessDialog && latestDialog().isShowing)
    }

    @Test
    fun tenSongsAtMostAreSelected() {
        storageFiles(*Array(11) { "s$it.mp3" })
        val grid = scannedList(open())
        repeat(10) { grid.tap("s$it.mp3") }
        grid.tap("s10.mp3")
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertFalse(grid.row("s10.mp3").isChecked)
        // A tap on a selected song after the refusal deselects it.
        grid.tap("s0.mp3")
        assertFalse(grid.row("s0.mp3").isChecked)
    }

    @Test
    fun noMusicShowsTheEmptyView() {
        storageFiles("a.apk")
        val screen = open()
        val grid = scannedList(screen)
        // With no audio, the only child is the empty view, which spans the whole grid row, so its
        // width equals the grid's.
        assertEquals("暂无可清理的文件", (grid.getChildAt(0) as TextView).text)
        assertEquals(grid.width, grid.getChildAt(0).width)
        // There is nothing to select, so clear stays disabled.
        assertFalse(screen.findViewById<TextView>(R.id.tv_clear).isEnabled)
    }
}
